/*
 * Builds the chat emotion panel as a ViewPager of GridViews, one grid per page of emotion names.
 * initView must run before initData, which reads the screen width, splits the names into pages and
 * hands every prebuilt page to a pager adapter. Every grid shares the same click listener from
 * GlobalOnItemClickManagerUtils.
 */
package com.code.batlite.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.code.batlite.R;
import com.code.batlite.adapter.EmotionGridViewAdapter;
import com.code.batlite.base.BaseFragment;
import com.code.batlite.utils.EmotionUtils;
import com.code.batlite.utils.GlobalOnItemClickManagerUtils;
import com.code.batlite.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotion panel of the chat screen: the emotions of EmotionUtils.EMOTION_STATIC_MAP in pages of
 * COLUMNS x ROWS cells, the last cell of each page being the delete key. A tap goes to
 * GlobalOnItemClickManagerUtils, which writes into the chat's edit text.
 */
public class ChatEmotionFragment extends BaseFragment {

    private static final int COLUMNS = 7;
    private static final int ROWS = 3;
    /**
     * 20 emotions per page: 7 x 3 = 21 cells, minus the one left for the delete key.
     */
    private static final int PAGE_SIZE = COLUMNS * ROWS - 1;

    private ViewPager emotionPager;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_chat_emotion, null);
        emotionPager = view.findViewById(R.id.vp_emotion);
        return view;
    }

    @Override
    public View initData() {
        // Integer division; a 1080-pixel-wide screen gives 154-pixel cells, 2 pixels short of the
        // full width.
        int itemWidth = ScreenUtils.getScreenWidth(context) / COLUMNS;
        // Page order follows the map's key iteration order.
        List<String> names = new ArrayList<>(EmotionUtils.EMOTION_STATIC_MAP.keySet());
        List<View> pages = new ArrayList<>();
        // An empty map still gives one page holding the delete key.
        int start = 0;
        do {
            // With 45 names the loop yields pages 0-20, 20-40 and 40-45, the last one only partly
            // filled.
            int end = Math.min(start + PAGE_SIZE, names.size());
            pages.add(createGridPage(names.subList(start, end), itemWidth));
            start = end;
        } while (start < names.size());
        emotionPager.setAdapter(new EmotionPagerAdapter(pages));
        return null;
    }

    private GridView createGridPage(List<String> pageNames, int itemWidth) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        gridView.setColumnWidth(itemWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(new EmotionGridViewAdapter(context, pageNames, itemWidth));
        // All pages share one listener, so a tap on any page goes to the same handler.
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance().getOnItemClickListener());
        return gridView;
    }

    /**
     * Holds every page at once and never rebuilds one; instantiateItem only attaches the stored
     * view.
     */
    private static class EmotionPagerAdapter extends PagerAdapter {

        private final List<View> pages;

        EmotionPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view must be detached before the pager can attach the same view again when the
            // page comes back.
            container.removeView((View) object);
        }
    }
}
