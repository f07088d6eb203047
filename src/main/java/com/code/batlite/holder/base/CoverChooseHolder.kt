/*
 * Binds a CoverBean to a cover grid cell, showing the bundled default background for type 1 items.
 * Otherwise it loads imagePath with Glide, as a URL when it passes either web-URL check and as a
 * local File when it passes neither. Remote and local loads both use the default background as
 * placeholder and error image, center-crop with corner radius 40, and cache on disk.
 */
package com.code.batlite.holder.base

import android.util.Patterns
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.code.batlite.R
import com.code.batlite.bean.CoverBean
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder
import com.code.library.utils.LogUtil
import java.io.File

class CoverChooseHolder(parent: ViewGroup) : BaseViewHolder<CoverBean>(parent, R.layout.cover_item) {
    companion object {
        /**
         * The tag text matches CoverChooseImgHolder's, so log lines from both holders appear under
         * one tag.
         */
        private const val TAG = "CoverChooseImgHolder"
    }

    private val mAvatar: ImageView = itemView.findViewById(R.id.feed_image)
    private var filePath: File? = null

    override fun setData(data: CoverBean?) {
        super.setData(data)
        // A null item fails this test and then throws at the force-unwrap below.
        if (data?.type == 1) {
            Glide.with(context).load(R.mipmap.cover_default_bg).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(mAvatar)
        } else {
            val coverPath = data!!.imagePath
            LogUtil.d(TAG, "CoverChooseImgHolder coverPath:$coverPath")
            if (Patterns.WEB_URL.matcher(coverPath).matches() || URLUtil.isValidUrl(coverPath)) {
                Glide.with(context).load(coverPath).error(R.mipmap.cover_default_bg)
                    .placeholder(R.mipmap.cover_default_bg).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(CenterCrop(), RoundedCorners(40)).into(mAvatar)
            } else {
                filePath = File(coverPath)
                Glide.with(context).load(filePath).error(R.mipmap.cover_default_bg)
                    .placeholder(R.mipmap.cover_default_bg).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(CenterCrop(), RoundedCorners(40)).into(mAvatar)
            }
        }
    }
}
