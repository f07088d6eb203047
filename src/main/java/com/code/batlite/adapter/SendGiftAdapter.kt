/*
 * Binds the same gift beans as GiftAdapter, with the same view ids and selection logic, but
 * inflates the item_gift_send row layout, so the two lists can look different while sharing data.
 * Each row shows the gift's image, name and price, and the isSelect flag, set by the caller,
 * decides whether the selection frame is drawn. Taps report the row view and its position to the
 * listener, if one is set.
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

class SendGiftAdapter(private val context: Context, private val list: List<ChooseGiftBean>) : RecyclerView.Adapter<BaseViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = inflater.inflate(R.layout.item_gift_send, null)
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
        // Both branches set the background, so a recycled holder never carries over the frame from
        // the gift it showed before.
        if (bean.isSelect) {
            giftBg.setBackgroundResource(R.drawable.bg_choose_gift)
        } else {
            giftBg.background = null
        }
        // The image loads with a half-size thumbnail as a first step and is cached on disk in both
        // original and transformed form.
        Glide.with(context)
                .load(gift?.url)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(icon)
        giftName.text = gift?.name
        priceView.text = gift?.price.toString()
        // The position is captured when the row is bound and passed unchanged to the listener.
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
        const val TAG = "SendGiftAdapter"
    }
}
