/*
 * Shows a swipeable full-screen pager of chat media handed over in the intent, starting at the
 * item whose fp matches the "fp" extra. onCreate reads the extras and closes the screen at once
 * when the list is missing or empty. Otherwise it builds one page per entry through
 * MediaPagerAdapter. The adapter remembers the page ViewPager last made primary. onBackPressed
 * asks that page first whether it consumes Back, and only then closes the screen with a fade.
 */
package com.code.batlite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.code.batlite.R;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.bean.ZlFullMeidoInfo;
import com.code.batlite.fragment.BackHandledFragment;
import com.code.batlite.fragment.MediaViewerFragment;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;

import java.util.ArrayList;

/**
 * Full-screen viewer of a chat's pictures and videos (MediaViewerUtil.startShow): one
 * MediaViewerFragment page per entry of "mediaLists", opened at the entry whose fp is "fp";
 * "chat_type" is handed to every page.
 */
public class MediaViewerActivity extends MvpActivity {
    public static final String TAG = "MediaViewerActivity";

    private ViewPager viewPager;
    private MediaPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media_viewer);
        viewPager = findViewById(R.id.viewpager);

        Intent intent = getIntent();
        ArrayList<ZlFullMeidoInfo> mediaLists = intent.getParcelableArrayListExtra("mediaLists");
        String fp = intent.getStringExtra("fp");
        // The chat type defaults to 1 when the extra is absent, and every page receives the same
        // value.
        int chatType = intent.getIntExtra("chat_type", 1);
        // With nothing to page through, the adapter is never created, which is why onBackPressed
        // checks pagerAdapter for null.
        if (mediaLists == null || mediaLists.isEmpty()) {
            LogUtil.e(TAG, "onCreate::no media to show for fp: " + fp);
            AppManager.getAppManager().simpleFinishActivity(this);
            return;
        }
        pagerAdapter = new MediaPagerAdapter(mediaLists, chatType);
        viewPager.setAdapter(pagerAdapter);
        // An fp that matches no entry, or a null fp, opens at the first page.
        viewPager.setCurrentItem(indexOf(mediaLists, fp));
    }

    /**
     * Linear scan comparing fp without regard to case, skipping entries whose fp is null and
     * returning 0 when nothing matches; for example, fp "AB" against entries with fp null and "ab"
     * gives 1.
     */
    private int indexOf(ArrayList<ZlFullMeidoInfo> mediaLists, String fp) {
        for (int i = 0; i < mediaLists.size(); i++) {
            if (mediaLists.get(i).getFp() != null && mediaLists.get(i).getFp().equalsIgnoreCase(fp)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        if (pagerAdapter != null) {
            // current stays null until ViewPager first calls setPrimaryItem, and in that case Back
            // simply closes the screen.
            Fragment current = pagerAdapter.getCurrent();
            // A page that returns true has handled Back itself, so the screen stays open.
            if (current instanceof BackHandledFragment && ((BackHandledFragment) current).onBackPressed()) {
                return;
            }
        }
        AppManager.getAppManager().simpleFinishActivity(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Pages are told when they are shown or hidden (setUserVisibleHint), which MediaViewerFragment
     * uses to reset a zoomed picture and pause a video.
     */
    private class MediaPagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<ZlFullMeidoInfo> mediaLists;
        private final int chatType;
        /**
         * The page ViewPager last made primary, replaced on every setPrimaryItem call.
         */
        private Fragment current;

        MediaPagerAdapter(ArrayList<ZlFullMeidoInfo> mediaLists, int chatType) {
            super(getSupportFragmentManager(), BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.mediaLists = mediaLists;
            this.chatType = chatType;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A new fragment is built every time because FragmentStatePagerAdapter drops pages far
            // from the current one and asks for them again; the media entry and chat type travel
            // as arguments.
            MediaViewerFragment fragment = new MediaViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", mediaLists.get(position));
            bundle.putInt("chat_type", chatType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mediaLists.size();
        }

        @Override
        public void setPrimaryItem(@NonNull android.view.ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // ViewPager calls this after each page change, so current always tracks the page on
            // screen.
            current = (Fragment) object;
        }

        Fragment getCurrent() {
            return current;
        }
    }
}
