/*
 * Supplies HostListFragment with the hot-host request, its listener key and its reply id; paging,
 * display and reply filtering all happen in the base class.
 */
package com.code.batlite.fragment;

import com.code.batlite.utils.TcpRequestHelper;

/**
 * LiveMainFragment's hot page: the hot hosts (contacts/214, reply a8000040).
 */
public class CardHostFragment extends HostListFragment {
    public static final String TAG = "CardHostFragment";

    @Override
    protected String getListenerKey() {
        return TAG;
    }

    @Override
    protected String getListCode() {
        return "a8000040";
    }

    @Override
    protected void requestList(int offset) {
        // offset counts the hosts already listed; it is 0 on refresh.
        TcpRequestHelper.getInstance().getHotModelList(offset);
    }
}
