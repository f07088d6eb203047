/*
 * Lays the content child out at the row's full inner size and the menu children in a line to its
 * right, outside the visible bounds. It then reveals them by scrolling the row horizontally
 * between 0 and the total menu width. The row scrolls either directly while a finger drags or
 * through a Scroller animation that computeScroll advances on each frame. The nested listener
 * decides, per RecyclerView gesture, which row it has captured and when a horizontal move becomes
 * a drag. It also remembers which row is open, so that a touch elsewhere can close it.
 */
package com.code.batlite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List row whose first child is the content and whose other children are menu buttons laid out
 * to the right of it. Swiping left reveals the menu; a swipe released past half the menu width
 * opens it, otherwise it closes. OnSwipeItemTouchListener drives the swipes inside a RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // The row's size comes from the content plus padding, resolved against the parent's spec,
        // and the content is then measured again to fill exactly that size.
        content.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu takes its width from its own layout width, with no limit from the row, and
            // takes the content's height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children are skipped and take no space, which matches getMenuWidth.
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                width += menu.getMeasuredWidth();
            }
        }
        return width;
    }

    boolean isOpen() {
        // Any partial reveal counts as open, not only a fully open menu.
        return getScrollX() > 0;
    }

    void dragTo(int scrollX) {
        scroller.abortAnimation();
        // Clamps and jumps without animation, stopping any running settle so the two never fight.
        scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
    }

    void open() {
        smoothScrollTo(getMenuWidth());
    }

    void close() {
        smoothScrollTo(0);
    }

    /**
     * Opens when released past half the menu width, otherwise closes.
     */
    void settle() {
        // With a 200px menu, a release at 120px opens and one at 100px closes, since the test is
        // strictly greater.
        if (getScrollX() > getMenuWidth() / 2) {
            open();
        } else {
            close();
        }
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        // Animates from the current offset over 250 ms; computeScroll then moves the row each
        // frame until the Scroller finishes.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Swipes the SwipeItemLayout rows of a RecyclerView: a horizontal drag past the touch slop
     * moves the row under the finger, a touch on any other row first closes the open one, and a
     * tap on an open row's content closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        /**
         * Row of the current gesture, found at ACTION_DOWN; when it is null, onTouchEvent ignores
         * the gesture.
         */
        private SwipeItemLayout captured;
        /**
         * Row left open by the last drag; the next touch on another row closes it.
         */
        private SwipeItemLayout openItem;
        private float downX;
        private float downY;
        private int downScrollX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    dragging = false;
                    downX = e.getX();
                    downY = e.getY();
                    View child = rv.findChildViewUnder(downX, downY);
                    captured = findSwipeItem(child);
                    // A touch on any other row while one is open only closes that row: the gesture
                    // is intercepted, and because captured is cleared, its later events are
                    // ignored.
                    if (openItem != null && openItem.isOpen() && openItem != captured) {
                        openItem.close();
                        openItem = null;
                        captured = null;
                        return true;
                    }
                    if (captured != null) {
                        // Remembered so a drag continues from where an already open row sits.
                        downScrollX = captured.getScrollX();
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (captured == null) {
                        return false;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // A drag starts only when horizontal motion passes the slop and outweighs
                    // vertical motion, which leaves vertical scrolls to the list.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Keeps the RecyclerView's parent from taking over the rest of this
                        // horizontal gesture.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    // Reached only when no drag was intercepted. A tap whose x plus the row's
                    // scroll is under the row width, left of the revealed menu, closes the open
                    // row and is consumed.
                    if (captured != null && captured.isOpen()
                            && e.getX() + captured.getScrollX() < captured.getWidth()) {
                        captured.close();
                        openItem = null;
                        return true;
                    }
                    return false;
                }
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (captured == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // Moving the finger left raises the scroll: from 0, a move of -80px gives
                        // dragTo(80), clamped to the menu width.
                        captured.dragTo(downScrollX - (int) (e.getX() - downX));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        captured.settle();
                        // Uses the same half-width test as settle, whose animation has not moved
                        // the row yet, so openItem matches the end settle chose.
                        openItem = captured.getScrollX() > captured.getMenuWidth() / 2 ? captured : null;
                    }
                    dragging = false;
                    break;
            }
        }

        /**
         * The row itself when it is a SwipeItemLayout, else the first one inside it.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Searches depth-first and returns the first match; null or non-group views
                    // give null.
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
