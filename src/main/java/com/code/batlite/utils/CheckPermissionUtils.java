/*
 * Keeps one lazily created instance and answers one question: whether the RECORD_AUDIO runtime
 * permission is granted to the context's package right now.
 */
package com.code.batlite.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether the app may record audio (voice messages).
 */
public class CheckPermissionUtils {
    private static CheckPermissionUtils instance;

    public static synchronized CheckPermissionUtils getInstance() {
        if (instance == null) {
            instance = new CheckPermissionUtils();
        }
        return instance;
    }

    /**
     * Only reports the state and never asks the user, so on false the caller has to request the
     * permission itself.
     */
    public boolean isHasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
