/*
 * Extends BaseActivity, so every screen is also tracked in AppManager's stack. Between onCreate
 * and onDestroy the screen is registered for theme changes, and each change calls initTheme and
 * then initViewWithTheme. Setting a layout by resource id also runs ButterKnife binding.
 */
package com.code.batlite.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.code.batlite.utils.ThemeManager;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: mActivity, toasts that may be shown from any thread, ButterKnife
 * binding of the content view, and the theme hooks run when ThemeManager's mode changes.
 */
public class MvpActivity extends BaseActivity implements ThemeManager.OnThemeChangeListener {

    /**
     * Always the activity itself from onCreate on; it is null before then.
     */
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ThemeManager.INSTANCE.registerThemeChangeListener(this);
    }

    /**
     * Binds the @BindView fields and @OnClick methods of the subclass to the new content.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after super so the layout's views exist. Only this resource-id overload
        // binds, so setContentView(View) leaves the fields unbound.
        ButterKnife.bind(this);
    }

    @Override
    public void onThemeChanged() {
        // The window theme is applied first, so views rebuilt next see the new theme.
        initTheme();
        initViewWithTheme();
    }

    /**
     * Applies the current theme to the window; screens add their own parts.
     */
    protected void initTheme() {
    }

    /**
     * Rebuilds the views that depend on the theme.
     */
    protected void initViewWithTheme() {
    }

    public void ToastShow(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void toastShow(String text) {
        ToastShow(text);
    }

    public void ToastShowLongTime(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private void show(String text, int duration) {
        // runOnUiThread runs at once on the UI thread and posts otherwise. The application context
        // keeps the toast from holding this activity.
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), text, duration).show());
    }

    @Override
    protected void onDestroy() {
        ThemeManager.INSTANCE.unregisterThemeChangeListener(this);
        super.onDestroy();
    }
}
