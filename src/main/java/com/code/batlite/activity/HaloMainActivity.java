/*
 * Runs the app's main screen: a bottom tab bar that swaps hosted fragments, a banner that reflects
 * the server connection state, and a pop-down preview of incoming chat messages. Server traffic
 * reaches it through callbacks from the message service, which it registered for under its tag.
 * ResNoData handles connect, reconnect and time-sync events. ResWithData handles login, balance,
 * charge and message payloads. Error handles failures, and several handlers update the fragments
 * and the cached user data. Reconnection is driven by a counter and a runnable that is re-posted
 * on the application's delay handler. A second watchdog object is armed after each time-sync
 * request. The message preview hides itself after a short countdown that a Timer ticks once per
 * second.
 */
package com.code.batlite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import lorbenix.Charge;
import lorbenix.Game;
import lorbenix.Invite;
import lorbenix.User;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.code.batlite.AvatarChangeListener;
import com.code.batlite.CallPageListener;
import com.code.batlite.R;
import com.code.batlite.ToWorkListener;
import com.code.batlite.UpdateRedListener;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.fragment.ChatFragment;
import com.code.batlite.fragment.MatchFragment;
import com.code.batlite.fragment.MeFragment;
import com.code.batlite.fragment.history.HistoryFragment;
import com.code.batlite.netty.CheckServerConnectState;
import com.code.batlite.netty.ServiceHandler;
import com.code.batlite.receiver.NetworkChangeReceiver;
import com.code.batlite.service.GoogleMessageService;
import com.code.batlite.service.MsgService;
import com.code.batlite.tempchat.ui.fragment.LiveMainFragment;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.UiChangeControlUtils;
import com.code.batlite.utils.Utils;
import com.code.batlite.utils.msgutils.TranslateUtils;
import com.code.batlite.utils.notifyutils.NotifyUtils;
import com.code.batlite.view.TabItem;
import com.code.batlite.view.dialog.ForceUpdateDialog;
import com.code.batlite.view.dialog.GeneralDialog;
import com.code.batlite.view.dialog.OverlayDialog;
import com.code.batlite.widget.GifTextView;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlhelper.TempChatListHelper;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.data.sql.sqlhelper.UserSplitFileHelper;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.code.library.bean.nio.single.ChatMessageHelperBean;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.UUIDGenerator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself in onCreate with the message service, the UI-change hub, the token service and
 * the network receiver. onDestroy later unregisters it from the message service, the network
 * receiver and the token service.
 */
