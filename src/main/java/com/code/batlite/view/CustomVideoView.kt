/*
 * A VideoView that keeps the video's aspect ratio once setWH has supplied its size. The width
 * comes from the measure spec, and the height is scaled to match it but capped at the height the
 * parent allows. Until both sizes are non-zero, it measures like a plain view from the specs.
 */
package com.code.batlite.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * description: Custom VideoView
 *
 */
class CustomVideoView : VideoView {
    companion object {
        const val TAG = "CustomVideoView"
    }

    private lateinit var mContext: Context
    private var mWidth = 0
    private var mHeight = 0

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mWidth != 0 && mHeight != 0) {
            val originWidth = getDefaultSize(0, widthMeasureSpec)
            val originHeight = getDefaultSize(0, heightMeasureSpec)
            // 按视频宽高比计算高度，且不超过可用高度
            val resultHeight = (1.0 * mHeight / mWidth * originWidth).toInt()
            setMeasuredDimension(originWidth, if (resultHeight < originHeight) resultHeight else originHeight)
        } else {
            setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)
            )
        }
    }

    /**
     * @param width  视频宽度
     * @param height 视频高度
     */
    fun setWH(width: Int, height: Int) {
        // Only stores the size; it is used at the next measure pass.
        mWidth = width
        mHeight = height
    }
}
