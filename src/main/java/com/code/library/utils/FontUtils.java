/*
 * Sets a font from the assets folder on a text view. It passes the asset path to TextVUtils and
 * catches any runtime error, so a failed load is only logged. The context argument is not used.
 */
package com.code.library.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The app's custom fonts, read from assets and set on text views through TextVUtils.
 */
public class FontUtils {
    private static final String TAG = "FontUtils";
    private static FontUtils instance;

    /**
     * Asset path relative to the assets folder, in the form setFont takes.
     */
    public final String TML = "fonts/TML.ttf";

    public static synchronized FontUtils getInstance() {
        if (instance == null) {
            instance = new FontUtils();
        }
        return instance;
    }

    /**
     * Sets the font; when the asset is not in this build the view keeps its font.
     */
    public void setFont(Context context, TextView textView, String assetName) {
        try {
            TextVUtils.setTypeface(textView, assetName);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "setFont::" + assetName + " " + e.getMessage());
        }
    }
}
