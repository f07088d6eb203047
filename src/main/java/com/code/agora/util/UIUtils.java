/*
 * Keeps one lazily built instance, created inside the synchronized getInstance, so only the first
 * caller's context is used and later ones are ignored.
 */
package com.code.agora.util;

import android.content.Context;

/**
 * Holds the application context for the agora module, taken once at start.
 */
public class UIUtils {

    private static UIUtils instance;
    private final Context context;

    private UIUtils(Context context) {
        // Keeps the application context, so an Activity passed in is not held alive by the static
        // instance.
        this.context = context.getApplicationContext();
    }

    public static synchronized UIUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UIUtils(context);
        }
        return instance;
    }
}
