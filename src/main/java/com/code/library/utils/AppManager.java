/*
 * Keeps one process-wide list of open activities, so any code can finish a given screen, all
 * screens of a class, or everything. Finishing always removes the activity from the list first,
 * then calls finish only when the activity is not already finishing. The bulk operations walk a
 * copy, so those removals do not disturb the loop. The start helpers add the new-task flag when
 * needed and raise the shared isStartActivity flag before starting.
 */
package com.code.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The app's activity stack: the base activities add themselves when created and leave when
 * destroyed; screens finish each other through it and start activities through its simple* calls.
 */
public class AppManager {
    private static final String TAG = "AppManager";
    private static AppManager instance;
    /**
     * Set by every simple* start. HaloMainActivity clears it after sending the app home.
     */
    public static boolean isStartActivity = false;

    /**
     * Holds activities in the order of addActivity calls, and the last element is treated as the
     * top screen. An activity added twice stays listed until it is removed twice, since remove
     * drops one occurrence.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Creates the instance on the first call; synchronized so two threads cannot create two lists.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the activity added last, which is the screen on top.
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already finishing, for example one that called finish itself, is
            // only removed, not finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity of this class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : snapshot()) {
            finishActivity(activity);
        }
        // Every entry of the snapshot was already removed above; clearing also drops anything
        // added meanwhile without finishing it.
        activityStack.clear();
    }

    /**
     * The tracked activity of this class, or null when none is open.
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            // Matches the exact class, so a subclass of cls is not returned. With several of the
            // class open, the one added earliest wins.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Starts from any context; outside an activity (a service) the intent gets a new task.
     */
    public void simpleStartActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        isStartActivity = true;
        LogUtil.d(TAG, "simpleStartActivity::" + intent);
        context.startActivity(intent);
    }

    public void simpleStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        isStartActivity = true;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the intent with the flags the caller set and none added.
     */
    public void simpleStartActivityNotSetFlag(Activity activity, Intent intent) {
        isStartActivity = true;
        activity.startActivity(intent);
    }

    public void simpleFinishActivity(Activity activity) {
        finishActivity(activity);
    }

    private List<Activity> snapshot() {
        // Stack extends Vector, whose methods lock on the stack itself. Holding that lock while
        // copying keeps adds and removes from other threads out of the copy.
        synchronized (activityStack) {
            return new ArrayList<>(activityStack);
        }
    }
}
