/*
 * Shows each string of the constructor's list as one text line in a single shared colour, with
 * that list becoming the base adapter's data.
 */
package com.code.batlite.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.code.batlite.R;

import java.util.List;

public class LineAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private int textColor;

    public LineAdapter(Context context, List<String> data, int textColor) {
        super(R.layout.line_layout, data);
        this.context = context;
        this.textColor = textColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_line);
        textView.setText(item);
        // textColor is a colour resource id, resolved through ContextCompat on every bind, not a
        // raw ARGB value.
        textView.setTextColor(ContextCompat.getColor(context, textColor));
    }
}
