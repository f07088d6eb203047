/*
 * Binds a StoryBean to the user's own story avatar cell. A type 1 item becomes the add-new entry:
 * the shadow overlay is hidden, the add icon is shown and the bundled story background is loaded.
 * Any other item shows the shadow, hides the add icon and loads path with Glide as a
 * circle-cropped still, using the same background as placeholder and error image.
 */
package com.code.batlite.holder.contact

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.code.batlite.R
import com.code.batlite.bean.StoryBean
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder
import com.code.library.utils.LogUtil

class MeStoryHolder(parent: ViewGroup) : BaseViewHolder<StoryBean>(parent, R.layout.story_item) {
    companion object {
        const val TAG = "StoryHolder"
    }

    private val mAvatar: ImageView = itemView.findViewById(R.id.angle_avatar)
    /**
     * Both branches of setData set the visibility of this view and addNew, so a recycled cell does
     * not keep the previous item's state.
     */
    private val shandowIv: ImageView = itemView.findViewById(R.id.shandow_iv)
    private val addNew: ImageView = itemView.findViewById(R.id.add_new)

    override fun setData(data: StoryBean?) {
        super.setData(data)
        if (data?.type == 1) {
            shandowIv.visibility = View.GONE
            addNew.visibility = View.VISIBLE
            Glide.with(context).load(R.mipmap.story_defalut_bg)
                .centerCrop()
                .error(R.mipmap.story_defalut_bg)
                .placeholder(R.mipmap.story_defalut_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mAvatar)
        } else {
            shandowIv.visibility = View.VISIBLE
            addNew.visibility = View.GONE
            val path = data!!.path
            LogUtil.d(TAG, "StoryHolder path:$path")
            // The frame at 1,000,000 microseconds is used when path points to a video.
            Glide.with(context).load(path).apply(
                RequestOptions().frame(1000000).centerCrop()
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .error(R.mipmap.story_defalut_bg)// 加载失败 显示占位符
                    .placeholder(R.mipmap.story_defalut_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            ).into(mAvatar)
        }
    }
}
