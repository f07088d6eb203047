/*
 * A RecyclerView that can cap its own height: when a positive max height comes from its layout
 * attributes, onMeasure swaps the parent's height spec for an AT_MOST spec of that size, so the
 * list grows with its content up to the cap and no further.
 */
package com.code.batlite.billing.utils

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.code.batlite.R

class MaxHeightRecyclerView : RecyclerView {
    private var mMaxHeight = 0
    private var mContext: Context? = null

    /**
     * Without attributes the cap stays 0, so this view measures like a plain RecyclerView.
     */
    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        mContext = context
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mContext = context
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet) {
        val arr: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MaxHeightRecyclerView
        )
        // Reads the first attribute of the MaxHeightRecyclerView styleable and keeps 0 when it is
        // absent; wrap_content and match_parent come back negative, which also leaves the cap off.
        mMaxHeight = arr.getLayoutDimension(
            0,
            mMaxHeight
        )
        arr.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Replaces the incoming height spec entirely; for example, an EXACTLY 500px spec with a
        // 300px cap becomes AT_MOST 300px.
        val actualHeightSpec =
            if (mMaxHeight > 0) View.MeasureSpec.makeMeasureSpec(
                mMaxHeight,
                View.MeasureSpec.AT_MOST
            ) else heightSpec
        super.onMeasure(widthSpec, actualHeightSpec)
    }
}
