package com.code.batlite.widget.bubble;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.code.batlite.R;
import com.code.batlite.utils.Utils;
import com.code.batlite.widget.GifTextView;

/**
 * A FrameLayout that places its first child (the content, either a GifTextView or a LinearLayout)
 * and its second child together, with the second child pinned near the bottom-right corner. When
 * isShowRead is false it measures and lays out exactly like a plain FrameLayout.
 */
public class BubbleLayoutForChat extends FrameLayout {

    private static final String TAG = "BubbleLayoutTest";
    private Bubble mBubble;
    private int oneH;
    private int oneW;
    int paddingBottom;
    int paddingLeft;
    int paddingRight;
    int paddingTop;
    /**
     * When false, onMeasure and onLayout return after the FrameLayout behavior and neither child
     * is repositioned.
     */
    private boolean isShowRead = false;
    /**
     * Decides whether child 0 is cast to LinearLayout or to GifTextView. When true, onMeasure
     * always takes the stacked branch and never the single-line one.
     */
    private boolean multi_layout = false;
    /**
     * Written by onMeasure and read by onLayout, so placement depends on the decision made in the
     * latest measure pass.
     */
    private boolean isOneLine = false;    //原始是否在一行
    /**
     * Picks the dp offsets used when measuring and placing. Only LEFT and RIGHT save a Position
     * for the content child or give the second child a horizontal inset; every other direction
     * leaves those at zero.
     */
    private ArrowDirection mArrowDirection;

