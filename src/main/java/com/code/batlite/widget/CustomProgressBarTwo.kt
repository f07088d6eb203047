/*
 * Draws a horizontal progress bar: a track and an indicator, which is either a filled bar ending
 * in a circle or a single rectangle block. Colours, progress, maximum and shape are read once from
 * XML attributes in the constructor, and the paints are built from them. onMeasure falls back to
 * 100dp by 6dp. onDraw turns progress/maxProgress into a pixel offset across the padded content
 * width. Setting progress or maxProgress calls invalidate so the bar redraws.
 */
package com.code.batlite.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.code.batlite.R

class CustomProgressBarTwo : View {

    private var mContext: Context? = null
    private var bgColor: Int = 0
    private var progressColor: Int = 0

    private var mProgress = 0
    /**
     * Values above maxProgress are stored as maxProgress; with a max of 100, setting 150 stores
     * 100. Lowering maxProgress later does not re-clamp a stored value.
     */
    var progress: Int
        get() = mProgress
        set(value) {
            mProgress = if (value > maxProgress) maxProgress else value
            invalidate()
        }

    private var mMaxProgress = 100
    /**
     * Zero is ignored and the previous maximum is kept, because this value is the divisor in
     * onDraw.
     */
    var maxProgress: Int
        get() = mMaxProgress
        set(value) {
            if (value == 0) return
            mMaxProgress = value
            invalidate()
        }

    private var bgPaint: Paint? = null
    private var progressPaint: Paint? = null

    /**
     * Values other than CIRCLE_TYPE or RECTANGLE_TYPE make onDraw draw only the track.
     */
    private var indicatorShape = CIRCLE_TYPE

    private var defaultWidth: Int = 0
    private var defaultHeight: Int = 0


    companion object {
        const val CIRCLE_TYPE = 1
        const val RECTANGLE_TYPE = 2
    }


    /**
     * Both shorter constructors delegate to the three-argument one, which already sets mContext
     * and reads the attributes.
     */
    constructor(context: Context) : this(context, null) {
        this.mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        this.mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.mContext = context
        initAttrs(attrs)
        init()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // The numeric indices are positions in R.styleable.CustomProgressBarTwo: 0 max, 1
        // progress, 2 track colour, 3 progress colour, 4 shape. mProgress is assigned directly, so
        // the property setter's clamp is skipped here.
        val array = mContext?.obtainStyledAttributes(attrs, R.styleable.CustomProgressBarTwo)
        this.bgColor = array!!.getColor(
            2,
            ContextCompat.getColor(mContext!!, R.color.color_DBDBDB)
        )
        this.progressColor = array.getColor(
            3,
            ContextCompat.getColor(mContext!!, R.color.color_4DAEF0)
        )
        this.mProgress = array.getInt(1, mProgress)
        this.mMaxProgress = array.getInt(0, mMaxProgress)
        this.indicatorShape =
            array.getInt(4, indicatorShape)

        // The TypedArray must not be touched after recycle, so all values are read first.
        array.recycle()
    }

    private fun init() {
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bgPaint?.color = bgColor

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint?.color = progressColor

        // These pixel sizes are the desired size passed to resolveSize in onMeasure.
        this.defaultWidth = SizeUtils.dp2px(100f)
        this.defaultHeight = SizeUtils.dp2px(6f)
    }

    /**
     * resolveSize keeps the default for UNSPECIFIED, takes the smaller of default and spec for
     * AT_MOST, and the spec size for EXACTLY. At density 3, wrap_content in a 250px parent gives
     * 250 by 18.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            resolveSize(defaultWidth, widthMeasureSpec),
            resolveSize(defaultHeight, heightMeasureSpec)
        )
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.save()
        // The track is inset 2dp at top and bottom, so the full-height indicator stands out above
        // and below it.
        val rectf = RectF(
            paddingStart.toFloat(),
            (paddingTop + SizeUtils.dp2px(2f)).toFloat(),
            (measuredWidth - paddingEnd).toFloat(),
            (measuredHeight - paddingBottom - SizeUtils.dp2px(2f)).toFloat()
        )

        canvas?.drawRect(rectf, bgPaint!!)

        // With progress 30 of 100 and a content width of 200px, the fraction 0.3 gives a filled
        // length of 60px.
        val progressPros = progress.toFloat() / maxProgress
        val contentWidth = (measuredWidth - paddingStart - paddingEnd).toFloat()
        val progressRect = progressPros.times(contentWidth)

        if (indicatorShape == CIRCLE_TYPE) {
            val rectProgress = RectF(
                paddingStart.toFloat(),
                (paddingTop + SizeUtils.dp2px(2f)).toFloat(),
                paddingStart + progressRect,
                (measuredHeight - paddingBottom - SizeUtils.dp2px(2f)).toFloat()
            )
            canvas?.drawRect(rectProgress, progressPaint!!)
            // The radius and the centre y both equal half the measured height, so the circle spans
            // the full view height whatever the top padding.
            val halfWith = (measuredHeight / 2).toFloat()

            // With a height of 18 the radius is 9, and a content width of 200 gives 191. A 60px
            // progress centres at 60, 3px moves to 9, and 195px moves to 191, each measured from
            // paddingStart.
            val markWith = (contentWidth - halfWith)
            // The circle center is kept between halfWith and contentWidth - halfWith from the
            // content start so it is never cut off at either end.
            if (progressRect > markWith) {
                canvas?.drawCircle(paddingStart + markWith, halfWith, halfWith, progressPaint!!)
            } else if (progressRect < halfWith) {
                canvas?.drawCircle(paddingStart + halfWith, halfWith, halfWith, progressPaint!!)
            } else {
                canvas?.drawCircle(paddingStart + progressRect, halfWith, halfWith, progressPaint!!)
            }
        } else if (indicatorShape == RECTANGLE_TYPE) {
            // rectangle indicator at the progress position
            val width = (measuredHeight + SizeUtils.dp2px(2f)).toFloat()
            // The block is the view height plus 2dp wide; with 2dp at 6px and a height of 18, that
            // is 24, so markWith is 176 for a 200px content width.
            val markWith = contentWidth - width
            // This mode draws no filled bar, only the block. Its left edge follows progressRect
            // until the right edge would pass the content end, and then it stays fixed there.
            // Unlike the track, it uses the full padded height.
            if (progressRect > markWith) {
                val rectProgress = RectF(
                    paddingStart + markWith,
                    paddingTop.toFloat(),
                    (measuredWidth - paddingEnd).toFloat(),
                    (measuredHeight - paddingBottom).toFloat()
                )
                canvas?.drawRect(rectProgress, progressPaint!!)
            } else {
                val rectProgress = RectF(
                    paddingStart + progressRect,
                    paddingTop.toFloat(),
                    paddingStart + progressRect + width,
                    (measuredHeight - paddingBottom).toFloat()
                )
                canvas?.drawRect(rectProgress, progressPaint!!)
            }
        }
        canvas?.restore()
    }


}
