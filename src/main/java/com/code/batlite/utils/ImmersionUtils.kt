/*
 * Makes the window draw content behind the status bar. It drops the translucent-status flag, lets
 * the window paint the bar itself and makes that paint transparent, so the views laid out
 * underneath show through.
 */
package com.code.batlite.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Lays a screen out under a transparent status bar.
 */
object ImmersionUtils {
    @JvmStatic
    fun immersive(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // The new flags are OR-ed into the current ones, so other system UI flags stay set.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
