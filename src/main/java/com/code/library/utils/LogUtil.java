/*
 * Thin wrapper over android.util.Log, where String.valueOf turns a null message into the text
 * "null". The level is a constant fixed in this class.
 */
package com.code.library.utils;

import android.util.Log;

/**
 * The app's logger: every line goes to logcat under its tag. The level tells the debug-only paths
 * (Stetho, the force-update dialog on a server error) whether this is a high-level (debug) run.
 */
public class LogUtil {

    public enum Level {
        Level_LOW,
        Level_HIGH
    }

    /**
     * Compile-time constant, so getLogLevel always returns 0, the ordinal of Level_LOW.
     */
    private static final int logLevel = Level.Level_LOW.ordinal();

    public static int getLogLevel() {
        return logLevel;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
