/*
 * Lists selectable languages in a RecyclerView and highlights the one whose bean is marked
 * selected. Selection state lives in each ChooseLangBean, so a caller changes isSelect and then
 * notifies the adapter to repaint; the adapter itself never changes it. Taps are passed with their
 * position to a listener set through setOnItemClickListener.
 */
package com.code.batlite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.code.batlite.R
import com.code.batlite.bean.ChooseLangBean
import com.code.batlite.rv.BaseViewHolder
import com.code.batlite.rv.OnItemClickListener
import com.code.library.utils.SPCommonUtils

class ChooseLangAdapter(private val context: Context, private val list: List<ChooseLangBean>) : RecyclerView.Adapter<BaseViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = inflater.inflate(R.layout.item_lang, null)
        return BaseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val langBg = holder.getView(R.id.lang_bg) as LinearLayout
        val langName = holder.getView(R.id.lang_name) as TextView
        val bean = list[position]
        langName.text = bean.langName

        // A selected row gets the highlighted background and blue text; an unselected row gets the
        // gray background and a text color chosen by the stored night-theme flag.
        if (bean.isSelect) {
            langBg.setBackgroundResource(R.drawable.bg_choose_gift)
            langName.setTextColor(ContextCompat.getColor(context, R.color.color_2b88fa))
        } else {
            langBg.setBackgroundResource(R.drawable.bg_lang_gray_gift)
            // The theme flag is read on every bind, so rows redrawn after the flag changes pick up
            // the new color.
            val nightMode = SPCommonUtils.getInstance().themeNight
            if(nightMode){
                langName.setTextColor(ContextCompat.getColor(context, R.color.color_A6A6A6))
            } else {
                langName.setTextColor(ContextCompat.getColor(context, R.color.color_000000))
            }
        }

        // If no listener has been set, taps do nothing.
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

        const val TAG = "ChooseLangAdapter"
    }
}
