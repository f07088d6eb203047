/*
 * Hands out one shared instance, created lazily under the class lock, whose getStatusHeight passes
 * the context to SizeUtils and returns its answer unchanged.
 */
package com.code.batlite.utils;

import android.content.Context;

/**
 * Window measures for screens; the status bar height comes from SizeUtils.
 */
public class ActivityUtils {
    private static ActivityUtils instance;

    public static synchronized ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    public int getStatusHeight(Context context) {
        return SizeUtils.getInstance().getStatusHeight(context);
    }
}
