/*
 * Builds each setting from stored values and sends changes through TcpRequestHelper, with replies
 * arriving on MsgService callbacks registered under TAG. Every server request first shows a
 * progress dialog, and every callback dismisses it before checking by tag whether the reply
 * belongs here. A chosen language is applied locally, sent to the server and shown by recreating
 * the screen. The support reply opens a chat, and the logout and delete replies close the
 * connection and restart at sign-in.
 */
package com.code.batlite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorbenix.UsersMid;

import com.code.batlite.R;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.netty.ServiceHandler;
import com.code.batlite.service.MsgService;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.Utils;
import com.code.batlite.view.MultiLanguageItem;
import com.code.batlite.view.SettingItemTwo;
import com.code.batlite.view.dialog.DeleteAccountDialog;
import com.code.batlite.view.dialog.ExitLoginDialog;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.data.sql.sqlhelper.UserFriendsHelper;
import com.code.library.utils.AppManager;
import com.code.library.utils.DialogUtils;
import com.code.library.utils.LanguageUtils;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.SupportLanguageUtils;

/**
 * Settings opened from the Me page: notification sound and vibration, app language, customer
 * support, log out and delete account. Log out (a6678b04) and delete account (a6678b06) end the
 * session and return to the sign-in screen.
 */
public class MeSettingActivity extends MvpActivity implements MsgService.ResDataListener {
    private static final String TAG = "MeSettingActivity";

