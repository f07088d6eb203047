/*
 * Base row holder for the list. The constructor inflates the given layout against the parent
 * without attaching it, as RecyclerView requires. The adapter calls setData on each bind, and
 * subclasses find their views with $ and read their place with getDataPosition.
 */
package com.code.batlite.widget.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row of RecyclerArrayAdapter: inflates its layout into the list and shows one item in
 * setData.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Does nothing by default; subclasses override it to fill their views from the item.
     */
    public void setData(M data) {
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V $(@IdRes int id) {
        return (V) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Position of this row's item in the adapter's data.
     */
    protected int getDataPosition() {
        // Gives NO_POSITION while the row is not bound to a current data position.
        return getAdapterPosition();
    }
}
