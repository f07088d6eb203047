/*
 * Runs sign-in as a chain of MsgService callbacks. onCreate registers this screen under TAG and
 * either syncs the time at once or starts the connection; each response then triggers the next
 * request or a move to another screen. Callbacks act only when their tag contains TAG, so only
 * answers to requests sent from here have any effect. Every exit finishes this screen, and
 * onDestroy removes the listener.
 */
package com.code.batlite.activity;

import android.content.Intent;
import android.os.Bundle;

import lorbenix.Login;

import com.code.batlite.R;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.netty.ServiceHandler;
import com.code.batlite.service.MsgService;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;

/**
 * Launcher. A device with a stored session key (auth key id, server public key and client private
 * key) opens the main screen, which connects and signs in again (auto-login). Otherwise this
 * screen connects, syncs the time, runs the key exchange and hands the new user to
 * FirstAddCoverActivity for the guest sign-up (login/192). Extra "code" 3 means the signed-in
 * account no longer exists on the server: its stored data is dropped and the user signs up anew.
 */
public class HaloLoginActivity extends MvpActivity implements MsgService.ResDataListener {
    public static final String TAG = "HaloLoginActivity";
    public static final int CODE_USER_NOT_FOUND = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halo_login);
        // Runs before hasStoredKeys, so that check already sees the cleared user data and does not
        // auto-login the missing account.
        if (getIntent().getIntExtra("code", 0) == CODE_USER_NOT_FOUND) {
            ToastShow(getResources().getString(R.string.login_user_not_found));
            SPUserUtils.getInstance().Clear();
        }
        if (hasStoredKeys()) {
            gotoAutoLogin();
            return;
        }
        MsgService.setDataListener(this, TAG);
        // If the connection is already up, the time is synced now; otherwise startNewApiService is
        // started with the stored IP index, and the "success" case below calls syncTime.
        if (ServiceHandler.getInstance().tcpServerIsOk(TAG + "_onCreate")) {
            TcpRequestHelper.getInstance().syncTime();
        } else {
            ServiceHandler.getInstance().startNewApiService(TAG + "_onCreate",
                    SPCommonUtils.getInstance().getCurrentConnectIPIndex());
        }
    }

    /**
     * The same keys TcpRequestHelper.autoLogin needs to sign in.
     */
    static boolean hasStoredKeys() {
        // An auth key id of 0 counts as absent, and all three values must be present, so a partly
        // stored session falls back to the full exchange.
        return SPUserUtils.getInstance().getAuthKeyId() != 0
                && SPUserUtils.getInstance().getServerPubKey() != null
                && SPCommonUtils.getInstance().getClientPriKey() != null;
    }

    private void gotoAutoLogin() {
        Intent intent = new Intent(this, HaloMainActivity.class);
        intent.putExtra("need_auto_login", true);
        AppManager.getAppManager().simpleStartActivity(this, intent);
        // Finishing here keeps back from returning to this launcher screen.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * For a user whose profile has just been loaded on the live session.
     */
    private void gotoMain() {
        Intent intent = new Intent(this, HaloMainActivity.class);
        intent.putExtra("from", 0);
        intent.putExtra("check_pass_code", true);
        AppManager.getAppManager().simpleStartActivity(this, intent);
        AppManager.getAppManager().finishActivity(this);
    }

    private void gotoSignUp() {
        AppManager.getAppManager().simpleStartActivity(this, new Intent(this, FirstAddCoverActivity.class));
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void ResNoData(String type, boolean isok, Object data) {
        // The work moves to the UI thread because it starts activities.
        runOnUiThread(() -> {
            // data must be non-null because its toString is matched against TAG; the isFinishing
            // check stops a late callback from navigating a second time after this screen has
            // already left.
            if (!data.toString().contains(TAG) || isFinishing()) {
                return;
            }
            LogUtil.d(TAG, "ResNoData::" + type);
            switch (type) {
                case "success":
                    // Syncing the time is the step after connecting, whether the connection was
                    // already up in onCreate or was started there.
                    TcpRequestHelper.getInstance().syncTime();
                    break;
                case "66678a0f":
                    // Without keys no stored session can be used, so the exchange starts afresh.
                    SPCommonUtils.getInstance().putIsDC(false);
                    TcpRequestHelper.getInstance().requestDC(TAG + "_CRC_SYNC_TIME_ACK");
                    break;
                case "56789012":
                    gotoSignUp();
                    break;
                case "98888c1e":
                    // isok carries third_login_ack.new_user.
                    if (isok) {
                        gotoSignUp();
                    } else {
                        gotoMain();
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void ResWithData(String type, Object data, Object tag) {
        runOnUiThread(() -> {
            if (!tag.toString().contains(TAG) || isFinishing()) {
                return;
            }
            // data is cast without a check, so this type must always carry a
            // Login.tume_query_reg_ack.
            if ("9800002d".equals(type)) {
                Login.tume_query_reg_ack ack = (Login.tume_query_reg_ack) data;
                // MsgService stores the profile exactly in this case.
                if (!ack.getReg() && ack.hasAck()) {
                    gotoMain();
                } else {
                    gotoSignUp();
                }
            }
        });
    }

    @Override
    public void Error(int code, String desc, Object pairs) {
        // Errors are only logged, and this screen keeps waiting for a later response.
        LogUtil.d(TAG, "Error::" + code + " " + desc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even when onCreate returned early for auto-login and never registered the listener.
        MsgService.closeListener(TAG);
    }
}
