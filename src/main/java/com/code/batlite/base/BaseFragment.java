/*
 * Listens for theme changes from onCreate to onDestroy. Between onDestroyView and onDestroy it can
 * still receive onThemeChanged while it has no view. initView supplies the view and ignores the
 * inflater and container, and initData runs after the view exists.
 */
package com.code.batlite.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.code.batlite.utils.ThemeManager;

/**
 * Base of the app's fragments: context and mActivity are the host from onAttach on; the view is
 * the one initView() builds unless the subclass overrides onCreateView, and initData() runs once
 * the view exists. initViewWithTheme() runs when ThemeManager's mode changes.
 */
public abstract class BaseFragment extends Fragment implements ThemeManager.OnThemeChangeListener {

    /**
     * Both fields are set in onAttach and never cleared here, so they still point to the old host
     * after detaching.
     */
    public Context context;
    public Activity mActivity;

    public abstract View initView();

    /**
     * The View returned by initData is ignored by onActivityCreated.
     */
    public abstract View initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.INSTANCE.registerThemeChangeListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView receives no inflater or container, so it must build or inflate its view on its
        // own.
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onCreateView, so the view that initView returned is in
        // place when initData runs.
        initData();
    }

    @Override
    public void onThemeChanged() {
        initViewWithTheme();
    }

    protected void initViewWithTheme() {
    }

    /**
     * Shows a short toast from any thread; does nothing before the fragment is attached.
     */
    public void toastShow(String text) {
        // Uses the application context, so a queued toast does not keep the host activity alive.
        // Posting to the main looper lets background threads call this.
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext != null) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void onDestroy() {
        ThemeManager.INSTANCE.unregisterThemeChangeListener(this);
        super.onDestroy();
    }
}
