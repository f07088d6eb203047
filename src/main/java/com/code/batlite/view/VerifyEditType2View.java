/*
 * Replaces normal text drawing with six equal boxes spread across the width, plus a dot in each
 * box up to the number of characters typed; the typed text itself is never drawn. The constructor
 * limits input to six numeric characters and turns off the cursor, selection, long press and
 * background.
 */
package com.code.batlite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit code field drawn as six boxes, one dot per digit typed; input stops at six digits.
 */
public class VerifyEditType2View extends AppCompatEditText {

    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public VerifyEditType2View(Context context) {
        this(context, null);
    }

    public VerifyEditType2View(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyEditType2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#FFCCCCCC"));
        dotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gap is a 48th of the width and the boxes fill the rest. At 480px wide and 100px
        // high, the gap is 10 and the size is (480 - 50) / 6, about 71.7, so the six boxes end
        // exactly at the right edge.
        float gap = getWidth() / (LENGTH * 8f);
        // When the height is the smaller bound, the boxes stay square and the row stops short of
        // the right edge.
        float size = Math.min((getWidth() - gap * (LENGTH - 1)) / LENGTH, getHeight());
        float top = (getHeight() - size) / 2;
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float left = i * (size + gap);
            box.set(left, top, left + size, top + size);
            canvas.drawRoundRect(box, size / 8, size / 8, boxPaint);
            if (i < typed) {
                canvas.drawCircle(box.centerX(), box.centerY(), size / 8, dotPaint);
            }
        }
    }
}