public class HaloMainActivity extends MvpActivity implements MsgService.ResDataListener,
        AvatarChangeListener,
        UpdateRedListener,
        NetworkChangeReceiver.INetworkChange, GoogleMessageService.IGtokenComplete, CallPageListener, ToWorkListener, View.OnClickListener {
    /**
     * Doubles as the listener key for MsgService and as a filter: the data callbacks act only when
     * the payload's or tag's string form contains this text.
     */
    public static final String TAG = "HaloMainActivity";
    /**
     * The three values that changeNetStatus and refreshConnectState accept; any other value leaves
     * the banner unchanged.
     */
    private static final int CONNECTING = 1;
    private static final int SUCCESS = 2;
    private static final int FAIL = 3;
    /**
     * 再按一次退出
     */
    private long mLastBackTime = 0;
    /**
     * Tab order is set by toggleTabItemIcon, and a tab's position here equals the tag on its tab
     * view and the index passed to switchContent.
     */
    private List<TabItem> mFragmentList;
    /**
     * A value of -1 means no tab has been shown yet, so switchContent only shows and does not
     * hide.
     */
    private int oldIndex = -1;
    private TimerTask messengerTask;
    private Timer messengerTimer;
    /**
     * Counts reconnect attempts and is passed as the IP index to startNewApiService. The Error
     * handler and ConnectRunnable share it, so both draw on the same five attempts (values 0 to
     * 4).
     */
    private int connect_timeout_time;
    /**
     * The sync-time watchdog is posted after the full 9000 ms. A reconnect retry is posted after
     * 9000 - 3000 = 6000 ms.
     */
    private final int REQUEST_TIME_OUT = 9000;
    /**
     * True when checkInitIntent already sent syncTime on a live connection. The next "success"
     * event then skips a second syncTime and clears the flag.
     */
    private boolean mSyncTimeResult;
    private GeneralDialog mGeneralDialog;
    private ForceUpdateDialog updateDialog;
    /**
     * Y position of the last ACTION_DOWN on the message preview, compared on ACTION_UP to detect
     * an upward swipe.
     */
    private float downY = 0;
    /**
     * Read from the launch intent with default 1. Value 2 skips getFaceT in onCreate, and value 0
     * skips the first-charge request after auto login.
     */
    private int from = 1;
    /**
     * Wraps the runnable that connectRunnable also holds strongly, so get() does not return null
     * while this activity lives.
     */
    private SoftReference<ConnectRunnable> softConnectRunnable;
    /**
     * Holds the runnable strongly for as long as the activity lives.
     */
    private ConnectRunnable connectRunnable;
    /**
     * Makes checkNotificationState prompt at most once per activity instance, even if it is
     * reached again.
     */
    private boolean checkNotifyShow;
    @BindView(R.id.msg_textView)
    GifTextView msgTextView;
    @BindView(R.id.userNikeName)
    TextView userNikeName;
    @BindView(R.id.headImage)
    ImageView headImage;
    @BindView(R.id.rlItem)
    RelativeLayout rlItem;
    @BindView(R.id.neterror_Re)
    TextView netErrorRe;
    @BindView(R.id.net_rl)
    RelativeLayout net_rl;
    @BindView(R.id.re_img)
    ProgressBar re_img;
    @BindView(R.id.pony_coin_text)
    TextView ponyCoinText;
    @BindView(R.id.addTab)
    LinearLayout addTab;
    @BindView(R.id.llCoin)
    CardView llCoin;

    /**
     * These fields are created in initTabItemData or initViewWithTheme, or are filled from
     * fragments that the manager attaches (see addFragmentListener). onDestroy sets them to null.
     */
    private ChatFragment mChatFragment;
    private MatchFragment matchFragment;
    private MeFragment meFragment;
    private LiveMainFragment liveMainFragment;
    private HistoryFragment matchHistoryFragment;
    /**
     * Passed to the force-update dialog shown for error 500. quit with type 1 finishes every
     * activity and kills the process; any other type only dismisses the dialog.
     */
    private final ForceUpdateDialog.OnForceUpdateListener updateListener = new ForceUpdateDialog.OnForceUpdateListener() {
        @Override
        public void update() {
        }

        @Override
        public void quit(int type) {
            if (type == 1) {
                AppManager.getAppManager().finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                if (updateDialog != null) {
                    updateDialog.dismissDialog();
                }
            }
        }
    };
    /**
     * Ticks left before the message preview hides. With one tick per second starting at once, the
     * value goes 4→3→2→1→0 over the first four ticks and the preview hides on the fifth, about
     * four seconds in.
     */
    private int messengerTime = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Views must be bound before anything below touches them; changeNetStatus, the touch
        // listener and the tab bar all use bound fields.
        setContentView(R.layout.activity_chatmain);
        ButterKnife.bind(this);
        if (getWindow() != null) {
            // Clears the window's background drawable, so only the layout's own backgrounds are
            // drawn.
            getWindow().setBackgroundDrawable(null);
        }
        MsgService.setDataListener(this, TAG);
        addFragmentListener();
        UiChangeControlUtils.Companion.setCallPageListener(this);
        UiChangeControlUtils.Companion.setAvatarChangeListener(this);
        UiChangeControlUtils.Companion.setUpdateRedListener(this);
        UiChangeControlUtils.Companion.setToWorkListener(this);
        GoogleMessageService.setGtokenLisenter(this);
        NetworkChangeReceiver.setmINetworkChange(this);
        // Created before checkInitIntent runs, because that method may post
        // softConnectRunnable.get() on the delay handler.
        connectRunnable = new ConnectRunnable();
        softConnectRunnable = new SoftReference<>(connectRunnable);

        // Builds the fragments and tab list before checkInitIntent and updateMsgCount, which use
        // mFragmentList and the fragment fields.
        initTabItemData();
        SPCommonUtils.getInstance().setPingState(0);
        SPCommonUtils.getInstance().putWhetherToGoOut(false);
        SPCommonUtils.getInstance().putIsRegisted(true);

        Intent data = getIntent();
        // Once this screen exists, the login activity is finished so Back cannot return to it.
        AppManager.getAppManager().finishActivity(HaloLoginActivity.class);
        checkInitIntent(data);
        UserSplitFileHelper.getInstence().deleteAllFile();
        Intent intent = getIntent();
        if (intent != null) {
            // Uses the same launch intent as checkInitIntent above. The "from" extra gates the
            // translation setup here and the first-charge request after auto login.
            from = intent.getIntExtra("from", 1);
            if (from != 2) {
                TranslateUtils.Companion.getFaceT(this);
            }
        }
        // Seeds tab 3's badge with the missed count saved in preferences, before any server data
        // arrives.
        updateMsgCount(3, SPUserUtils.getInstance().getMissNum());
        Utils.getInstance().checkAutoTime();

        // Treats a release above the press point as a swipe up: it stops the countdown and hides
        // the preview. Returning true consumes every touch on the preview, so it gets no click
        // handling.
        rlItem.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (event.getY() < downY) {
                        destroyMessengerTimer();
                        if (rlItem != null) {
                            try {
                                setHideAnimation(rlItem);
                                rlItem.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
        // An empty nickname, or a gender or age of 0, sends the user to FirstAddCoverActivity with
        // from=1 to finish the profile. This activity stays underneath.
        if (TextUtils.isEmpty(SPUserUtils.getInstance().getNickName()) || SPUserUtils.getInstance().getGender() == 0 || SPUserUtils.getInstance().getAge() == 0) {
            Intent intent2 = new Intent(this, FirstAddCoverActivity.class);
            intent2.putExtra("from", 1);
            AppManager.getAppManager().simpleStartActivity(this, intent2);
        }
        // Overlay permission checks exist only from API 23. Below that, no dialog is shown.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                showOverlay();
            }
        }
    }

    /**
     * Shows a dialog whose accept action opens the system overlay-permission screen for this
     * package with request code 0. Both actions dismiss the dialog.
     */
    private void showOverlay() {
        OverlayDialog overlayDialog = new OverlayDialog(this);
        overlayDialog.showDialog();
        overlayDialog.setOnForceUpdateListener(new OverlayDialog.OnForceUpdateListener() {
            @Override
            public void update() {
                if (Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // onActivityResult only acts on request code 399, so the result of this screen
                    // is not processed.
                    HaloMainActivity.this.startActivityForResult(intent, 0);
                }
                overlayDialog.dismissDialog();

            }

            @Override
            public void quit() {
                overlayDialog.dismissDialog();
            }
        });


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(TAG, "onNewIntent");
        final boolean reshow_unread_num = intent.getBooleanExtra("reshow_unread_num", false);
        final int chat_type = intent.getIntExtra("chat_type", 0);
        final int unread_num = intent.getIntExtra("unread_offline_msg_num", 0);
        final int to = intent.getIntExtra("fid", -1);
        LogUtil.d(TAG, "onCreate::reshow_unread_num is: " + reshow_unread_num + " and offline num is: " +
                unread_num + " and chat_type is: " + chat_type + " and queryId is : " + to);
        // Only chat_type 1 is handled. The unread count held by ChatActivity is added to the
        // offline count; for example 2 + 3 writes 5 for conversation fid.
        if (reshow_unread_num) {
            if (chat_type == 1) {
                final int show_unread_num = ChatActivity.mRecevierMsgNum;
                LogUtil.d(TAG, "show unread num is: " + show_unread_num);
                final int set_nuread_num = show_unread_num + unread_num;

                // The counter is reset only when the total is above 0. The notification for fid is
                // cleared either way, and fid defaults to -1 when the extra is absent.
                if (set_nuread_num > 0) {
                    TempChatListHelper.getSingleton().SetUnreadToCount(to, set_nuread_num);
                    ChatActivity.mRecevierMsgNum = 0;
                }

                NotifyUtils.getInstance().clearNotification(to);
            }
        }
    }


    /**
     * Creates one instance of each tab fragment, then builds the tab bar with tab 0 selected.
     */
    private void initTabItemData() {
        mFragmentList = new ArrayList<>();
        mChatFragment = new ChatFragment();
        matchHistoryFragment = new HistoryFragment();
        liveMainFragment = new LiveMainFragment();
        matchFragment = new MatchFragment();
        meFragment = new MeFragment();
        toggleTabItemIcon(0);

    }

    public void showCoinItem(boolean isShow) {
        if (isShow) {
            llCoin.setVisibility(View.VISIBLE);
        } else {
            llCoin.setVisibility(View.GONE);
        }
    }

    /**
     * Index 4 hides the coin card and every other index shows it. In the five-tab layout, 4 is the
     * "me" tab.
     */
    public void switchContent(int index) {
        boolean show = index != 4;
        try {
            showCoinItem(show);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            // Switching hides the old fragment, shows the new one and unchecks the old tab. The
            // first call only shows. Reselecting the current tab changes no visibility and only
            // re-checks it.
            if (index != oldIndex && oldIndex != -1) {
                fragmentTransaction.hide(mFragmentList.get(oldIndex).getFragment());
                fragmentTransaction.show(
                        mFragmentList.get(index).getFragment());
                mFragmentList.get(oldIndex).setChecked(false);
            } else if (oldIndex == -1) {
                fragmentTransaction.show(mFragmentList.get(index).getFragment());
            }
            mFragmentList.get(index).setChecked(true);
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
            oldIndex = index;
            LogUtil.d(TAG, "switchContent::index is:" + index);
            switchTitle(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchTitle(final int index) {
        Fragment indexFrgment = mFragmentList.get(index).getFragment();
    }

    /**
     * Can be called from any thread, because the badge change is posted to the UI thread. The
     * index is a tab position, so its meaning depends on whether the live tab is present.
     */
    public void updateMsgCount(final int index, final int num) {
        LogUtil.d(TAG, "updateMsgCount tabIndex:" + index + " msgCount:" + num);
        runOnUiThread(() -> {
            if (mFragmentList != null) {
                if (mFragmentList.get(index) != null) {
                    mFragmentList.get(index).setNewMsgCount(num);
                }
            }
        });
        // While the application is flagged as running in the background, the launcher badge is set
        // to 0 after each count update.
        if (Iapplication.getInstance().isRunInBackground) {
            Utils.getInstance().setBadgeCount(0, false);
        }
    }

    /**
     * The count parameter is used as the tab position. The red point is toggled on the UI thread,
     * and nothing happens while the list is null or empty.
     */
    public void showRedPoint(final int count, final boolean isShow) {
        runOnUiThread(() -> {
            if (mFragmentList != null) {
                if (!mFragmentList.isEmpty()) {
                    if (mFragmentList.get(count) != null) {
                        mFragmentList.get(count).showRedPoint(isShow);
                    }
                }
            }
        });
    }

    /**
     * Prompts the user to enable notifications when they are disabled. It returns early if the
     * user has already chosen "no" before, which is persisted, or if this instance has already
     * prompted.
     */
    private void checkNotificationState() {
        try {
            final boolean isShow = SPCommonUtils.getInstance().isShowOpenNotify();
            LogUtil.d(TAG, "checkNotificationState::showOpenNotify is: " + isShow);
            if (isShow) {
                return;
            }
            if (checkNotifyShow) {
                return;
            }
            checkNotifyShow = true;
            final HashMap<String, Object> map = NotifyUtils.getInstance().getNotifyStatus();
            // The map's values are unboxed directly, so the "is_enable" and "import_value" keys
            // must be present. Importance is only logged and does not affect the decision.
            boolean isNotify = (boolean) map.get("is_enable");
            int notifyImport = (int) map.get("import_value");
            LogUtil.d(TAG, "Build.VERSION.SDK_INT is: " + Build.VERSION.SDK_INT + " " +
                    "and enable is: " + isNotify + " and importance is: " + notifyImport);
            if (!isNotify) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View mAlertDialogBarCustomeview = LayoutInflater.from(this)
                        .inflate(R.layout.open_notify_view, null);
                TextView yes = (TextView) mAlertDialogBarCustomeview.findViewById(R.id.open);
                TextView no = (TextView) mAlertDialogBarCustomeview.findViewById(R.id.cancel);
                builder.setView(mAlertDialogBarCustomeview);
                // The dialog cannot be cancelled, so the user must press one of the two buttons.
                // "Open" goes to the system notification settings; "cancel" saves the opt-out so
                // the prompt never returns.
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                if (yes != null) {
                    yes.setOnClickListener(v -> {
                        try {
                            NotifyUtils.getInstance().goToSetNotifyToShow(HaloMainActivity.this);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
                if (no != null) {
                    no.setOnClickListener(v -> {
                        SPCommonUtils.getInstance().putIsShowOpenNotify(true);
                        dialog.dismiss();
                    });
                }
                // A transparent window background lets the inflated layout's own shape show.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decides how startup connects, from the launch extras and the network state. A null intent
     * skips everything, including the failed-message check and the crash key below.
     */
    private void checkInitIntent(Intent data) {
        if (data == null) {
            LogUtil.d(TAG, "checkInitIntent::intent is null");
            return;
        }
        final boolean bNeedCheckPasscode = data.getBooleanExtra("check_pass_code", false);
        final boolean needAutoLogin = data.getBooleanExtra("need_auto_login", false);
        LogUtil.d(TAG, "checkInitIntent::check passcode is: " + bNeedCheckPasscode + " and need_auto_login is: " + needAutoLogin);
        if (NetworkUtils.isConnected()) {
            refreshConnectState(CONNECTING, "HaloMainActivity_checkInitIntent_1");
            // When a passcode check is pending or auto login is not requested, the connection is
            // treated as ready at once. The first data requests go out only if preferences also
            // say no auto login is needed.
            if (bNeedCheckPasscode || !needAutoLogin) {
                SPCommonUtils.getInstance().putWelcomeInit(false);
                refreshConnectState(SUCCESS, "HaloMainActivity_checkInitIntent_1");
                //chek notification is enable
                checkNotificationState();
                boolean needAutoLoginTest = SPCommonUtils.getInstance().getNeedAutoLogin(false);
                LogUtil.d(TAG, "checkInitIntent::needAutoLogin:" + needAutoLoginTest);
                if (!needAutoLoginTest) {
                    LogUtil.d(TAG, "checkInitIntent::request contact list");
                    TcpRequestHelper.getInstance().getDialogInfo();//get list
                    TcpRequestHelper.getInstance().getChoosePrice();
                    TcpRequestHelper.getInstance().getPlusInfo();
                    TcpRequestHelper.getInstance().getInviteUrl();
                    TcpRequestHelper.getInstance().getLevelInfo();
                } else {
                    LogUtil.d(TAG, "checkInitIntent::no need request contact list");
                }
            } else {
                // When auto login is requested and TCP is down, a connection to the stored IP
                // index starts and ConnectRunnable is armed to fire after 6000 ms. The "success"
                // event cancels it if the connection comes up first.
                if (!ServiceHandler.getInstance().tcpServerIsOk("HaloMainActivity_checkInitIntent")) {
                    LogUtil.d(TAG, "need reconnect tcp server");
                    final int currentConnectIPIndex = SPCommonUtils
                            .getInstance().getCurrentConnectIPIndex();
                    ServiceHandler.getInstance().startNewApiService(
                            "HaloMainActivity_begin login", currentConnectIPIndex);
                    LogUtil.d(TAG, "startApp::network ok and wait connect and currentConnectIPIndex is: "
                            + currentConnectIPIndex);
                    Iapplication.getInstance().getDelyHander().postDelayed(softConnectRunnable.get(), REQUEST_TIME_OUT - 3000);
                } else {
                    LogUtil.d(TAG, "checkInitIntent::begin request init time");
                    LogUtil.d(TAG, "double check connect state in p three");
                    // TCP is already up, so time is synced now. mSyncTimeResult stops a second
                    // sync on the next "success". Removing the watchdog before posting it keeps
                    // only one pending.
                    mSyncTimeResult = TcpRequestHelper.getInstance().syncTime();
                    Iapplication.getInstance().getDelyHander().removeCallbacks(CheckServerConnectState.getInstance());
                    Iapplication.getInstance().getDelyHander().postDelayed(CheckServerConnectState.getInstance(), REQUEST_TIME_OUT);

                }
            }
        } else {
            LogUtil.d(TAG, "checkInitIntent::no network");
            // With no network, the banner shows the failure state. refreshConnectState only logs,
            // so it does not clear the banner.
            networkChange(false);
            refreshConnectState(SUCCESS, "HaloMainActivity_checkInitIntent_2");
        }
        // Runs on every non-null intent, whether or not there is a network.
        handleSendFailMsg();
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.setCustomKey("userid", SPUserUtils.getInstance().getUid());
    }

    private void handleSendFailMsg() {
        try {
            LogUtil.d(TAG, "======handleSendFailMsg======");
            TempChatMessageHelper.getSingleton().checkSendFailMsgState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void networkChange(boolean isNet) {
        if (matchFragment != null) {
            matchFragment.closeMatchState();
        }
        if (liveMainFragment != null) {
            liveMainFragment.closeLoad();
        }
        changeNetStatus(!isNet ? FAIL : SUCCESS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second Back within 2000 ms sends a home intent, which moves the app to the background
        // without finishing this activity. For example, presses at 10000 and 11500 ms go home,
        // while a second press at 12500 ms shows the toast again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastBackTime < 2000) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                AppManager.getAppManager().simpleStartActivityNotSetFlag(this, intent);
                AppManager.isStartActivity = false;


                return true;

            } else {
                mLastBackTime = currentTime;
                toastShow(getResources().getString(R.string.two_exit));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // The cleanup below runs after super.onDestroy.
        super.onDestroy();
        NotifyUtils.getInstance().destroyNotify();
        MsgService.closeListener(TAG);
        NetworkChangeReceiver.removeListener();
        GoogleMessageService.removeGtokenLisenter();
        destroyMessengerTimer();
        if (updateDialog != null) {
            updateDialog.dismissDialog();
            updateDialog = null;
        }
        // The callback is removed and the reference cleared; connectRunnable keeps the runnable
        // reachable until then.
        if (softConnectRunnable != null) {
            if (softConnectRunnable.get() != null) {
                Iapplication.getInstance().getDelyHander().removeCallbacks(softConnectRunnable.get());
                softConnectRunnable = null;
            }
        }
        if (mGeneralDialog != null) {
            mGeneralDialog.dismiss();
            mGeneralDialog = null;
        }
        // Clearing the list and nulling the fragments lets initViewWithTheme detect a destroyed
        // state and rebuild.
        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        mFragmentList = null;
        mChatFragment = null;
        matchHistoryFragment = null;
        liveMainFragment = null;
        matchFragment = null;
        meFragment = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the cached coin string at once. The balance request's ack later replaces it with a
        // value rounded to two places.
        TcpRequestHelper.getInstance().getBalance();
        ponyCoinText.setText(SPUserUtils.getInstance().getCoin());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 399 comes from the unknown-sources settings screen that
        // onRequestPermissionsResult opens. Any result other than OK shows a long toast, then
        // finishes every activity and kills the process after 1000 ms.
        if (requestCode == 399) {
            if (resultCode != Activity.RESULT_OK) {
                LogUtil.d(TAG, "cancel install");
                ToastShowLongTime(getResources().getString(R.string.install_cancel));
                Handler handler = new Handler(getMainLooper());
                handler.postDelayed(() -> {
                    AppManager.getAppManager().finishAllActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }, 1000);
            }
        }
    }

    @Override
    public void ResNoData(final String type, final boolean isok, final Object data) {
        runOnUiThread(() -> {
            if (data.toString().contains(TAG)) {
                switch (type) {
                    // tcp connected
                    case "success":
                        // A connection cancels the pending reconnect watchdog.
                        // softConnectRunnable is null after onDestroy.
                        Iapplication.getInstance().getDelyHander().removeCallbacks(softConnectRunnable.get());
                        // The banner is updated only once the tab list exists. If checkInitIntent
                        // did not already sync time, it syncs now and re-arms the watchdog;
                        // otherwise it clears the flag so the next connection syncs.
                        try {
                            LogUtil.d(TAG, "CONNECT_TCP_SUCCESS");
                            if (mFragmentList != null) {
                                changeNetStatus(SUCCESS);
                            }
                            if (!mSyncTimeResult) {
                                TcpRequestHelper.getInstance().syncTime();
                                Iapplication.getInstance().getDelyHander().removeCallbacks(CheckServerConnectState.getInstance());
                                Iapplication.getInstance().getDelyHander().postDelayed(CheckServerConnectState.getInstance(), REQUEST_TIME_OUT);
                            } else {
                                mSyncTimeResult = false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "56789012":
                        final boolean autoLoginResult = TcpRequestHelper.getInstance().autoLogin(TAG + "_CRC_SET_SESSION_INFO");
                        LogUtil.d(TAG, "do request auto login by reset DC and result is: " + autoLoginResult);
                        break;
                    case "reconnect_server":
                        // A reconnect event that arrives while finishing is dropped before any
                        // view is touched.
                        if (isFinishing()) {
                            return;
                        }
                        if (mFragmentList != null) {
                            changeNetStatus(CONNECTING);
                        }
                        refreshConnectState(CONNECTING, "HaloMainActivity_ResNoData_1");
                        break;
                    // CRC_SYNC_TIME_ACK
                    case "66678a0f":
                        LogUtil.d(TAG, "===CRC_SYNC_TIME_ACK===");
                        //success
                        CheckServerConnectState.cancelRunable();
                        LogUtil.d(TAG, "CRC_SYNC_TIME_ACK::sync time success");
                        TcpRequestHelper.getInstance().setAutoLogin(false);
                        if (!TcpRequestHelper.getInstance().autoLogin(TAG + "_CRC_SYNC_TIME_ACK")) {
                            LogUtil.d(TAG, "CRC_SYNC_TIME_ACK::do request auto login error after request sync time");
                            TcpRequestHelper.getInstance().requestDC(TAG + "_CRC_SYNC_TIME_ACK");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void ResWithData(final String type, final Object data, Object tag) {
        runOnUiThread(() -> {
            if (tag.toString().contains(TAG)) {
                switch (type) {
                    // CRC_RES_DIALOGS
                    case "a5678a03":
                        LogUtil.d(TAG, "CRC_RES_DIALOGS:dialog is obtained");
                        // The unread total is read when the response arrives and applied to tab 3
                        // after 1000 ms. The msg_unread and notify_unread values from the payload
                        // are only logged.
                        int old_msgcount = Utils.getInstance().getAllUnReadMsgCount();
                        HashMap<String, Object> map = (HashMap<String, Object>) data;
                        final int msg_unread = (int) map.get("msg_unread");
                        final int notify_unread = (int) map.get("notify_unread");
                        LogUtil.d(TAG, "init bottom unread msg count msg unread is "
                                + msg_unread + " notify unread is: " + notify_unread);
                        LogUtil.d(TAG, "old_unreadmsg_count: " + old_msgcount);
                        Iapplication.getInstance().getDelyHander().postDelayed(() -> updateMsgCount(3, old_msgcount), 1000);
                        break;
                    // auto login ok
                    case "98888c2b":
                        refreshConnectState(SUCCESS, "HaloMainActivity_ResNoData_2");
                        // The follow-up requests run only when preferences say no further auto
                        // login is needed. The state is marked SUCCESS before this check either
                        // way.
                        if (!SPCommonUtils.getInstance().getNeedAutoLogin(false)) {
                            TcpRequestHelper.getInstance().getDialogInfo();//get list
                            TcpRequestHelper.getInstance().getChoosePrice();
                            TcpRequestHelper.getInstance().getPlusInfo();
                            TcpRequestHelper.getInstance().getInviteUrl();
                            // User type 3 gets the model price and the one-time notice. For any
                            // other type the notice flag is set back to true, so the notice can
                            // show once the user is type 3.
                            if (SPUserUtils.getInstance().getUserType() == 3) {
                                SPCommonUtils.getInstance().setPriceFrom(true);
                                TcpRequestHelper.getInstance().getModelPrice(SPUserUtils.getInstance().getUid());
                                if (SPUserUtils.getInstance().isShowNotice()) {
                                    showNoticeMsg();
                                }
                            } else {
                                SPUserUtils.getInstance().setShowNotice(true);
                            }
                            TcpRequestHelper.getInstance().getOnOffProducts(1);
                            TcpRequestHelper.getInstance().getLevelInfo();
                            if (Iapplication.getInstance().getOssClient() != null) {
                                TcpRequestHelper.getInstance().getCover(SPUserUtils.getInstance().getUid());
                            }

                            // The first-charge info is requested only when "from" is not 0 and the
                            // user has not made a first recharge.
                            if (from != 0) {
                                LogUtil.d(TAG, "from:" + from + " firstRecharge:" +
                                        SPUserUtils.getInstance().isFirstRecharge());
                                if (!SPUserUtils.getInstance().isFirstRecharge()) {
                                    TcpRequestHelper.getInstance().getFirstChargeInfo();
                                }
                            }
                        }
                        User.Res_auto_login_ok_v2 result2 = (User.Res_auto_login_ok_v2) data;
                        updateMsgCount(3, result2.getMissedAgora());
                        // 标记是否加载过 下次不加载
                        SPCommonUtils.getInstance().putWelcomeInit(false);
                        TranslateUtils.Companion.getFaceT(this);
                        // An auto-login-complete listener must be registered by the time this
                        // response arrives; otherwise requireNonNull throws, and no catch
                        // surrounds it here.
                        Objects.requireNonNull(UiChangeControlUtils.Companion.getAutoLoginCompleteListener()).autoLoginComplete();
                        break;
                    // charge order checked
                    case "a7778c3e":
                        LogUtil.d(TAG, "checkChargeOrder success start");
                        Charge.check_charge_order_ack orderAck = (Charge.check_charge_order_ack) data;
                        String oldcoins = SPUserUtils.getInstance().getCoin();
                        int coins = orderAck.getCoins();
                        // The charged coins are added to the cached coin string parsed as a
                        // double. For example, "12.5" plus 30 is stored as 42.5. The cached value
                        // must parse as a number.
                        double coinNum = Double.parseDouble(oldcoins) + coins;
                        SPUserUtils.getInstance().setCoin(coinNum);
                        String tempOrderId = SPCommonUtils.getInstance().getTempleGoodSku();
                        // A pending SKU means a purchase is still recorded locally. Its order info
                        // and the SKU are cleared after the charge is confirmed.
                        if (!TextUtils.isEmpty(tempOrderId)) {
                            SPCommonUtils.getInstance().setOrderInfo("", tempOrderId);
                            SPCommonUtils.getInstance().setTempleGoodSku("");
                        }
                        LogUtil.d(TAG, "checkChargeOrder success end");
                        break;
                    // CRC_GET_FIRST_CHARGE_INFO_ACK
                    case "a7778d22":
                        LogUtil.d(TAG, "CRC_GET_FIRST_CHARGE_INFO_ACK");
                        break;
                    // CRC_GET_BALANCE_ACK
                    case "a7778c6e":
                        Game.get_balance_ack result3 = (Game.get_balance_ack) data;
                        double diamond = result3.getDiamond();
                        LogUtil.d(TAG, "CRC_GET_BALANCE_ACK diamond:" + diamond);
                        // The server balance replaces the cached coins outright, unlike the charge
                        // case, which adds to them.
                        SPUserUtils.getInstance().setCoin(diamond);

                        if (!TextUtils.isEmpty(String.valueOf(diamond))) {
                            ponyCoinText.setText(Utils.getInstance().doubleToString(diamond, 2));
                        } else {
                            ponyCoinText.setText("0");
                        }
                        break;
                    // incoming message banner
                    case "a8000009":
                        TempChatMessageBean bean = (TempChatMessageBean) data;
                        // Each new incoming message replaces the preview content and restarts its
                        // countdown.
                        showMessengerDialog(bean);
                        break;
                    // CRC_INVITE_GEN_URL_ACK
                    case "a8000031":
                        Invite.Invite_gen_url_ack inviteAck = (Invite.Invite_gen_url_ack) data;
                        String url = inviteAck.getUrl();
                        LogUtil.d(TAG, "CRC_INVITE_GEN_URL_ACK shareUrl:" + url);
                        SPUserUtils.getInstance().setShareUrl(url);
                        break;
                    // model price
                    case "a7778c9e":
                        // The payload is unboxed as a double and stored as a string; for example
                        // 1.5 is stored as "1.5".
                        double price = (double) data;
                        SPUserUtils.getInstance().setMyPrice(String.valueOf(price));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //公告
    private void showNoticeMsg() {
        // Builds a local system message from uid -2333, addressed to the current user, and inserts
        // it as already received and shown in the chat list. Clearing the flag afterwards keeps it
        // to one insert until the flag is set again.
        final ChatMessageHelperBean helperBean = new ChatMessageHelperBean();
        ChatMessageBean bean = new ChatMessageBean();
        bean.setNickname("BatLite Official");
        bean.setBestNum(false);
        bean.setRemark("");
        bean.setUrlPath("batLite_official");
        bean.setKf(false);
        LogUtil.d(TAG, "nickname==>" + bean.getNickname() + "==remark==>" + bean.getRemark());
        bean.setDecryError(false);
        bean.setStatus(0);
        bean.setDeletTime(0);
        bean.setContent(getResources().getString(R.string.show_notice));
        // A fresh UUID gives this local message its own fp value, and the current time is used as
        // its timestamp.
        bean.setFp(UUIDGenerator.getUUID());
        bean.setTime(System.currentTimeMillis());
        bean.setIs_burn(false);
        bean.setShow_in_chatlist(true);
        bean.setChat_type(0);
        bean.setToUid(SPUserUtils.getInstance().getUid());
        bean.setUid(-2333);

        helperBean.setSourceType(2);
        helperBean.setState(5);
        helperBean.setShowTime(true);
        helperBean.setChatType(0);
        helperBean.setOffline(false);
        helperBean.setChatMessageBean(bean);
        helperBean.setReceived(true);
        helperBean.setIs_remain_offline(false);
        TempChatMessageHelper.getSingleton().insertData(false, helperBean);
        SPUserUtils.getInstance().setShowNotice(false);
    }

    @Override
    public void Error(final int type, final String text, Object pairs) {
        // Codes 503, 504 and 505 return at once, without posting to the UI thread.
        if (type == 503 || type == 504 || type == 505) {
            return;
        }
        runOnUiThread(() -> {
            try {
                LogUtil.d(TAG, "request error: " + text);
                switch (type) {
                    case 201:
                        LogUtil.d(TAG, "user no found!");
                        break;
                    case 500:
                        // The force-update dialog appears only at the highest log level. Otherwise
                        // the server text is shown as a toast.
                        if (LogUtil.getLogLevel() == LogUtil.Level.Level_HIGH.ordinal()) {
                            updateDialog = new ForceUpdateDialog(HaloMainActivity.this, text, type);
                            updateDialog.showDialog();
                            updateDialog.setOnForceUpdateListener(updateListener);
                        } else {
                            ToastShow(text);
                        }
                        break;
                    case 499:
                        LogUtil.d(TAG, "CONNECT_SERVER_ERROR::" + text);
                        // Each connect error below five attempts reconnects using the counter as
                        // the IP index and re-arms ConnectRunnable for 6000 ms. From the sixth
                        // error on, the stored IP index is reset to 0 instead. The counter grows
                        // in both branches.
                        if (connect_timeout_time <= 4) {
                            ServiceHandler.getInstance().startNewApiService(
                                    "HaloMainActivity_reconnect", connect_timeout_time);
                            Iapplication.getInstance().getDelyHander().removeCallbacks(softConnectRunnable.get());
                            Iapplication.getInstance().getDelyHander().postDelayed(softConnectRunnable.get(), REQUEST_TIME_OUT - 3000);
                        } else {
                            LogUtil.d(TAG, "CONNECT_SERVER_ERROR show proxy notify");
                            SPCommonUtils.getInstance().putCurrentConnectIPIndex(0);
                        }
                        connect_timeout_time++;
                        break;
                    default:
                        ToastShow(text);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void jump(boolean needPair) {
        LogUtil.d(TAG, "jump is start isNeedMatch:" + needPair);
        switchContent(0);
    }

    @Override
    public void avatarChange() {
        LogUtil.d(TAG, "change is start");
        if (matchFragment != null) {
            matchFragment.updateAvatar();
        }
    }

    @Override
    public void updateRed(int num, int count) {
        updateMsgCount(num, count);
    }

    @Override
    public void changeRed(int num, boolean isClear) {
        // isClear true hides the tab's red point, and false shows it.
        showRedPoint(num, !isClear);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission 10001 is denied or the result is empty, the unknown-app-sources settings
        // screen for this package opens with request code 399. This needs API 26 or later; on
        // older versions nothing happens.
        if (requestCode == 10001) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    AppManager.getAppManager().simpleStartActivityForResult(this, intent, 399);
                }
            }
        }
    }

    @Override
    public void goWork() {
        switchContent(0);
    }


    /**
     * @param connectState 连接服务器的状态
     */
    public void refreshConnectState(int connectState, String tag) {
        LogUtil.d(TAG, "refreshConnectState::state is: " + connectState + " and tag is: " + tag);
    }


    @Override
    protected void initViewWithTheme() {
        try {
            if (mFragmentList == null) {
                mFragmentList = new ArrayList<>();
                mChatFragment = new ChatFragment();
                matchHistoryFragment = new HistoryFragment();
                liveMainFragment = new LiveMainFragment();
                matchFragment = new MatchFragment();
                meFragment = new MeFragment();
            }
            mFragmentList.clear();
            Objects.requireNonNull(addTab).removeAllViews();
            int fixIndex = oldIndex == -1 ? 0 : oldIndex;
            toggleTabItemIcon(fixIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only user type 3 with a bill amount above 0 gets the live tab, which gives five tabs: match,
     * live, history, chat, me. Everyone else gets four (match, history, chat, me), so positions
     * after 0 shift down by one.
     */
    private void toggleTabItemIcon(int index) {
        final int userType = SPUserUtils.getInstance().getUserType();
        final String billAmount = SPUserUtils.getInstance().getBillAmount();
        boolean isShow = false;
        if (userType == 3) {
            // The bill amount is parsed only for user type 3, and it must be a number string or
            // parseDouble throws.
            final double v_unpaid_bill = Double.parseDouble(billAmount);
            if (v_unpaid_bill > 0) {
                isShow = true;
            }
        }
        mFragmentList.add(new TabItem(R.mipmap.halo_live_off, R.mipmap.halo_live_on, matchFragment));
        if (isShow) {
            mFragmentList.add(new TabItem(R.mipmap.halo_match_off, R.mipmap.halo_match_on, liveMainFragment));

        }
        mFragmentList.add(new TabItem(R.mipmap.halo_history_off, R.mipmap.halo_history_on, matchHistoryFragment));
        mFragmentList.add(new TabItem(R.mipmap.halo_chat_off, R.mipmap.halo_chat_on, mChatFragment));
        mFragmentList.add(new TabItem(R.mipmap.halo_me_off, R.mipmap.halo_me_on, meFragment));

        // Each tab uses its own transaction. A fragment not yet in the manager is added to the
        // frame hidden, so a fragment that is already added is not duplicated on rebuild.
        for (int i = 0; i < mFragmentList.size(); i++) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!mFragmentList.get(i).getFragment().isAdded()) {
                fragmentTransaction.add(R.id.main_tab_frame, mFragmentList.get(i).getFragment());
                fragmentTransaction.hide(mFragmentList.get(i).getFragment());
            }
            fragmentTransaction.commitAllowingStateLoss();
            TabItem tabIndicator = mFragmentList.get(i);
            View tabView = tabIndicator.getTabView(this);
            // The position stored as the tag is what the click listener passes to switchContent.
            tabView.setTag(i);
            addTab.addView(tabView);
            tabView.setOnClickListener(v -> switchContent((int) v.getTag()));


            // Every tab starts unchecked. switchContent then checks only the selected one.
            tabIndicator.setChecked(false);
        }
        switchContent(index);
    }


    @Override
    public void tokenComplete() {
        LogUtil.d(TAG, "tokenComplete::google token is ok");
        TcpRequestHelper.getInstance().pushToken();

    }


    /**
     * Fires when a connection attempt gets no "success" in time. It applies the same retry budget
     * as error 499: while the counter is 0 to 4 it reconnects with the counter as the IP index and
     * re-arms itself for 6000 ms, and afterwards it resets the stored IP index to 0.
     */
    class ConnectRunnable implements Runnable {
        @Override
        public void run() {
            // A null soft reference means onDestroy has run, so the runnable only logs.
            if (softConnectRunnable != null) {
                if (connect_timeout_time <= 4) {
                    LogUtil.d(TAG, "ConnectRunnable::connect time out");
                    ServiceHandler.getInstance().startNewApiService(
                            "HaloMainActivity_reconnect", connect_timeout_time);
                    Iapplication.getInstance().getDelyHander().removeCallbacks(softConnectRunnable.get());
                    Iapplication.getInstance().getDelyHander().postDelayed(softConnectRunnable.get(), REQUEST_TIME_OUT - 3000);
                } else {
                    LogUtil.d(TAG, "ConnectRunnable::show proxy notify");
                    SPCommonUtils.getInstance().putCurrentConnectIPIndex(0);
                }
                connect_timeout_time++;
            } else {
                LogUtil.d(TAG, "ConnectRunnable::no net work");
            }
        }
    }

    private void addFragmentListener() {
        // When the fragment manager attaches a fragment, it fills whichever matching field is
        // still null. Fields that already hold an instance keep it.
        getSupportFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> {
            if (mChatFragment == null && fragment instanceof ChatFragment) {
                mChatFragment = (ChatFragment) fragment;
            } else if (liveMainFragment == null && fragment instanceof LiveMainFragment) {
                liveMainFragment = (LiveMainFragment) fragment;
            } else if (matchHistoryFragment == null && fragment instanceof HistoryFragment) {
                matchHistoryFragment = (HistoryFragment) fragment;
            } else if (matchFragment == null && fragment instanceof MatchFragment) {
                matchFragment = (MatchFragment) fragment;
            } else if (meFragment == null && fragment instanceof MeFragment) {
                meFragment = (MeFragment) fragment;
            }
        });
    }


    /**
     * The view becomes GONE before the exit animation starts. The animation resource must be a
     * translate animation, or the cast fails.
     */
    private void setHideAnimation(View view) {
        view.setVisibility(View.GONE);
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.message_out);
        view.startAnimation(animation);
    }

    /**
     * The view becomes VISIBLE and then plays the entry animation, which must also be a translate
     * animation.
     */
    private void setShowAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.message_in);
        view.startAnimation(animation);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * 显示服务窗提示框
     *
     * @param msg 消息
     */
    private void showMessengerDialog(TempChatMessageBean msg) {
        // Restarting the timer gives each message a full countdown. A preview that is already
        // visible is hidden and shown again so the entry animation replays.
        startMessengerTimer();
        if (rlItem.isShown()) {
            setHideAnimation(rlItem);
            rlItem.setVisibility(View.GONE);
        }
        setShowAnimation(rlItem);
        rlItem.setVisibility(View.VISIBLE);
        String url = msg.getAvatar();
        String nickName = msg.getNickName();
        String content = msg.getContent();
        int type = msg.getStatus();
        // Status 1, 3 and 8 replace the content with a localized label. Any other status shows the
        // message content itself.
        switch (type) {
            case 1:
                content = getResources().getString(R.string.picture);
                break;
            case 3:
                content = getResources().getString(R.string.get_video);
                break;
            case 8:
                content = getResources().getString(R.string.get_gift);
                break;
            default:
                break;
        }
        msgTextView.setText(content);
        userNikeName.setText(nickName);
        // The avatar is circle-cropped with a half-size thumbnail first. It is not cached on disk,
        // and the default female avatar is shown if loading fails.
        Glide.with(this).load(url).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).thumbnail(0.5f)
                .error(R.mipmap.me_user_head_default_female)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(headImage);
    }

    private void initMessengerTime() {
        LogUtil.d(TAG, "initMessengerTime");
        // The TimerTask runs on the Timer's own thread, so each tick posts to the UI thread before
        // it touches the count or the view.
        messengerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    LogUtil.d(TAG, "messenger match time out time:" + messengerTime);
                    if (messengerTime == 0) {
                        destroyMessengerTimer();
                        setHideAnimation(rlItem);
                        rlItem.setVisibility(View.GONE);
                    } else {
                        messengerTime--;
                    }
                });
            }
        };
        // A cancelled Timer cannot be scheduled again, so each start creates a new one.
        messengerTimer = new Timer();
    }

    private void destroyMessengerTimer() {
        LogUtil.d(TAG, "destroyMessengerTimer");
        // Resetting the count here means every later start begins again at 4.
        messengerTime = 4;
        if (messengerTimer != null) {
            messengerTimer.cancel();
            messengerTimer = null;
        }
        if (messengerTask != null) {
            messengerTask.cancel();
            messengerTask = null;
        }
    }

    private void startMessengerTimer() {
        LogUtil.d(TAG, "startMessengerTimer");
        destroyMessengerTimer();
        initMessengerTime();
        // Delay 0 and period 1000 ms, so the first tick runs at once and one follows each second.
        messengerTimer.schedule(messengerTask, 0, 1000);
    }

    private void changeNetStatus(int status) {
        // CONNECTING shows the banner with its spinner, FAIL shows the banner with the error text,
        // and SUCCESS hides all three views.
        switch (status) {
            case CONNECTING:
                net_rl.setVisibility(View.VISIBLE);
                re_img.setVisibility(View.VISIBLE);
                netErrorRe.setVisibility(View.GONE);
                break;
            case SUCCESS:
                net_rl.setVisibility(View.GONE);
                re_img.setVisibility(View.GONE);
                netErrorRe.setVisibility(View.GONE);
                break;
            case FAIL:
                net_rl.setVisibility(View.VISIBLE);
                re_img.setVisibility(View.GONE);
                netErrorRe.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
