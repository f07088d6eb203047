/*
 * Measures how wide a string would be drawn at a given text size, through a lazily created
 * singleton.
 */
package com.code.batlite.utils;

import android.graphics.Paint;

public class CaluTextViewSize {
    private static CaluTextViewSize mCaluTextViewSize;

    private CaluTextViewSize() {
    }

    public static synchronized CaluTextViewSize getInstance() {
        CaluTextViewSize caluTextViewSize;
        synchronized (CaluTextViewSize.class) {
            if (mCaluTextViewSize == null) {
                mCaluTextViewSize = new CaluTextViewSize();
            }
            caluTextViewSize = mCaluTextViewSize;
        }
        return caluTextViewSize;
    }

    /**
     * A fresh default Paint is made on each call and its float width is truncated, so 37.8 pixels
     * returns 37.
     */
    public int caluSize(float textSize, String content) {
        Paint mTextPaint = new Paint();
        mTextPaint.setTextSize(textSize);
        return (int) mTextPaint.measureText(content);
    }
}
