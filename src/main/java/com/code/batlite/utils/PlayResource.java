/*
 * Reads the install referrer from Google Play each time openPlayResource is called and saves it as
 * the user's CPS info. The singleton owns one InstallReferrerClient. openPlayResource builds a new
 * client and starts an asynchronous connection, and the listener does the work later, when setup
 * finishes. On OK the referrer string is URL-decoded, parsed into a CpsBean, logged, stored as
 * JSON through SPUserUtils, and then closePlayConnect ends the connection. Other response codes
 * are only logged and leave the client as it is.
 */
package com.code.batlite.utils;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.code.batlite.applicatioin.Iapplication;
import com.code.library.bean.CpsBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;
import com.google.gson.Gson;

/**
 * @describe 查询google play来源类
 */
public class PlayResource {

    /**
     * Declared volatile so the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile PlayResource playResource;

    public static String TAG = PlayResource.class.getName();

    /**
     * Replaced on each openPlayResource call and read by closePlayConnect, so closing acts on the
     * most recently built client.
     */
    private InstallReferrerClient referrerClient;

    public static PlayResource getInstance() {
        if (playResource == null) {
            synchronized (PlayResource.class) {
                if (playResource == null) {
                    playResource = new PlayResource();
                }
            }
        }
        return playResource;
    }

    /*开启来源查询*/
    public void openPlayResource(Context context) {
        /**
         * 初始化客户端
         */
        referrerClient = InstallReferrerClient.newBuilder(context).build();
        // startConnection returns at once; the result arrives later in
        // onInstallReferrerSetupFinished.
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only OK reads data. The other two codes here just log, and any unlisted code
                // passes through the switch with no action and no close.
                switch (responseCode) {
                    case InstallReferrerResponse.OK:
                        // Connection established
                        LogUtil.d(TAG, "Connection established");
                        try {
                            // Can throw RemoteException, which skips the parsing and storing below
                            // and also the closePlayConnect call.
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            response.getReferrerClickTimestampSeconds();
                            response.getInstallBeginTimestampSeconds();
                            response.getGooglePlayInstantParam();
                            try {
                                // Uri.decode turns percent escapes into plain characters before
                                // CpsBean.referrerDecode parses the string.
                                CpsBean cpsBean = CpsBean.referrerDecode(Uri.decode(referrerUrl));
                                LogUtil.d(TAG, "playSource param " + new Gson().toJson(cpsBean));
                                // The stored value is the JSON form of the parsed bean, written
                                // with the Gson returned by the application object.
                                SPUserUtils.getInstance().setCpsInfo(Iapplication.getInstance().getmGson().toJson(cpsBean));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                LogUtil.d(TAG, "exception");
                            }
                            // Runs after the inner try, so the connection is ended whether or not
                            // parsing threw.
                            closePlayConnect();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        LogUtil.d(TAG, "API not available on the current Play Store app");
                        break;
                    case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established
                        LogUtil.d(TAG, "Connection couldn't be established");
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    /*关闭查询连接*/
    public void closePlayConnect() {
        // Guards against a call made before openPlayResource has ever built a client.
        if (referrerClient != null) {
            referrerClient.endConnection();
        }
    }

}
