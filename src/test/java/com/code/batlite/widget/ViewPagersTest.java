/*
 * Checks two ViewPager variants over a minimal adapter of plain views. LazyViewPager must keep a
 * single page-change listener, replaced on each setOnPageChangeListener call. NoScrollViewPager
 * must refuse touch input but still move when setCurrentItem is called.
 */
package com.code.batlite.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPagersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The page view itself is the item key: instantiateItem adds a new View and returns it,
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    private static PagerAdapter pages(int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
    }

    /**
     * Records only the positions passed to onPageSelected. The other two callbacks are ignored.
     */
    private static class Recorder implements LazyViewPager.OnPageChangeListener {
        final List<Integer> selected = new ArrayList<>();

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selected.add(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Test
    public void lazyPagerReportsPageChangesToTheLastListenerSet() {
        LazyViewPager pager = new LazyViewPager(context);
        pager.setAdapter(pages(3));
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // first hears only the move to 2. After second is set, only second hears the move to 1, so
        // a new listener replaces the old one rather than joining it.
        pager.setOnPageChangeListener(first);
        pager.setCurrentItem(2);
        pager.setOnPageChangeListener(second);
        pager.setCurrentItem(1);

        assertEquals(List.of(2), first.selected);
        assertEquals(List.of(1), second.selected);
    }

    @Test
    public void noScrollPagerIgnoresSwipesButMovesOnRequest() {
        NoScrollViewPager pager = new NoScrollViewPager(context);
        pager.setAdapter(pages(2));
        long now = SystemClock.uptimeMillis();
        // A DOWN at (100, 10). Both handlers returning false means the pager neither intercepts
        // nor consumes the gesture, while setCurrentItem(1) still changes the page.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0);

        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }
}
