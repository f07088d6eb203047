/*
 * Exercises AppManager's stack of open screens. BaseActivity subclasses appear in it once created
 * and leave it when destroyed or finished; finishActivity with a class finishes that screen only,
 * and finishActivity without one finishes the newest. simpleStartActivity is checked to add
 * FLAG_ACTIVITY_NEW_TASK only for a non-Activity context. tearDown finishes all screens because
 * the manager is one shared instance that would otherwise carry them into the next test.
 */
package com.code.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.code.batlite.base.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * Empty subclasses, so the stack holds two classes that can be told apart.
     */
    public static class MatchScreen extends BaseActivity {
    }

    public static class CallScreen extends BaseActivity {
    }

    private final AppManager manager = AppManager.getAppManager();

    @After
    public void tearDown() {
        manager.finishAllActivity();
    }

    @Test
    public void finishingByClassClosesOnlyThatScreenAndTheTopOneIsTheLastCreated() {
        Activity match = Robolectric.buildActivity(MatchScreen.class).create().get();
        Activity call = Robolectric.buildActivity(CallScreen.class).create().get();

        assertSame(match, manager.getActivity(MatchScreen.class));
        manager.finishActivity(MatchScreen.class);
        assertTrue(match.isFinishing());
        assertFalse(call.isFinishing());
        assertNull(manager.getActivity(MatchScreen.class));

        // With MatchScreen gone, CallScreen is the newest screen left, so this call finishes it.
        manager.finishActivity();
        assertTrue(call.isFinishing());
        assertNull(manager.getActivity(CallScreen.class));
    }

    @Test
    public void aDestroyedScreenLeavesTheStack() {
        ActivityController<CallScreen> first = Robolectric.buildActivity(CallScreen.class).create();
        Activity second = Robolectric.buildActivity(MatchScreen.class).create().get();

        // Destroying the first screen takes it off the stack, so the call below finishes the
        // second screen instead.
        first.destroy();
        assertNull(manager.getActivity(CallScreen.class));
        manager.finishActivity();
        assertTrue(second.isFinishing());
    }

    @Test
    public void startingFromAServiceContextOpensANewTaskAndFromAScreenNot() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is static and may be left set by earlier tests, so it is reset first to show
        // that this call sets it.
        AppManager.isStartActivity = false;
        Intent fromService = new Intent(app, CallScreen.class);
        manager.simpleStartActivity(app, fromService);
        // Android refuses to start an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, hence the flag here and not when starting from a screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, fromService.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(AppManager.isStartActivity);

        Activity screen = Robolectric.buildActivity(MatchScreen.class).create().get();
        Intent fromScreen = new Intent(screen, CallScreen.class);
        manager.simpleStartActivity(screen, fromScreen);
        assertEquals(0, fromScreen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertSame(fromScreen, Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
