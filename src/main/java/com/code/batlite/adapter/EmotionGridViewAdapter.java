/*
 * Builds each cell as a square ImageView sized by itemWidth and padded by an eighth of it. Cells
 * before the last look up their drawable by emotion name. The extra last cell gets the platform
 * delete icon, and getItem returning null is how getView tells that cell apart.
 */
package com.code.batlite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.code.batlite.utils.EmotionUtils;

import java.util.List;

/**
 * One page of the emotion grid: a cell per emotion name (its image from
 * EmotionUtils.EMOTION_STATIC_MAP), then a last cell that is the delete key.
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emotionNames;
    private final int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // One cell more than there are names. With 20 names there are 21 cells, and position 20 is
        // the delete key.
        return emotionNames.size() + 1;
    }

    /**
     * The emotion name at this cell; null for the delete key.
     */
    @Override
    public String getItem(int position) {
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell only when it is an ImageView, because every cell this adapter
        // creates is one.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // For example, itemWidth 96 gives padding 12 on each side, leaving a 72 by 72 area for the
        // image.
        int padding = itemWidth / 8;
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        String name = getItem(position);
        if (name == null) {
            imageView.setImageResource(android.R.drawable.ic_input_delete);
        } else {
            Integer resId = EmotionUtils.EMOTION_STATIC_MAP.get(name);
            if (resId != null) {
                imageView.setImageResource(resId);
            } else {
                // A name missing from the map clears the drawable, so a recycled cell does not
                // keep the previous emotion's image.
                imageView.setImageDrawable(null);
            }
        }
        return imageView;
    }
}
