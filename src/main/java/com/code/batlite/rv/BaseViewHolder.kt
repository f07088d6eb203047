/*
 * Holds a RecyclerView item view and caches its child views by id.
 */
package com.code.batlite.rv

import android.util.SparseArray
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val viewArray = SparseArray<View>()

    //view缓存的独立方法
    fun <T : View> getView(viewId: Int): T {
        var view = viewArray[viewId]
        // On a miss, searches the item view once and stores the result.
        if (view == null) {
            view = itemView.findViewById(viewId)
            viewArray.put(viewId, view)
        }
        return view as T
    }
}
