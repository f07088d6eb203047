/*
 * Reads the arrow and colour attributes, pads itself so children clear the stroke and arrow, and
 * draws a Bubble behind its children. The Bubble is rebuilt from the current size in onSizeChanged
 * and whenever a setter changes the shape. Setters that move or resize the arrow work in three
 * steps: remove padding with the old settings, change the field, then add padding with the new
 * settings. This keeps any padding that came from the layout attributes.
 */
package com.code.batlite.widget.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.code.batlite.R;

/**
 * FrameLayout drawn as a bubble with an arrow. The arrow's side gets extra padding of the arrow
 * height (every side gets the stroke width), so the children stay inside the body.
 */
public class BubbleLayout extends FrameLayout {

    /**
     * Direction, height and position can change through the setters; the remaining settings are
     * fixed at construction.
     */
    private ArrowDirection mArrowDirection;
    private float mArrowWidth;
    private float mArrowHeight;
    private float mArrowPosition;
    private final float mAngle;
    private final int mBubbleColor;
    private final int mStrokeColor;
    private final float mStrokeWidth;
    /**
     * Null until the view has a positive width and height.
     */
    private Bubble mBubble;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are given in dp and converted to pixels, e.g. 8 dp on a screen of density 2
        // gives 16 px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        // Raw indices of R.styleable.BubbleLayout, in the order of its attributes in attrs.xml.
        mArrowDirection = ArrowDirection.fromInt(ta.getInt(0, ArrowDirection.LEFT.getValue()));
        mArrowHeight = ta.getDimension(1, 8 * density);
        mArrowPosition = ta.getDimension(2, 12 * density);
        mArrowWidth = ta.getDimension(3, 8 * density);
        mAngle = ta.getDimension(4, 8 * density);
        mBubbleColor = ta.getColor(5, Color.WHITE);
        mStrokeColor = ta.getColor(6, Color.GRAY);
        mStrokeWidth = ta.getDimension(7, 0);
        ta.recycle();
        // Adds to any padding already applied by the super constructor from the layout attributes.
        initPadding();
    }

    private void initPadding() {
        adjustPadding(1);
    }

    private void resetPadding() {
        adjustPadding(-1);
    }

    /**
     * sign 1 adds and -1 removes the same amounts, computed from the current fields. Values are
     * truncated to whole pixels: stroke 1.5 with a LEFT arrow of height 8.7 adds 1 to top, right
     * and bottom and 9 to left.
     */
    private void adjustPadding(int sign) {
        int stroke = (int) mStrokeWidth;
        int arrow = (int) mArrowHeight;
        int left = getPaddingLeft() + sign * (stroke + (mArrowDirection.isLeft() ? arrow : 0));
        int top = getPaddingTop() + sign * (stroke + (mArrowDirection.isTop() ? arrow : 0));
        int right = getPaddingRight() + sign * (stroke + (mArrowDirection.isRight() ? arrow : 0));
        int bottom = getPaddingBottom() + sign * (stroke + (mArrowDirection.isBottom() ? arrow : 0));
        setPadding(left, top, right, bottom);
    }

    private void initDrawable(int width, int height) {
        // Before layout, or at zero size, there is no bubble to draw.
        if (width <= 0 || height <= 0) {
            mBubble = null;
            return;
        }
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view's bounds.
        float half = mStrokeWidth / 2;
        RectF rect = new RectF(half, half, width - half, height - half);
        mBubble = new Bubble(rect, mArrowWidth, mAngle, mArrowHeight, mArrowPosition,
                mStrokeWidth, mStrokeColor, mBubbleColor, mArrowDirection);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initDrawable(w, h);
    }

    /**
     * Drawing the bubble before super.dispatchDraw puts it behind the children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mBubble != null) {
            mBubble.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Uses the current size, so a setter called before layout leaves mBubble null until
     * onSizeChanged builds it.
     */
    private void changed() {
        initDrawable(getWidth(), getHeight());
        invalidate();
    }

    public BubbleLayout setArrowDirection(ArrowDirection arrowDirection) {
        resetPadding();
        mArrowDirection = arrowDirection;
        initPadding();
        changed();
        return this;
    }

    public BubbleLayout setArrowHeight(float arrowHeight) {
        resetPadding();
        mArrowHeight = arrowHeight;
        initPadding();
        changed();
        return this;
    }

    /**
     * The position only moves the arrow along its side, so the padding stays as it is.
     */
    public BubbleLayout setArrowPosition(float arrowPosition) {
        mArrowPosition = arrowPosition;
        changed();
        return this;
    }

    public float getArrowWidth() {
        return mArrowWidth;
    }

    public float getArrowHeight() {
        return mArrowHeight;
    }
}