    /**
     * Returning FrameLayout.LayoutParams lets onMeasure cast each child's params and read its
     * margins.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    public BubbleLayoutForChat(Context context) {
        this(context, null);
    }

    public BubbleLayoutForChat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by index from the BubbleLayout styleable. Both flags default to false
     * and the direction defaults to LEFT. initPadding runs last because it switches on
     * mArrowDirection.
     */
    public BubbleLayoutForChat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        isShowRead = ta.getBoolean(11, false);
        multi_layout = ta.getBoolean(10, false);
        int arrowDirection = ta.getInt(0, ArrowDirection.LEFT.getValue());
        mArrowDirection = ArrowDirection.fromInt(arrowDirection);
        ta.recycle();
        initPadding();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isShowRead) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Children are measured first so their measured sizes can be read below. This path needs a
        // child at index 0 of the type chosen by multi_layout and a child at index 1.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Only the size part of the spec is used. Whatever the mode, the parent's width is treated
        // as the available width.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int oneLineW = 0, oneLineH = 0;
        GifTextView textView = null;
        LinearLayout layout = null;
        if (multi_layout) {
            layout = (LinearLayout) getChildAt(0);
            oneW = layout.getMeasuredWidth();
            oneH = layout.getMeasuredHeight();
        } else {
            textView = (GifTextView) getChildAt(0);  //原始文本框
            oneW = textView.getMeasuredWidth();
            oneH = textView.getMeasuredHeight();
        }

        LayoutParams layoutParams;
        if (multi_layout) {
            layoutParams = (LayoutParams) layout.getLayoutParams();
        } else {
            layoutParams = (LayoutParams) textView.getLayoutParams();
        }
        //获取到原始外边距
        int oneMarginW = layoutParams.getMarginStart() + layoutParams.getMarginEnd();
        int oneMarginH = layoutParams.topMargin + layoutParams.bottomMargin;
        oneLineW = oneW + oneMarginW;
        oneLineH = oneH + oneMarginH;
        //开始读取第二个
        View readTextView = getChildAt(1); //已读文本框
        int twoW = readTextView.getMeasuredWidth();
        int twoH = readTextView.getMeasuredHeight();
        LayoutParams readLayoutParams = (LayoutParams) readTextView.getLayoutParams();
        int twoMarginW = readLayoutParams.getMarginStart() + readLayoutParams.getMarginEnd();
        int twoMarginH = readLayoutParams.topMargin + readLayoutParams.bottomMargin;
        // 两个子view的宽高之和加上内边距
        oneLineW = twoW + twoMarginW + oneLineW + getPaddingStart() + getPaddingEnd();
        oneLineH = twoH + twoMarginH + oneLineH + getPaddingTop() + getPaddingBottom();

        // In the single-line case the width shrinks to the summed width. The height drops by the
        // 5dp value for RIGHT; for other directions it grows by the 2dp value, because a negative
        // is subtracted. If dp2px gives 10 and 4, an oneLineH of 120 becomes 110 for RIGHT and 124
        // otherwise.
        if ((oneLineW <= widthSize) && (!multi_layout)) {  //一行可以放置
            isOneLine = true;
            setMeasuredDimension(oneLineW, oneLineH - (mArrowDirection == ArrowDirection.RIGHT ? Utils.getInstance().dp2px(getContext(), 5) : -Utils.getInstance().dp2px(getContext(), 2)));
        } else {
            isOneLine = false;
            // The stacked case takes the full available width and the summed height of both
            // children.
            setMeasuredDimension(widthSize, oneLineH);
            if (mArrowDirection == ArrowDirection.RIGHT) {
                // Stores the content child's rectangle, built from its margins and measured size,
                // as the child's tag so onLayout can place it. Example: marginStart 8, topMargin 6
                // and size 200x50 give left 8, top 6, right 208, bottom 56.
                Position position = new Position();
                position.setLeft(layoutParams.getMarginStart());
                position.setTop(layoutParams.topMargin);
                position.setRight(oneW + layoutParams.getMarginStart());
                position.setBottom(layoutParams.topMargin + oneH); //保存当前位置
                if (multi_layout)
                    layout.setTag(position);
                else
                    textView.setTag(position);
                // The read view's top margin is changed during measure: 5dp for RIGHT, 10dp for
                // LEFT. setLayoutParams then requests another layout pass.
                readLayoutParams.topMargin = Utils.getInstance().dp2px(getContext(), 5);
            } else if (mArrowDirection == ArrowDirection.LEFT) {
                Position position = new Position();
                position.setLeft(layoutParams.getMarginStart());
                position.setTop(layoutParams.topMargin);
                position.setRight(oneW + layoutParams.getMarginStart());
                position.setBottom(layoutParams.topMargin + oneH); //保存当前位置
                if (multi_layout)
                    layout.setTag(position);
                else
                    textView.setTag(position);
                readLayoutParams.topMargin = Utils.getInstance().dp2px(getContext(), 10);
            }
            readTextView.setLayoutParams(readLayoutParams);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places both children first. The code below then overrides those positions.
        super.onLayout(changed, left, top, right, bottom);
        if (!isShowRead)
            return;
        /*修改 内容文本框*/
        View contentTextView = getChildAt(0); //内容文本框
        int contentTextLeft = 0;
        int contentTextTop = 0;
        // The content child is moved only in the stacked case, and only if onMeasure left a
        // Position tag. Only LEFT adds an offset; other directions reuse the saved rectangle as it
        // is.
        if (!isOneLine) {
            Position position = (Position) contentTextView.getTag();
            if (position != null) {
                if (mArrowDirection == ArrowDirection.LEFT) {
                    // 右移18dp、下移7dp
                    contentTextTop = Utils.getInstance().dp2px(getContext(), 7);
                    contentTextLeft = Utils.getInstance().dp2px(getContext(), 18);
                }
                // The same offsets are added to opposite edges, so the child keeps its saved width
                // and height.
                contentTextView.layout(position.getLeft() + contentTextLeft, position.getTop() + contentTextTop, position.getRight() + contentTextLeft, position.getBottom() + contentTextTop);
            }
        }

        /*修改 时间文本框*/
        View timeTextView = getChildAt(1);
        // Child 1 keeps its measured size. Its right edge sits marginLeft in from this view's
        // right edge and its bottom sits 5dp above the bottom edge. Example: width 300, child
        // width 60 and marginLeft 28 give left 212 and right 272.
        int width = this.getWidth();
        int height = this.getHeight();
        int timeTextViewWidth = timeTextView.getMeasuredWidth();
        int timeTextViewHeight = timeTextView.getMeasuredHeight();
        int marginLeft = 0;
        int marginTop = 0;
        if (mArrowDirection == ArrowDirection.RIGHT) {
            marginLeft = Utils.getInstance().dp2px(getContext(), 22); //远离右边距离
        } else if (mArrowDirection == ArrowDirection.LEFT) {
            marginLeft = Utils.getInstance().dp2px(getContext(), 14); //远离右边距离
        }
        marginTop = Utils.getInstance().dp2px(getContext(), 5); //靠近下边距离
        if (isOneLine) {
            timeTextView.layout(width - timeTextViewWidth - marginLeft, height - timeTextViewHeight - marginTop, width - marginLeft, height - marginTop);
        } else {
            timeTextView.layout(width - timeTextViewWidth - marginLeft, height - timeTextViewHeight - marginTop, width - marginLeft, height - marginTop);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * init padding
     */
    private void initPadding() {
        // The array holds start, end, top, bottom, but setPaddingRelative takes start, top, end,
        // bottom, which is why the indices are reordered in the call below.
        int[] padding = {getPaddingStart(), getPaddingEnd(), getPaddingTop(), getPaddingBottom()};
        switch (mArrowDirection) {
            case TOP:
            case TOP_CENTER:
                padding[3] += 0;
                break;
            case LEFT:
            case LEFT_CENTER:
                padding[1] += 0;
                break;
            case RIGHT:
            case RIGHT_CENTER:
                padding[0] += 0;
                break;
            case BOTTOM:
            case BOTTOM_CENTER:
                padding[2] += 0;
                break;
        }
        setPaddingRelative(padding[0], padding[2], padding[1], padding[3]);
    }

    /**
     * reset padding
     */
    private void resetPadding() {
        // Writes the current padding back using the same index mapping as initPadding.
        int[] padding = {getPaddingStart(), getPaddingEnd(), getPaddingTop(), getPaddingBottom()};
        setPaddingRelative(padding[0], padding[2], padding[1], padding[3]);
    }

    /**
     * Converts dp to pixels by scaling with densityDpi over 160, Android's baseline density. For
     * example, 10dp at 480 dpi gives 30 px.
     */
    static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * set arrow direction
     *
     * @param arrowDirection ArrowDirection
     * @return BubbleLayoutForChat
     */
    public BubbleLayoutForChat setArrowDirection(ArrowDirection arrowDirection) {
        // The padding is reset before the direction changes and reapplied after it, so initPadding
        // sees the new direction. Every setter returns this so calls can be chained.
        resetPadding();
        mArrowDirection = arrowDirection;
        initPadding();
        return this;
    }

    /**
     * Ignores the value and re-applies the padding.
     *
     * @param arrowWidth float
     * @return BubbleLayoutForChat
     */
    public BubbleLayoutForChat setArrowWidth(float arrowWidth) {
        resetPadding();
        initPadding();
        return this;
    }

    /**
     * Ignores the value and requests a new layout.
     *
     * @param cornersRadius float
     * @return BubbleLayoutForChat
     */
    public BubbleLayoutForChat setCornersRadius(float cornersRadius) {
        // requestLayout schedules a new measure and layout, which reruns onMeasure's choice
        // between single-line and stacked.
        requestLayout();
        return this;
    }

    /**
     * Ignores the value and re-applies the padding.
     *
     * @param arrowHeight float
     * @return BubbleLayoutForChat
     */
    public BubbleLayoutForChat setArrowHeight(float arrowHeight) {
        resetPadding();
        initPadding();
        return this;
    }

    /**
     * Ignores the value and re-applies the padding.
     *
     * @param arrowPosition float
     * @return BubbleLayoutForChat
     */
    public BubbleLayoutForChat setArrowPosition(float arrowPosition) {
        resetPadding();
        initPadding();
        return this;
    }

    /**
     * Ignores the value and requests a new layout.
     *
     * @param bubbleColor Int
     * @return BubbleLayoutForChat
     */
    public BubbleLayoutForChat setBubbleColor(int bubbleColor) {
        requestLayout();
        return this;
    }

    /**
     * Ignores the value and re-applies the padding.
     *
     * @param strokeWidth float
     * @return BubbleLayoutForChat
     */
    public BubbleLayoutForChat setStrokeWidth(float strokeWidth) {
        resetPadding();
        initPadding();
        return this;
    }

    /**
     * Ignores the value and requests a new layout.
     *
     * @param strokeColor Int
     * @return BubbleLayoutForChat
     */
    public BubbleLayoutForChat setStrokeColor(int strokeColor) {
        requestLayout();
        return this;
    }

    public ArrowDirection getArrowDirection() {
        return mArrowDirection;
    }

    /**
     * Holds the edges of a child's rectangle in this view's coordinates. It is carried as a view
     * tag from onMeasure to onLayout. Because it is an inner class, each instance keeps a
     * reference to the enclosing layout.
     */
    public class Position {
        private int left;
        private int right;
        private int top;
        private int bottom;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }
    }
}
