/*
 * Draws a filled circle with a spinning gradient arc on top, as a loading indicator. Attributes
 * are read once into fields; init then builds the two paints and an endless 0-to-360 animator from
 * them. Each animator frame stores the rotation and asks for a redraw. onMeasure sets the radius
 * and center that onDraw uses. onDraw starts the animator when auto start is on, and hiding the
 * view stops it.
 */
package com.code.agora.util

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.code.agora.R
import kotlin.math.ceil

class LiveSimpleCircleLoading(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
) :
        View(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    private var mAutoStart = true // 是否自动加载动画
    private var mCanvasRotate = 0f // 动画帧内当前画布旋转角度
    private var mCenterX = 0f // 中心原点横坐标
    private var mCenterY = 0f // 中心原点纵坐标

    private var mDefaultRadius = 76 // 默认半径
    private var mRadius = mDefaultRadius // 半径
    private var mStartAngle = 10f // 进度条开始角度 0-360
    private var mSweepAngle = 340f // 进度条扫过角度 0-360
    private var mStartColor = Color.WHITE // 渐变圆 - 开始色
    private var mMiddleColor = Color.parseColor("#1957A4") // 渐变圆 - 中间色
    private var mEndColor = Color.parseColor("#1957A4") // 渐变圆 - 结束色
    private var mBgColor = Color.parseColor("#1957A4") // 实心圆背景色
    private var mStrokeWidth = 10f // 区域画笔线宽
    private val mBgPaint = Paint() // 实心圆背景画笔
    private val mStrokePaint = Paint() // 区域画笔

    private val mAnimator = ValueAnimator() // 帧动画

    private var mDuration = 4000 // 加载动画周期

    private fun initAttr(context: Context?, attrs: AttributeSet?) {
        // A null context skips every attribute and keeps the defaults above.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.LiveSimpleCircleLoading)
                ?: return
        mAutoStart = typedArray.getBoolean(R.styleable.LiveSimpleCircleLoading_AutoStart, true)
        mStartColor = typedArray.getColor(R.styleable.LiveSimpleCircleLoading_StartColor, mStartColor)
        mMiddleColor = typedArray.getColor(R.styleable.LiveSimpleCircleLoading_MiddleColor, mMiddleColor)
        mEndColor = typedArray.getColor(R.styleable.LiveSimpleCircleLoading_EndColor, mEndColor)
        mBgColor = typedArray.getColor(R.styleable.LiveSimpleCircleLoading_BgColor, mBgColor)
        mDuration = typedArray.getInteger(R.styleable.LiveSimpleCircleLoading_Duration, mDuration)
        // Angles are taken modulo 360, so 400 becomes 40 and a sweep of exactly 360 becomes 0;
        // Kotlin keeps the sign, so -30 stays -30.
        mSweepAngle = typedArray.getFloat(R.styleable.LiveSimpleCircleLoading_SweepAngle, mSweepAngle) % 360
        mStartAngle = typedArray.getFloat(R.styleable.LiveSimpleCircleLoading_StartAngle, mStartAngle) % 360

        typedArray.recycle()
    }

    /**
     * Must run after initAttr, because the paints and the animator copy the colors and the
     * duration here; changing those fields later does not reach them.
     */
    fun init() {
        mBgPaint.apply {
            isAntiAlias = true
            color = mBgColor
            style = Paint.Style.FILL
        }
        mStrokePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = mStrokeWidth
            strokeCap = Paint.Cap.ROUND
            // The gradient is centered at 0,0 because onDraw first moves the origin to the circle
            // center, and its colors turn with the rotated canvas. Before 0.1 the end color holds,
            // the middle color is reached at 180 degrees and the start color at 360.
            shader = SweepGradient(
                    0f, 0f,
                    intArrayOf(
                            mEndColor,
                            mMiddleColor,
                            mStartColor
                    ),
                    floatArrayOf(
                            0.1f,
                            0.5f,
                            1f
                    )
            )
        }
        mAnimator.apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = mDuration.toLong()
            interpolator = LinearInterpolator()
            setFloatValues(0f, 360f)
            addUpdateListener {
                mCanvasRotate = it.animatedValue as Float
                postInvalidate()
            }
        }
    }

    /**
     * Once the listeners are removed, a restarted animator no longer triggers redraws until init
     * adds a listener again.
     */
    fun clearAll() {
        if (mAnimator.isRunning) {
            mAnimator.cancel()
        }
        mAnimator.removeAllUpdateListeners()
        mAnimator.removeAllListeners()
    }

    /**
     * 测量模式 MeasureSpec:
     * MeasureSpec.UNSPECIFIED 表示组件无尺寸限制
     * MeasureSpec.EXACTLY 表示组件大小为精确值
     * MeasureSpec.AT_MOST 表示组件大小在某个值之内
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val strokeRadius = ceil(mStrokeWidth.toDouble()) // 向上取整

        // Wrap-content and unbounded modes both use the default diameter plus padding, so no
        // padding gives 152 by 152.
        if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
            widthSize = (mDefaultRadius * 2 + (paddingLeft + paddingRight) + 0).toInt()
        }
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            heightSize = (mDefaultRadius * 2 + (paddingTop + paddingBottom) + 0).toInt()
        }
        // The radius fits the smaller content side, and the center is offset from the top-left
        // padding; exactly 200 by 100 with no padding gives radius 50 at (50, 50).
        mRadius = (Math.min(widthSize - paddingLeft - paddingRight,
                heightSize - paddingTop - paddingBottom) / 2)
        mCenterX = mRadius + paddingLeft + 0f
        mCenterY = mRadius + paddingTop + 0f
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Moving the origin to the center lets the circle, the arc box and the gradient all work
        // around 0,0.
        canvas?.translate(mCenterX, mCenterY)

        canvas?.drawCircle(0f, 0f, mRadius + 0f, mBgPaint)

        // The box is inset by half the stroke, so a radius of 76 with a stroke of 10 gives -71 to
        // 71 and the stroke spans 66 to 76.
        val arcRectF = RectF(
                -(mRadius - mStrokeWidth / 2),
                -(mRadius - mStrokeWidth / 2),
                mRadius - mStrokeWidth / 2,
                mRadius - mStrokeWidth / 2
        )
        canvas?.rotate(mCanvasRotate)
        canvas?.drawArc(arcRectF, mStartAngle, mSweepAngle, false, mStrokePaint)

        // This runs on every frame, so startLoading must ignore calls while the animator is
        // active.
        if (mAutoStart) startLoading()
    }

    fun startLoading() {
        // Starting again would reset the rotation to 0 on every frame.
        if (!mAnimator.isStarted && !mAnimator.isRunning)
            mAnimator.start()
    }

    fun stopLoading() {
        if (mAnimator.isRunning)
            // Cancel leaves mCanvasRotate at its last value, so the arc stays still; the next
            // start begins again from 0.
            mAnimator.cancel()
    }

    /**
     * Placed after all the fields, so their defaults exist before initAttr overwrites them and
     * init reads them.
     */
    init {
        initAttr(context, attrs)
        init()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // This only stops the animation; when the view is visible again and auto start is on,
        // onDraw restarts it.
        if (visibility != VISIBLE) {
            stopLoading()
        }
    }

}