    /**
     * Its children are MultiLanguageItem views whose tags are language keys; showLanguage casts
     * every child, so a child of any other type would throw.
     */
    private LinearLayout languageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_setting);
        MsgService.setDataListener(this, TAG);
        initView();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        // Back only finishes this screen, because each switch has already saved its value when it
        // changed.
        ivBack.setOnClickListener(v -> AppManager.getAppManager().finishActivity(this));

        // The stored state is shown before the listeners are set, so showing it sends nothing.
        SettingItemTwo soundSwitch = findViewById(R.id.sound_switch);
        soundSwitch.setChecked(SPUserUtils.getInstance().getSetting_SoundNotify());
        soundSwitch.setOnCheckedChangeListener((settingTwo, isChecked) -> {
            SPUserUtils.getInstance().putSetting_SoundNotify(isChecked);
            // Saved locally first and then sent to the server, so the stored value does not depend
            // on the server's reply.
            TcpRequestHelper.getInstance().setSoundNotify(isChecked);
        });
        SettingItemTwo vibrateSwitch = findViewById(R.id.vibrate_switch);
        vibrateSwitch.setChecked(SPUserUtils.getInstance().getSetting_VibrateNotifyNotify());
        vibrateSwitch.setOnCheckedChangeListener((settingTwo, isChecked) -> {
            SPUserUtils.getInstance().putSetting_VibrateNotifyNotify(isChecked);
            TcpRequestHelper.getInstance().setVibrateNotify(isChecked);
        });

        languageList = findViewById(R.id.language_list);
        showLanguage();
        for (int i = 0; i < languageList.getChildCount(); i++) {
            View item = languageList.getChildAt(i);
            // The tag is read at click time and must be a String, or the cast throws.
            item.setOnClickListener(v -> chooseLanguage((String) v.getTag()));
        }

        TextView tvSupport = findViewById(R.id.tv_support);
        tvSupport.setOnClickListener(v -> {
            // The dialog stays up until a MsgService callback arrives, since only the callbacks
            // dismiss it.
            DialogUtils.getInstence().showDialog(mActivity, "");
            TcpRequestHelper.getInstance().getSupportUser();
        });

        TextView tvLogout = findViewById(R.id.tv_logout);
        tvLogout.setOnClickListener(v -> {
            ExitLoginDialog exitLoginDialog = new ExitLoginDialog(mActivity);
            exitLoginDialog.setOnDialogListener(new ExitLoginDialog.OnDialogListener() {
                @Override
                public void onEnsure() {
                    DialogUtils.getInstence().showDialog(mActivity, "");
                    TcpRequestHelper.getInstance().loginOut();
                }

                @Override
                public void onCancel() {
                }
            });
            exitLoginDialog.showDialog();
        });

        TextView tvDeleteAccount = findViewById(R.id.tv_delete_account);
        tvDeleteAccount.setOnClickListener(v -> {
            DeleteAccountDialog deleteAccountDialog = new DeleteAccountDialog(mActivity, true);
            deleteAccountDialog.setOnGeneralDialogListener(new DeleteAccountDialog.OnGeneralDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onEnsure() {
                    DialogUtils.getInstence().showDialog(mActivity, "");
                    TcpRequestHelper.getInstance().destoryAcount();
                }
            });
            deleteAccountDialog.show();
        });
    }

    /**
     * The saved language, or the one the app runs in when none was saved; in the form of
     * SupportLanguageUtils' keys, which the list items carry as tags.
     */
    private String currentLanguage() {
        String language = SPUserUtils.getInstance().getLanguage();
        // Covers both a null and an empty stored value, falling back to the language the app runs
        // in.
        if (TextUtils.isEmpty(language)) {
            language = LanguageUtils.getLanguageForServer(this);
        }
        return language;
    }

    private void showLanguage() {
        String language = currentLanguage();
        for (int i = 0; i < languageList.getChildCount(); i++) {
            MultiLanguageItem item = (MultiLanguageItem) languageList.getChildAt(i);
            // Only the item whose tag equals the current language is checked; if no tag matches,
            // every item ends up unchecked.
            item.setChecked(language.equals(item.getTag()));
        }
    }

    /**
     * Applies the language to the app, tells the server and rebuilds this screen in it.
     */
    private void chooseLanguage(String language) {
        // Tapping the language already in use, or a tag SupportLanguageUtils rejects, does
        // nothing, so no needless server update or recreate happens.
        if (!SupportLanguageUtils.isSupportLanguage(language) || language.equals(currentLanguage())) {
            return;
        }
        LogUtil.d(TAG, "chooseLanguage::" + language);
        // formartLanguage runs before recreate, so the rebuilt screen's onCreate runs after the
        // change has been applied.
        Utils.getInstance().formartLanguage(language);
        TcpRequestHelper.getInstance().updateLanguageType(language);
        showLanguage();
        // recreate destroys and rebuilds this activity, so onDestroy closes the listener and the
        // new onCreate registers it again under TAG.
        recreate();
    }

    /**
     * Closes every screen and opens the sign-in screen.
     */
    private void toLogin() {
        AppManager.getAppManager().simpleStartActivity(mActivity, new Intent(mActivity, HaloLoginActivity.class));
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void Error(int code, String desc, Object mParams) {
        LogUtil.d(TAG, "Error code:" + code + " desc:" + desc);
        // An error only hides the progress dialog; the user stays on this screen and can try
        // again.
        runOnUiThread(() -> DialogUtils.getInstence().dismiss());
    }

    @Override
    public void ResNoData(String DataCode, boolean success, Object mParams) {
        runOnUiThread(() -> {
            // The dialog is dismissed on every callback before the tag check, so a reply meant for
            // another screen also hides it.
            DialogUtils.getInstence().dismiss();
            if (mParams.toString().contains(TAG)) {
                switch (DataCode) {
                    case "a6678b04":
                        LogUtil.d(TAG, "CRC_RES_LOGOUT");
                        // closeAll runs before toLogin, so the connection is shut down before the
                        // screens are replaced.
                        ServiceHandler.getInstance().closeAll(false);
                        toLogin();
                        break;
                    case "a6678b06":
                        LogUtil.d(TAG, "CRC_RES_CLEAN_ACCOUNT");
                        ServiceHandler.getInstance().closeAll(true);
                        toLogin();
                        break;
                }
            }
        });
    }

    @Override
    public void ResWithData(String DataCode, Object mResData, Object mParams) {
        runOnUiThread(() -> {
            DialogUtils.getInstence().dismiss();
            if (mParams.toString().contains(TAG) && "a8000015".equals(DataCode)) {
                // The cast assumes that a8000015 always carries a UsersMid.ResSupportUser.
                UsersMid.ResSupportUser res = (UsersMid.ResSupportUser) mResData;
                // A uid of 0 means no support user was assigned.
                if (res.getUc().getUid() != 0) {
                    UserFriendsHelper.getSingleton().InsertData(new UserFriendsInfoBean(res.getUc(), 1));
                    // Any open ChatActivity is finished first, so the new chat with the support
                    // user is the only chat screen left.
                    AppManager.getAppManager().finishActivity(ChatActivity.class);
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    intent.putExtra("QueryId", res.getUc().getUid());
                    intent.putExtra("avatar", res.getUc().getAvatar());
                    intent.putExtra("nickName", res.getUc().getNickName());
                    intent.putExtra("isSupport", true);
                    AppManager.getAppManager().simpleStartActivity(mActivity, intent);
                } else {
                    ToastShow(getResources().getString(R.string.network_error_info));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that onCreate registered under TAG.
        MsgService.closeListener(TAG);
    }
}
