/*
 * Shows one page of a list of ModeBean images in a RecyclerView. The page number and page size are
 * fixed at construction. Item counts and positions are shifted by currentIndex * pageSize, so each
 * tap reports its index in the full list to the registered listener.
 */
package com.code.batlite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.code.batlite.R
import com.code.batlite.rv.BaseViewHolder
import com.code.batlite.rv.OnItemClickListener
import com.code.library.bean.chatbean.ModeBean

/**
 * 选择模型适配器
 */
class SingleChoiceAdapter(
    private val context: Context,
    private val list: List<ModeBean>,
    private val currentIndex: Int,
    private val pageSize: Int
) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        const val PICTURE: String = "picture"
        const val GIFT: String = "gift"
        const val CALL: String = "call"
        const val CAMERA: String = "camera"
        const val VIDEO: String = "video"
    }

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = inflater.inflate(R.layout.item_mode, null)
        return BaseViewHolder(view)
    }

    /**
     * Returns a full page unless the list ends inside this page. With 10 items and pageSize 8,
     * page 0 gives 8 because 10 > 8, and page 1 gives 10 - 8 = 2.
     */
    override fun getItemCount(): Int {
        return if (list.size > (currentIndex + 1) * pageSize)
            pageSize
        else
            list.size - (currentIndex * pageSize)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val modeIv: ImageView = holder.getView(R.id.new_photoIv) as ImageView
        // Turns the position on this page into an index in the full list; position 1 on page 1
        // with pageSize 8 gives 9.
        val nowPosition = position + currentIndex * pageSize
        modeIv.setImageResource(list[nowPosition].resId)
        holder.itemView.setOnClickListener {
            // The listener is read when the tap happens, so one set after binding still gets the
            // tap; with none set, the tap does nothing.
            onItemClickListener?.let { listener ->
                listener.onItemClick(it, nowPosition)
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

}
