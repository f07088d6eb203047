/*
 * Keeps the items in a private list, and every change method edits that list and then sends the
 * matching notify call. This keeps RecyclerView's rows in step with the data. onCreateViewHolder
 * asks the subclass's OnCreateViewHolder for a row and attaches one click handler to it.
 * onBindViewHolder then hands that row the item at its position through setData.
 */
package com.code.batlite.widget.easyrecyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: subclasses create the row holder, the adapter
 * binds item i to row i, tells the list of each change and reports taps on a row by its position.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Owned by the adapter; outside code sees only the copies returned by getAllData.
     */
    private final List<T> mObjects = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public RecyclerArrayAdapter(Context context) {
    }

    /**
     * The hook subclasses implement; it is called from onCreateViewHolder, once per new row.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void add(T object) {
        mObjects.add(object);
        notifyItemInserted(mObjects.size() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        // Null or empty input changes nothing and sends no notification.
        if (collection == null || collection.isEmpty()) {
            return;
        }
        int start = mObjects.size();
        mObjects.addAll(collection);
        // With 3 items and 2 added, rows 3 and 4 are reported as inserted.
        notifyItemRangeInserted(start, collection.size());
    }

    public void insert(T object, int index) {
        // index may range from 0 to the current size; outside that, ArrayList throws before any
        // notify is sent.
        mObjects.add(index, object);
        notifyItemInserted(index);
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(T object) {
        // Only the first equal item is removed, found with equals; an absent item is ignored.
        int position = mObjects.indexOf(object);
        if (position >= 0) {
            remove(position);
        }
    }

    /**
     * Replaces the item at pos.
     */
    public void update(T object, int pos) {
        mObjects.set(pos, object);
        notifyItemChanged(pos);
    }

    public void clear() {
        mObjects.clear();
        // Sends a full refresh, since the removed positions are not reported one by one.
        notifyDataSetChanged();
    }

    /**
     * A copy of the items, in order; changing it leaves the adapter as it is.
     */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public int getCount() {
        return mObjects.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Same value as getCount: the size of the item list.
     */
    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        // The position is read at click time, not at creation, because a holder is reused for
        // other rows. A click while it is NO_POSITION is ignored.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(mObjects.get(position));
    }
}
