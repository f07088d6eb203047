/*
 * Reports online or offline to one static listener on every broadcast it receives, reading the
 * active network from ConnectivityManager.
 */
package com.code.batlite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the registered listener whether the device is online whenever connectivity or Wi-Fi
 * state broadcasts arrive.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * One listener for all receiver instances; a second set replaces the first.
     */
    private static INetworkChange mINetworkChange;

    public static void setmINetworkChange(INetworkChange iNetworkChange) {
        mINetworkChange = iNetworkChange;
    }

    public static void removeListener() {
        mINetworkChange = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager or an active network the device counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean isNet = info != null && info.isConnected();
        // Read once, so removeListener between the check and the call cannot null it midway.
        INetworkChange listener = mINetworkChange;
        if (listener != null) {
            listener.networkChange(isNet);
        }
    }

    public interface INetworkChange {
        void networkChange(boolean isNet);
    }
}
