/*
 * Shows a fixed list of countries in a RecyclerView, one text row each, and forwards row taps to
 * an optional listener. Each holder's row is inflated once, then filled during binding from the
 * list entry at that position, and a tap reports the view and its position.
 */
package com.code.batlite.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.code.batlite.R
import com.code.batlite.rv.BaseViewHolder
import com.code.batlite.rv.OnItemClickListener
import com.code.library.bean.responsebean.CountryRep

class ChoiceCountryAdapter(
        private val activity: Activity,
        private val list: List<CountryRep>
) : RecyclerView.Adapter<BaseViewHolder>() {

    private val inflater: LayoutInflater

    private var onItemClickListener: OnItemClickListener? = null

    init {
        inflater = LayoutInflater.from(activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = inflater.inflate(R.layout.choice_country_item_layout, null)
        return BaseViewHolder(view)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val textView: TextView = holder.getView(R.id.tv_content) as TextView
        // The country_space string resource is filled with the country name and its number as
        // format arguments, so the resource must take two arguments in that order.
        textView.text = String.format(activity.getString(R.string.country_space,list[position].countryName,list[position].countryNum))
        holder.itemView.setOnClickListener { v ->
            if (onItemClickListener != null) {
                onItemClickListener?.onItemClick(v, position)
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
