/*
 * Binds a ModelGiftBean to a gift cell: the count is formatted into the model_num_show string, and
 * the gift image is loaded by Glide from giftUrl with disk caching.
 */
package com.code.batlite.holder.contact

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.code.batlite.R
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder

class GiftShowHolder(parent: ViewGroup) : BaseViewHolder<ModelGiftBean>(parent, R.layout.gift_show_avatar) {
    companion object {
        const val TAG = "GiftShowHolder"
    }

    private val mAvatar: ImageView = itemView.findViewById(R.id.gift_image)
    private val giftNum: TextView = itemView.findViewById(R.id.gift_num)

    override fun setData(data: ModelGiftBean?) {
        super.setData(data)
        LogUtils.d(TAG, "GiftShowHolder get data imagePath:$data")
        val string = context.resources.getString(R.string.model_num_show)
        // giftNum is the only argument passed to the resource's format string, so a count of 3 is
        // filled in as 3.
        val format = string.format(data?.giftNum)
        giftNum.text = format

        // centerInside scales the gift down to fit the view without cropping it.
        Glide.with(context).load(data?.giftUrl).centerInside().diskCacheStrategy(DiskCacheStrategy.ALL).into(mAvatar)
    }
}
