/*
 * Provides one slide-in animation for revealing a view.
 */
package com.code.agora.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations of the call screens.
 */
public class UtilAnim {

    /**
     * Shows the view by sliding it up from below its own height.
     */
    public static void showToUp(View view) {
        view.setVisibility(View.VISIBLE);
        // Y runs from 1f to 0f of the view's own height, so a 200 px tall view starts 200 px lower
        // and ends where its layout placed it over 300 ms, while X stays fixed.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
