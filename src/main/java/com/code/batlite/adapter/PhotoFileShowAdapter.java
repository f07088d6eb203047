/*
 * Shows photos in a RecyclerView, loading each String item with Glide without disk caching. The
 * option set is picked by the user's stored plus step and the item's position. setDate appends
 * items. A tap reaches OnItemClickListener with the position only for position 0, or for any
 * position while the plus step is above zero.
 */
package com.code.batlite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.code.batlite.R;
import com.code.library.utils.SPUserUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PhotoFileShowAdapter<T> extends RecyclerView.Adapter<PhotoFileShowAdapter.ContentViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The element type is open, but onBindViewHolder loads an image only for String items.
     */
    private List<T> list;
    private OnItemClickListener onItemClickListener;

    public PhotoFileShowAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.list = new ArrayList<>();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ContentViewHolder(mLayoutInflater.inflate(R.layout.rv_photo_show_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // Items that are not Strings are bound without any image load.
        if (list.get(position) instanceof String) {
            // When the plus step is 0 or less, every position after the first gets center crop, a
            // blur with radius 25 and sampling 2, and rounded corners of radius 20. Position 0, or
            // any position while the plus step is above zero, takes the other branch.
            if(SPUserUtils.getInstance().getPlusStep() <= 0 && position != 0){
                // DiskCacheStrategy.NONE makes every bind fetch the image again, and
                // tume_defalut_img_1 is shown if loading fails.
                Glide.with(mContext)
                        .load(list.get(position))
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.mipmap.tume_defalut_img_1)
                                .transform(new CenterCrop(),
                                        new BlurTransformation(25, 2),
                                        new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL)))
                        .into(holder.ivIcon);
            }else{
                Glide.with(mContext).load(list.get(position)).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.tume_defalut_img_1)
                        .transform(new CenterCrop(),
                                new BlurTransformation(25, 2),
                                new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                        .transform(new CenterCrop(), new RoundedCorners(30))
                        .into(holder.ivIcon);
            }
        }
        // The click handler is attached only if a listener was set before this bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The plus step is read at tap time, so a change after binding applies without a
                // rebind. The position is the one captured at bind.
                if(SPUserUtils.getInstance().getPlusStep() > 0 || position == 0){
                    onItemClickListener.item(position);
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Adds to the current items rather than replacing them, then redraws every row. Passing the
     * same list twice shows each photo twice.
     */
    public void setDate(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void item(int Position);
    }
}
