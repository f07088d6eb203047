/*
 * Keeps at most one listener of the nested OnPageChangeListener type registered through
 * setOnPageChangeListener. It does this by keeping that listener in a field and removing it before
 * adding the new one. Listeners added directly with addOnPageChangeListener are not touched by
 * this swap.
 */
package com.code.batlite.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager with one page-change listener of its own type: setting a listener replaces the one
 * set before. Pages are kept as ViewPager keeps them; a limit below 1 keeps only the neighbours.
 */
public class LazyViewPager extends ViewPager {

    /**
     * The listener last passed to setOnPageChangeListener, or null; it is the one removed on the
     * next call.
     */
    private OnPageChangeListener onPageChangeListener;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null removes the current listener and leaves none. Passing the same listener twice
     * removes it and adds it again, so it is registered only once.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (onPageChangeListener != null) {
            removeOnPageChangeListener(onPageChangeListener);
        }
        onPageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
