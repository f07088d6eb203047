/*
 * Binds a CoverBean to one image cell: the bean's imagePath is logged, then loaded by Glide into
 * the cell's ImageView as either a URL or a local File, always center-cropped with corner radius
 * 35 and preceded by a half-size thumbnail.
 */
package com.code.batlite.holder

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

class CoverChooseImgHolder(parent: ViewGroup) : BaseViewHolder<CoverBean>(parent, R.layout.cover_image) {
    companion object {
        private const val TAG = "CoverChooseImgHolder"
    }

    private val mAvatar: ImageView = itemView.findViewById(R.id.feed_image)
    private var filePath: File? = null

    override fun setData(data: CoverBean?) {
        super.setData(data)

        // A null item throws here, and the path is used as given, with no check for an empty
        // value.
        val coverPath = data!!.imagePath
        LogUtil.d(TAG, "CoverChooseImgHolder coverPath:$coverPath")
        if (Patterns.WEB_URL.matcher(coverPath).matches() || URLUtil.isValidUrl(coverPath)) {
            Glide.with(context).load(coverPath).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(CenterCrop(), RoundedCorners(35)).into(mAvatar)
        } else {
            // Local files also skip the memory cache, so with disk caching off as well, an image
            // rewritten at the same path is decoded afresh.
            filePath = File(coverPath)
            Glide.with(context).load(filePath).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).transform(CenterCrop(), RoundedCorners(35)).into(mAvatar)
        }
    }
}
