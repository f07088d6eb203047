/*
 * Displays gifts in a RecyclerView, each row with an image, name and price, and frames the
 * selected one. Selection comes from each ChooseGiftBean's isSelect flag, which callers set before
 * notifying the adapter; the adapter only reads it. Row taps go, with the bound position, to a
 * listener set through setOnItemClickListener.
 */
package com.code.batlite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.code.batlite.R
import com.code.batlite.bean.ChooseGiftBean
import com.code.batlite.rv.BaseViewHolder
import com.code.batlite.rv.OnItemClickListener

class GiftAdapter(private val context: Context, private val list: List<ChooseGiftBean>) : RecyclerView.Adapter<BaseViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = inflater.inflate(R.layout.item_gift, null)
        return BaseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val icon = holder.getView(R.id.new_photoIv) as ImageView
        val giftBg = holder.getView(R.id.gift_bg) as LinearLayout
        val giftName = holder.getView(R.id.gift_name) as TextView
        val priceView = holder.getView(R.id.gift_price) as TextView
        val bean = list[position]
        val gift = bean.gift
        // Clearing the background on unselected rows matters because holders are recycled: without
        // it a reused view would keep the frame of an earlier selected gift.
        if (bean.isSelect) {
            giftBg.setBackgroundResource(R.drawable.bg_choose_gift)
        } else {
            giftBg.background = null
        }
        // Glide first shows a half-size thumbnail, then the full image, and caches both the source
        // and resized versions on disk.
        Glide.with(context)
                .load(gift?.url)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(icon)
        giftName.text = gift?.name
        // The price is turned into text as is, with no currency or number formatting.
        priceView.text = gift?.price.toString()
        holder.itemView.setOnClickListener { v ->
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(v, position)
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    companion object {
        const val TAG = "GiftAdapter"
    }
}
