/*
 * Builds a 400x400 RecyclerView of three SwipeItemLayout rows, each a full-width content view plus
 * a 120-pixel menu view, with OnSwipeItemTouchListener installed. It drives the list with
 * synthetic touch sequences. After each gesture the main clock moves forward and every row runs
 * computeScroll, so any settle motion has finished before scrollX is read. Expected results are
 * that a row snaps fully open or closed depending on drag distance, and that touching another row
 * closes an open one.
 */
package com.code.batlite.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwipeItemLayoutTest {

    /**
     * Sizes in pixels. An open row has scrollX equal to MENU_WIDTH, and a closed row has 0.
     */
    private static final int ROW_HEIGHT = 100;
    private static final int MENU_WIDTH = 120;
    private RecyclerView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                SwipeItemLayout row = new SwipeItemLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                // The first child is the visible content and the second is the menu, which is
                // exposed by scrolling the row left.
                row.addView(new View(parent.getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                row.addView(new View(parent.getContext()), new ViewGroup.LayoutParams(MENU_WIDTH, ROW_HEIGHT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity));
        // At 400 pixels tall, all three 100-pixel rows are laid out. The idle runs that layout
        // pass so getChildAt can find them.
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 400));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SwipeItemLayout row(int position) {
        // Child index equals adapter position only because all rows fit and the list is never
        // scrolled.
        return (SwipeItemLayout) list.getChildAt(position);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event is built at the current uptime and recycled once dispatched. A MOVE after a
        // DOWN therefore has no time gap, so speed plays no part in the result.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private void swipe(int rowIndex, float... xs) {
        // Vertical centre of the row. For example, row 1 is touched at y = 150.
        float y = rowIndex * ROW_HEIGHT + ROW_HEIGHT / 2f;
        touch(MotionEvent.ACTION_DOWN, xs[0], y);
        for (int i = 1; i < xs.length; i++) {
            touch(MotionEvent.ACTION_MOVE, xs[i], y);
        }
        touch(MotionEvent.ACTION_UP, xs[xs.length - 1], y);
        // Advances the main clock by a second, then one computeScroll per row applies the
        // scroller's position at that later time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < list.getChildCount(); i++) {
            row(i).computeScroll();
        }
    }

    @Test
    public void swipeOpensPastHalfTheMenuAndClosesShortOfIt() {
        // Drags from 300 to 250 cover 50 pixels, less than half the 120-pixel menu, so the row
        // springs back to 0. Drags to 230 cover 70 pixels, so the row opens to 120.
        swipe(1, 300, 280, 300 - MENU_WIDTH / 2f + 10);
        assertEquals(0, row(1).getScrollX());

        swipe(0, 300, 280, 300 - MENU_WIDTH / 2f - 10);
        assertEquals(MENU_WIDTH, row(0).getScrollX());
    }

    @Test
    public void touchingAnotherRowClosesTheOpenOne() {
        // A 200-pixel drag opens row 0 fully. A tap on row 2 (DOWN and UP at x 200) must then
        // close row 0.
        swipe(0, 300, 280, 100);
        assertEquals(MENU_WIDTH, row(0).getScrollX());

        swipe(2, 200);
        assertEquals(0, row(0).getScrollX());
    }
}
