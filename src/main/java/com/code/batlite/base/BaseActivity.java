/*
 * Each activity is registered in AppManager in onCreate and removed in onDestroy.
 */
package com.code.batlite.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.code.library.utils.AppManager;

/**
 * The app's activity: kept in AppManager's stack from creation to destruction.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The activity is removed from the stack before the platform's own teardown runs.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
