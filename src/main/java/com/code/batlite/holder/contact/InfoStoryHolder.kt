/*
 * Binds a StoryBean to a round story avatar in a list. Type 1 items show the bundled female
 * default head. Other items load path with Glide, taking a still frame for video sources and
 * circle-cropping it, with the default head shown while loading or on error. Blurring depends on a
 * stored user value and on position: a positive plusStep from SPUserUtils keeps every item sharp,
 * otherwise only the item at dataPosition 0 is sharp and items at any other position are blurred.
 */
package com.code.batlite.holder.contact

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
import com.code.library.utils.SPUserUtils
import jp.wasabeef.glide.transformations.BlurTransformation

class InfoStoryHolder(parent: ViewGroup) : BaseViewHolder<StoryBean>(parent, R.layout.info_story_item) {
    companion object {
        const val TAG = "InfoStoryHolder"
    }

    private val mAvatar: ImageView = itemView.findViewById(R.id.angle_avatar)

    override fun setData(data: StoryBean?) {
        super.setData(data)
        // A null item skips this branch and throws at the force-unwrap of path below.
        if (data?.type == 1) {
            Glide.with(context).load(R.mipmap.me_user_head_default_female)
                .centerCrop()
                .error(R.mipmap.me_user_head_default_female)
                .placeholder(R.mipmap.me_user_head_default_female)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mAvatar)
        } else {
            val path = data!!.path
            LogUtil.d(TAG, "InfoStoryHolder path:$path")
            when {
               // plusStep is read again on every bind, so a change to it only affects items bound
               // afterwards.
               SPUserUtils.getInstance().plusStep > 0 ->{
                   // frame(1000000) asks for the frame at 1,000,000 microseconds, one second in,
                   // when path is a video; it has no effect on still images.
                   Glide.with(context).load(path).apply(
                       RequestOptions().frame(1000000).centerCrop()
                           .apply(RequestOptions.bitmapTransform(CircleCrop()))
                           .error(R.mipmap.me_user_head_default_female)// 加载失败 显示占位符
                           .placeholder(R.mipmap.me_user_head_default_female)
                           .diskCacheStrategy(DiskCacheStrategy.ALL)
                   ).into(mAvatar)
               }
                // With no plusStep, the first position is left unblurred, and the request here is
                // identical to the one above.
                dataPosition == 0 ->{
                    Glide.with(context).load(path).apply(
                        RequestOptions().frame(1000000).centerCrop()
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .error(R.mipmap.me_user_head_default_female)// 加载失败 显示占位符
                            .placeholder(R.mipmap.me_user_head_default_female)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ).into(mAvatar)
                }
                else ->{
                   // Every later item is blurred with radius 25 and downsampling 2, then
                   // circle-cropped again because transform() replaces the circle-crop
                   // option.
                   Glide.with(context).load(path).apply(
                        RequestOptions()
                            .frame(1000000)
                            .centerCrop()
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                           .error(R.mipmap.me_user_head_default_female)// 加载失败 显示占位符
                            .placeholder(R.mipmap.me_user_head_default_female)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                        .transform(BlurTransformation(25, 2), CircleCrop())
                        .into(mAvatar)
                }
            }

        }

    }
}
