/*
 * Inflates fragment_page_three without a parent as BaseFragment's view, while initData performs no
 * work and returns null.
 */
package com.code.batlite.fragment;

import android.view.View;

import com.code.batlite.R;
import com.code.batlite.base.BaseFragment;

public class PageThreeFragment extends BaseFragment {
    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.fragment_page_three, null);

        return view;
    }

    @Override
    public View initData() {


        return null;
    }
}
