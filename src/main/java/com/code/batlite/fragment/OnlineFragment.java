/*
 * Gives HostListFragment the request for all hosts plus the key and reply id it filters by;
 * everything else is inherited.
 */
package com.code.batlite.fragment;

import com.code.batlite.utils.TcpRequestHelper;

/**
 * LiveMainFragment's first page: all hosts (contacts/215, reply a8000042).
 */
public class OnlineFragment extends HostListFragment {
    public static final String TAG = "OnlineFragment";

    @Override
    protected String getListenerKey() {
        return TAG;
    }

    @Override
    protected String getListCode() {
        return "a8000042";
    }

    @Override
    protected void requestList(int offset) {
        // offset is how many hosts are already listed.
        TcpRequestHelper.getInstance().getALLModelList(offset);
    }
}
