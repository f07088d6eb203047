/*
 * Checks two things MvpActivity gives its subclasses. The first is toast helpers that can be
 * called from any thread and appear on the main looper as short or long toasts. The second is a
 * theme-change hook that ThemeManager calls on screens that are still alive. Screen counts its
 * initViewWithTheme calls so the test can see which activities were rebuilt.
 */
package com.code.batlite.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.Toast;

import com.code.batlite.utils.ThemeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MvpActivityTest {

    /**
     * Smallest concrete subclass: themeRebuilds goes up by one on every initViewWithTheme call. It
     * is public static so Robolectric can create it.
     */
    public static class Screen extends MvpActivity {
        int themeRebuilds;

        @Override
        protected void initViewWithTheme() {
            themeRebuilds++;
        }
    }

    @After
    public void tearDown() {
        // ThemeManager.INSTANCE is static and outlives each test, so a NIGHT mode left here would
        // change the starting theme of later tests.
        ThemeManager.INSTANCE.setThemeMode(ThemeManager.ThemeMode.DAY);
    }

    @Test
    public void toastsShowTheTextShortOrLongAlsoFromABackgroundThread() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        assertSame(screen, screen.mActivity);

        // The toast is requested from a worker thread, and the assertions only hold after
        // idleMainLooper runs the queued main-thread work, so it must not be shown synchronously
        // on the calling thread.
        Thread worker = new Thread(() -> screen.ToastShow("no network"));
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals("no network", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        screen.ToastShowLongTime("map error");
        ShadowLooper.idleMainLooper();
        assertEquals("map error", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void aThemeChangeRebuildsLiveScreensOnly() {
        Screen live = Robolectric.buildActivity(Screen.class).create().get();
        // This activity is destroyed before the mode change, so the expected counts of 1 and 0
        // mean only live screens are rebuilt.
        Screen closed = Robolectric.buildActivity(Screen.class).create().destroy().get();

        ThemeManager.INSTANCE.setThemeMode(ThemeManager.ThemeMode.NIGHT);
        assertEquals(1, live.themeRebuilds);
        assertEquals(0, closed.themeRebuilds);
    }
}
