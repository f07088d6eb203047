/*
 * Static shortcuts that pass the context to the shared SizeUtils instance and return its screen
 * height or width unchanged.
 */
package com.code.batlite.utils;

import android.content.Context;

/**
 * Static screen size in pixels, read through SizeUtils.
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return SizeUtils.getInstance().getScreenHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return SizeUtils.getInstance().getScreenWidth(context);
    }
}
