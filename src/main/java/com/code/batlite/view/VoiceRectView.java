/*
 * Draws a fixed, vertically centered pattern of five rounded bars whose heights are fractions of
 * the view height.
 */
package com.code.batlite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of vertical bars of different heights shown beside the voice recording button.
 */
public class VoiceRectView extends View {

    private static final float[] BAR_HEIGHTS = {0.3f, 0.6f, 1f, 0.6f, 0.3f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public VoiceRectView(Context context) {
        this(context, null);
    }

    public VoiceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF4C8BF5"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = BAR_HEIGHTS.length;
        // The width is split into nine equal slots, with bars in the even ones and gaps in the odd
        // ones: at 90px wide each slot is 10px, and the bars start at 0, 20, 40, 60 and 80.
        float slot = (float) getWidth() / (count * 2 - 1);
        float height = getHeight();
        for (int i = 0; i < count; i++) {
            float barHeight = height * BAR_HEIGHTS[i];
            float left = i * 2 * slot;
            rect.set(left, (height - barHeight) / 2, left + slot, (height + barHeight) / 2);
            // A corner radius of half the slot fully rounds each bar's ends.
            canvas.drawRoundRect(rect, slot / 2, slot / 2, paint);
        }
    }
}
