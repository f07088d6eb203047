/*
 * A link span drawn in a fixed color without underline, whose click is dropped once when the
 * clicked view carries a marker tag.
 */
package com.code.batlite.view.span;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.code.batlite.R;

public class AutolinkSpan extends URLSpan {

    public AutolinkSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        // The tag acts as a one-shot flag: it swallows only the first click after being set.
        if (widget.getTag(R.id.chat_item_content_text) != null) {
            //视图上有该标记时，清除标记并忽略这一次超链接点击
            widget.setTag(R.id.chat_item_content_text, null);
            return;
        }
        super.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Calling super first lets the default link styling apply, and then the fixed ARGB color
        // and the underline removal override it.
        super.updateDrawState(ds);
        ds.setColor(0xFF004A93);
        ds.setUnderlineText(false);
    }
}
