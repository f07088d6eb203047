/*
 * Runs the one-to-one chat screen for the contact whose id arrives in the "QueryId" extra. It
 * loads stored messages page by page from TempChatMessageHelper into a SingleChatAdapter, then
 * keeps the list current through callbacks: DataChange, StateChange, CallSateChange and
 * DataProgress from the message store, and Success and FileError from file tasks. It also handles
 * keyed MsgService responses filtered by TAG and EventBus BaseBean events. init picks one of three
 * set-up paths from the id. If the contact has no local profile, most set-up waits until the model
 * detail response arrives. Outgoing images, videos and gifts go through TempChatSenderManagement.
 * onDestroy undoes the registrations made by init, initData and initWidget.
 */
package com.code.batlite.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import lorbenix.Modstage;
import lorbenix.User;
import lorbenix.UsersMid;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.code.batlite.R;
import com.code.batlite.adapter.CommonFragmentPagerAdapter;
import com.code.batlite.adapter.SingleChatAdapter;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.base.MvpActivity;
import com.code.batlite.bean.ZlFullMeidoInfo;
import com.code.batlite.fragment.ChatEmotionFragment;
import com.code.batlite.netty.MainFileTask;
import com.code.batlite.netty.TempChatSenderManagement;
import com.code.batlite.netty.TempMessageLoopThread;
import com.code.batlite.receiver.HeadsetReceiver;
import com.code.batlite.service.MsgService;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.utils.BatFileUtils;
import com.code.batlite.utils.CountryUtils;
import com.code.batlite.utils.GlideEngine;
import com.code.batlite.utils.GlobalOnItemClickManagerUtils;
import com.code.batlite.utils.MediaManager;
import com.code.batlite.utils.MediaViewerUtil;
import com.code.batlite.utils.NettyFileUtils;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.Transmission;
import com.code.batlite.utils.Utils;
import com.code.batlite.utils.msgutils.TempChatDataToInterfaceData;
import com.code.batlite.utils.notifyutils.NotifyUtils;
import com.code.batlite.view.VoiceRectView;
import com.code.batlite.view.dialog.GeneralDialog;
import com.code.batlite.view.pop.ChatFailPop;
import com.code.batlite.view.pop.ChatMessageClick;
import com.code.batlite.view.pop.HaloChatSetPop;
import com.code.batlite.view.uploadImageChatLodingView;
import com.code.batlite.widget.CustomProgressBarTwo;
import com.code.batlite.widget.EmotionInputDetector;
import com.code.batlite.widget.GifTextView;
import com.code.batlite.widget.NoScrollViewPager;
import com.code.data.sql.sqlbean.LastChatTime;
import com.code.data.sql.sqlbean.TempChatListBean;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.data.sql.sqlbean.UserSplitFileBean;
import com.code.data.sql.sqlhelper.TempChatListHelper;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.data.sql.sqlhelper.UserFriendsHelper;
import com.code.data.sql.sqlhelper.UserSplitFileHelper;
import com.code.data.utils.ShowTimeUtils;
import com.code.library.bean.chatbean.chat.ChatBaseBean;
import com.code.library.bean.chatbean.chat.ChatImageBean;
import com.code.library.bean.chatbean.chat.ChatVideoBean;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.code.library.bean.requestbean.BaseBean;
import com.code.library.bean.requestbean.RequestFileBean;
import com.code.library.bean.responsebean.SearchUserInfoBean;
import com.code.library.utils.AppManager;
import com.code.library.utils.DialogUtils;
import com.code.library.utils.FileUtil;
import com.code.library.utils.ImgUtils;
import com.code.library.utils.LogUtil;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.ScreenShotManager;
import com.code.library.utils.TextVUtils;
import com.code.library.utils.TimeUtils;
import com.contrarywind.view.WheelView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *单人聊天界面
 */
public class ChatActivity extends MvpActivity implements
        GoogleApiClient.OnConnectionFailedListener,
        TempChatMessageHelper.GreenDaoDataListener,
        DialogUtils.IDialogTimeOut, MsgService.ResDataListener, BatFileUtils.SendErrorLinstener, MainFileTask.FileListener {
    /**
     * TAG has three jobs besides logging. It is the key this screen registers with MsgService and
     * closes in onDestroy. It is the substring ResNoData and ResWithData look for in a response
     * tag. It is passed to findLocalMediaFileByUrl when cover files are looked up. Changing it
     * changes which responses reach this activity.
     */
    public static final String TAG = "ChatActivity";
    @BindView(R.id.RefreshView)
    SmartRefreshLayout RefreshView;

    @BindView(R.id.wheel)
    WheelView wheel;
    @BindView(R.id.vp_item)
    ViewPager vpItem;

    @BindView(R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.llreChat)
    LinearLayout llreChat;

    @BindView(R.id.my_chat_list)
    RecyclerView mychatList;
    @BindView(2131362155)
    EditText editText;
    @BindView(R.id.tvSend)
    ImageView tvSend;
    @BindView(R.id.emotion_layout)
    RelativeLayout emotionLayout;
    @BindView(R.id.emotion_add)
    ImageView emotionAdd;
    @BindView(R.id.giftButton)
    ImageView giftButton;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvVipLabel)
    ImageView tvVipLabel;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(2131362304)
    ImageView ivBack;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.view_state)
    View viewState;
    @BindView(R.id.bottom_function)
    LinearLayout mBottomFunction;

    @BindView(R.id.more_list)
    RecyclerView moreList;
    @BindView(R.id.voice_text)
    TextView voiceText;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.llNoMessage)
    LinearLayout llNoMessage;

    @BindView(R.id.voice_iv)
    ImageView voiceIv;
    @BindView(R.id.left_slide_iv)
    ImageView leftSlideIv;


    @BindView(R.id.del_up_iv)
    ImageView del;
    @BindView(R.id.del_on_iv)
    ImageView del1;
    @BindView(R.id.left_vola_iv)
    VoiceRectView volaLeftIv;
    @BindView(R.id.right_vola_iv)
    VoiceRectView volaRightIv;
    @BindView(R.id.voice_time_tv)
    TextView timeTv;
    @BindView(R.id.voice_rl)
    RelativeLayout voiceRl;
    @BindView(R.id.more_ll)
    LinearLayout moreLl;
    @BindView(R.id.reply_index)
    View mReplyIndex;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.iv_time)
    ImageView ivTime;


    @BindView(R.id.free_num_tv)
    TextView free_num_tv;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    /**
     * Remaining free-message count shown in free_num_tv. It is set by the "a7778c11" response and
     * lowered by one for each "a8000002" no-data response, but never below zero.
     */
    private int freeNum;

    private static final int MY_PERMISSION_REQUEST_CODE_1 = 10000;
    private static final int MY_PERMISSION_REQUEST_CODE_2 = 10001;
    /**
     * Both constants are passed as the last two arguments of every paged getData call: 0 as the
     * page and 20 as the size.
     */
    private final int PageNumber = 0;
    private final int IndexNumber = 20;
    /**
     * Time cursor passed to paged getData calls. initData and resetMessage set it to twice the
     * current time, a value above any real message time. Once a page loads, it moves to the oldest
     * loaded message, so each pull-to-refresh asks for the batch bounded by that message.
     */
    private long mFirstMsgTime;
    /**
     * Time of the last message in the adapter. It is refreshed after each load or incoming message
     * and saved through saveCurrentTime.
     */
    private long mLastMsgTime;
    private EmotionInputDetector mDetector;
    private boolean isLogout;
    /**
     * Contact id for this chat, read from the intent. -1 makes init close the screen. -2333
     * selects the fixed read-only set-up branch. Any other value is treated as a friend or model
     * id.
     */
    private int QueryId;
    /**
     * When not -1, the first load uses the time-based getData overload instead of paging. loadData
     * resets it to -1 after one use, so later refreshes page normally.
     */
    private long historyTime;
    /**
     * Viewer entries for every image and video currently in the adapter, in adapter order.
     * onImageClick passes the list to MediaViewerUtil. toDeletePosition and resetMessage keep it
     * in step with the adapter.
     */
    private final List<ZlFullMeidoInfo> mediaLists = new ArrayList<>();
    private HeadsetReceiver headsetReceiver;
    private SingleChatAdapter chatAdapter;
    private int mSelfId;
    private int moreCount;
    private UserFriendsInfoBean userFriendsInfoBean;
    private SearchUserInfoBean searchUserInfoBean;
    /**
     * Starts from the "friendtype" extra and is overwritten by the model detail status. initData
     * uses it to set the debug flag.
     */
    private int userType = -1;
    private HaloChatSetPop haloChatSetPop;
    /**
     * True only between onResume and onPause. DataChange uses it to mark incoming messages with
     * send state 5 only while the screen is in front.
     */
    private boolean isRunning = false;
    private CustomHandler customHandler;
    private CustomProgressBarTwo openVoiceProgress;
    private ChatMessageClick chatMessageClick;
    private GeneralDialog generalDialog;
    private String[] permissionList1 = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    private String[] permissionList2 = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };
    private boolean isSupport = false;
    private Bitmap bgBitmap;
    private int cCover_type = 0;//1:图片,2:视频
    /**
     * A local file path, a remote address whose download has only just been started, or an empty
     * string. The value comes from downloadVideoFile or downloadPictureFile and is passed on to
     * the input detector.
     */
    private String cCover_url ="";
    /**
     * User type from the "a7778c46" search response. It is -1 until that response arrives, and
     * initWidget passes it to the detector.
     */
    private int tempUserType = -1;


    @OnClick({R.id.ivVideo})
    public void onViewClicked(View view) {
        // The video icon only forwards the "video" choice to the input detector. The click is
        // ignored while the detector does not exist yet, for example while the model detail is
        // still pending.
        switch (view.getId()) {
            case R.id.ivVideo:
                if(mDetector != null){
                    mDetector.setOnClickSelect("video");
                }
                break;
        }
    }


    /**
     * Static count of incoming messages (sending mode 2) that DataChange received while the
     * application ran in the background. initWidget resets it to 0.
     */
    public static int mRecevierMsgNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        immersive(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // init registers this activity with MsgService under TAG before the three requests below
        // are sent. Their responses come back through ResWithData, so the order matters.
        init();
        TcpRequestHelper.getInstance().getFreeMsg();
        TcpRequestHelper.getInstance().getUserOnlineState(QueryId);
        TcpRequestHelper.getInstance().getCover(QueryId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            isRunning = true;
            // The -2333 chat keeps the hidden controls set by init. For other chats the visibility
            // rules are applied again on every resume, because the user type and plus step may
            // change while the screen is in the background.
            if (QueryId != -2333) {
                NotifyUtils.getInstance().clearNotification(QueryId);
                // A support chat, or a local user of type 3, loses both the re-chat bar and the
                // video button. Otherwise the re-chat bar shows only while the plus step is 0 or
                // less.
                if (isSupport || SPUserUtils.getInstance().getUserType() == 3) {
                    llreChat.setVisibility(View.GONE);
                    ivVideo.setVisibility(View.GONE);
                } else {
                    if(SPUserUtils.getInstance().getPlusStep() > 0){
                        llreChat.setVisibility(View.GONE);
                    }else {
                        llreChat.setVisibility(View.VISIBLE);
                    }

                    ivVideo.setVisibility(View.VISIBLE);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The long-press menu is dismissed here so it does not outlive the visible screen. The
        // field is cleared, so DataChange will not dismiss it a second time.
        isRunning = false;
        if (chatMessageClick != null) {
            chatMessageClick.dismiss();
            chatMessageClick = null;
        }
        mychatList.removeOnScrollListener(MyScrollListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the burn folder under the app's external Documents
        // directory is deleted. requireNonNull throws if that storage directory is unavailable.
        FileUtil.getInstance().deleteFile(new File(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)).getPath() + "//burn/"));
        // Every tag still queued in the application's time-message and voice-message task lists
        // has its MainFileTask listener closed. This stops file callbacks from reaching the
        // destroyed activity.
        ConcurrentLinkedQueue<String> list = Iapplication.getInstance().getmTimeMsgTaskList();
        if (list != null && !list.isEmpty()) {
            for (String tag : list) {
                MainFileTask.closeFileListener(tag);
            }
        }
        ConcurrentLinkedQueue<String> listVoice = Iapplication.getInstance().getmSingleVoiceMsgTaskList();
        if (listVoice != null && !listVoice.isEmpty()) {
            for (String tag : listVoice) {
                MainFileTask.closeFileListener(tag);
            }
        }
        // The check is needed because EventBus registration only happens in initData. A chat
        // closed before initData ran, such as one with a missing id or a pending model detail,
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeStickyEvent(this);
            EventBus.getDefault().unregister(this);
        }
        BatFileUtils.getInstance().closeSendErrorLinstener();
        DialogUtils.getInstence().removeDialogTimeOutListener();
        Transmission.getInstance().removeTransmissionListener();
        GlobalOnItemClickManagerUtils.getInstance().ClearData();
        TempChatMessageHelper.getSingleton().removeGreenDaoDataListener();
        unRegisterScreenShot();
        unRegisterSensorListener();
        unRegisterHeadset();
        MediaManager.getInstance().release();
        MsgService.closeListener(TAG);
        if (mDetector != null) {
            mDetector.cancel();
        }
        if (onScreenShotListener != null) {
            onScreenShotListener = null;
        }
        if (sensorManager != null) {
            sensorManager = null;
        }
        if (sensor != null) {
            sensor = null;
        }
        if (generalDialog != null) {
            generalDialog.dismiss();
            generalDialog = null;
        }
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
        // Detaching clears the handler's weak references, so a message already queued stops at its
        // null check. Removing callbacks also drops any pending 100 ms repost.
        if (customHandler != null) {
            customHandler.detachHandler();
            customHandler.removeCallbacksAndMessages(null);
            customHandler = null;
        }
    }

    @Override
    protected void initTheme() {
        super.initTheme();
    }

    /**
     * Reads the intent and chooses a set-up path from QueryId: -1 closes the screen, -2333 gets a
     * fixed read-only view, and any other id gets the full friend chat. It ends by wiring the back
     * button, the settings popup and, for "isFromGame", an immediate image send.
     */
    private void init() {
        MsgService.setDataListener(this, TAG);
        getWindow().setBackgroundDrawable(null);
        BatFileUtils.getInstance().setSendErrorLinstener(this);
        Intent intent = getIntent();
        QueryId = intent.getIntExtra("QueryId", -1);
        isLogout = intent.getBooleanExtra("isLogout", false);
        historyTime = intent.getLongExtra("HistoryTime", -1);
        userType = intent.getIntExtra("friendtype", 0);
        isSupport = intent.getBooleanExtra("isSupport", false);
        // Sets the support layout before the QueryId branch. The friend branch may still turn
        // isSupport on later from the stored status, and onResume applies the same rules again.
        if (isSupport) {
            llreChat.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        } else {
            ivRight.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            if(SPUserUtils.getInstance().getPlusStep() > 0){
                llreChat.setVisibility(View.GONE);
            }else {
                llreChat.setVisibility(View.VISIBLE);
            }
        }
        boolean isFromGame = intent.getBooleanExtra("isFromGame", false);
        LogUtil.d(TAG, "QueryId is: " + QueryId);
        if (QueryId == -1) {
            LogUtil.e(TAG, "============QueryId is null============");
            ToastShow(getResources().getString(R.string.exit_failure));
            AppManager.getAppManager().simpleFinishActivity(this);
        } else if (QueryId == -2333) {
            initData();
            TempChatMessageHelper.getSingleton().setGreenDaoDataListener(QueryId, this);
            // Each pull-to-refresh asks for the page older than mFirstMsgTime. loadData always
            // ends the refresh animation, even when nothing more comes back.
            RefreshView.setOnRefreshListener((refreshLayout) -> {
                loadData(TempChatMessageHelper.getSingleton().getData(QueryId, mFirstMsgTime, PageNumber, IndexNumber));
            });
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            //列表倒序显示
            manager.setStackFromEnd(true);
            mychatList.setLayoutManager(manager);
            // Adds 10 pixels below every row.
            mychatList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = 10;
                }
            });
            chatAdapter = new SingleChatAdapter(this);
            mychatList.setAdapter(chatAdapter);
            // When the list's bottom edge moves up or stays put, for example when the keyboard
            // opens and the bottom goes from 1800 to 1100, the list scrolls to its last item after
            // 100 ms. This keeps the newest message visible above the input.
            mychatList.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                LogUtil.d(TAG, "left: " + left + "top " + top + "right" + right + "bottom: " + bottom + "oldLeft " + oldLeft + "oldTop " + oldTop + "oldRight " + oldRight + "oldBottom " + oldBottom);
                if (bottom <= oldBottom) {
                    mychatList.postDelayed(() -> {
                        if (chatAdapter.getItemCount() > 0 && mychatList != null) {
                            LogUtil.d(TAG, "---ItemCount---OnLayout---: " + chatAdapter.getItemCount());
                            try {
                                mychatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }
            });
            // A "HistoryTime" extra loads the messages around that time through the time-based
            // overload. Otherwise the newest page is loaded.
            if (historyTime != -1) {
                loadData(TempChatMessageHelper.getSingleton().getData(QueryId, historyTime));
            } else {
                loadData(TempChatMessageHelper.getSingleton().getData(QueryId, mFirstMsgTime, PageNumber, IndexNumber));
            }
            // Ids 0 and 1 get no item click listener, so their image taps, failure menus and
            // long-press menus do nothing.
            if (QueryId != 0 && QueryId != 1) {
                chatAdapter.addItemClickListener(itemClickListener);
            }
            mychatList.addOnScrollListener(MyScrollListener);
            registerScreenShot();
            registerSensorListener();
            registerHeadset();
            moreList.setVisibility(View.GONE);
            vpItem.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener((view) -> {
                TempChatListHelper.getSingleton().updateDraft(QueryId);
                TempChatListHelper.getSingleton().SetUnreadToCount(QueryId, moreCount);
                AppManager.getAppManager().simpleFinishActivity(this);
            });
            ivRight.setVisibility(View.GONE);
            mBottomFunction.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            llreChat.setVisibility(View.GONE);
            tvNickName.setText("BatLite Official");
            RequestOptions log_cion_options = new RequestOptions()
                    .error(R.mipmap.me_user_head_default_male);
            Glide.with(this)
                    .load("")
                    .error(R.mipmap.me_user_head_default_male)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .thumbnail(0.5f)
                    .apply(log_cion_options)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivHead);
            llInfo.setOnClickListener(null);
        } else {
            // Friend path. With a stored friend profile, set-up runs at once. Without one, only
            // getModelDetail is sent, and the "a7778d19" branch of ResWithData repeats this set-up
            // once the profile arrives.
            RtcEngineManager.getRtcEngineManager().setContext(this);
            userFriendsInfoBean = UserFriendsHelper.getSingleton().getUserFriendsInfoBean(QueryId);
            if (userFriendsInfoBean == null) {
                LogUtil.e(TAG, "onCreate::user info is null");
                TcpRequestHelper.getInstance().getModelDetail(QueryId);
            } else {
                // A stored status of 7 turns the chat into a support chat even when the intent did
                // not ask for one.
                if (!isSupport && userFriendsInfoBean.getStatus() == 7) {
                    isSupport = true;
                }
                initData();
                initWidget();
                registerScreenShot();
                registerSensorListener();
                registerHeadset();
                // Restores any saved draft into the input box. The back handlers store it again
                // through updateDraft.
                TempChatListBean tempChatListBean = TempChatListHelper.getSingleton().getTempChatListBean(QueryId);
                if (tempChatListBean != null) {
                    String draft = tempChatListBean.getDraftStr();
                    editText.setText(draft);
                }
            }
            llInfo.setOnClickListener((view) -> {
                Intent intent1 = new Intent(this, ModelDetailActivity.class);
                intent1.putExtra("modelUid", QueryId);
                intent1.putExtra("isSupport", isSupport);
                AppManager.getAppManager().simpleStartActivity(this, intent1);
            });
        }
        moreList.setVisibility(View.GONE);
        vpItem.setVisibility(View.VISIBLE);
        // Set again after the branches, so every path, including the -2333 one, saves the draft
        // and unread count before finishing.
        ivBack.setOnClickListener((view) -> {
            TempChatListHelper.getSingleton().updateDraft(QueryId);
            TempChatListHelper.getSingleton().SetUnreadToCount(QueryId, moreCount);
            AppManager.getAppManager().simpleFinishActivity(this);
        });
        // The settings popup is created once and reused. Its listener is replaced on each tap:
        // report opens the report screen for this id, and block sends blackForBoard before opening
        // the block dialog.
        ivRight.setOnClickListener((view -> {
            LogUtil.d(TAG, "init burn state is: " + (userFriendsInfoBean != null ? userFriendsInfoBean.getIsBurn() : null));
            if (haloChatSetPop == null) {
                haloChatSetPop = new HaloChatSetPop(this);
            }
            haloChatSetPop.setChatFailPopListener(new HaloChatSetPop.ChatSetPopListener() {
                @Override
                public void chatReport() {
                    Intent intent = new Intent(mActivity, ReportGroupActivity.class);
                    intent.putExtra("guid", QueryId);
                    intent.putExtra("fromType", "user");
                    AppManager.getAppManager().simpleStartActivity(mActivity, intent);
                }

                @Override
                public void chartBlack() {
                    TcpRequestHelper.getInstance().blackForBoard(QueryId);
                    Intent intent = new Intent(ChatActivity.this, BlockDialogActivity.class);
                    AppManager.getAppManager().simpleStartActivity(ChatActivity.this,intent);
                }
            });
        }));
        // The "isFromGame" path sends the "albumFile" image from the launching intent straight
        // away, using the same steps as gallery request 208.
        if (isFromGame) {
            sendShareImage(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QueryId = intent.getIntExtra("QueryId", -1);
        isLogout = intent.getBooleanExtra("isLogout", false);
        if (QueryId != -1) {
            userFriendsInfoBean = UserFriendsHelper.getSingleton().getUserFriendsInfoBean(QueryId);
            if (userFriendsInfoBean == null) {
                LogUtil.d(TAG, "onNewIntent::user info is null");
            }
            if (mediaLists != null) {
                mediaLists.clear();
            }
            initWidget();
        }
    }

    /**
     * One-time session set-up shared by the -2333 path, the friend path and the model detail
     * response. EventBus.register is called here, so onDestroy only unregisters when it finds the
     * activity registered.
     */
    private void initData() {
        mSelfId = SPUserUtils.getInstance().getUid();
        // Twice the current time is larger than any message time. The first paged query therefore
        // starts from the newest message, and DataChange can tell that nothing has loaded yet.
        mFirstMsgTime = TimeUtils.getCurrentTime() * 2;
        //EventBus注册事件
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        DialogUtils.getInstence().setDialogTimeOutListener(this);
        boolean isKF = SPCommonUtils.getInstance().isKF();
        LogUtil.d(TAG, "kf:" + isKF);
        // The debug flag is switched on for a KF session or when the contact's user type is 7, and
        // switched off otherwise.
        if (isKF) {
            SPCommonUtils.getInstance().putIsDebug(true);
        } else {
            LogUtil.d(TAG, "userType:" + userType);
            if (userType != 7) {
                SPCommonUtils.getInstance().putIsDebug(false);
            } else {
                SPCommonUtils.getInstance().putIsDebug(true);
            }
        }
        // Opening the chat sets the stored unread count for this contact to 0.
        TempChatListHelper.getSingleton().SetUnreadToCount(QueryId, 0);
    }

    /**
     * Falls back to the female default avatar unless a friend profile is present with a gender
     * other than 2, which gets the male default. Only strings that pass the WEB_URL pattern or
     * URLUtil.isValidUrl are loaded through Glide, with a circle crop and no disk cache. Anything
     * else shows the default at once.
     */
    private void setAvatar(String avatarUrl, ImageView ivAvatar, String name) {
        int defaultiamgeId = R.mipmap.me_user_head_default_female;
        if (userFriendsInfoBean != null) {
            if (userFriendsInfoBean.getGender() != 2) {
                defaultiamgeId = R.mipmap.me_user_head_default_male;
            }
        }
        // 非URL直接显示本地图片
        if (Patterns.WEB_URL.matcher(avatarUrl).matches() || URLUtil.isValidUrl(avatarUrl)) {
            RequestOptions log_cion_options = new RequestOptions()
                    .error(defaultiamgeId);
            Glide.with(ChatActivity.this)
                    .load(avatarUrl)
                    .error(defaultiamgeId)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .thumbnail(0.5f)
                    .apply(log_cion_options)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(defaultiamgeId);

        }
    }

    /**
     * Builds the friend chat UI: header, emotion pager, the EmotionInputDetector that owns the
     * input bar, the media picker, and the message list with its first load. userFriendsInfoBean
     * must be non-null here, because its avatar, nickname, fid and plus circle feed the detector.
     */
    private void initWidget() {
        Transmission.getInstance().setTransmissionListener(new Transmission.TransmissionListener() {
            @Override
            public void Transmission(String imageUrl) {
            }

            @Override
            public void IdentificationQRcode(String content) {

            }
        });
        String name = "";
        if (userFriendsInfoBean != null) {
            name = userFriendsInfoBean.getRemark();
            LogUtil.d(TAG, "--plus-status--：" + userFriendsInfoBean.getPlus());
            // The VIP label shows only when the contact's plus value is above 0.
            if(userFriendsInfoBean.getPlus() > 0){
                tvVipLabel.setVisibility(View.VISIBLE);
            }else {
                tvVipLabel.setVisibility(View.GONE);
            }
            // A stored remark wins. Without one, the title is built by TextVUtils from the
            // nickname and status.
            if (TextUtils.isEmpty(name)) {
                int status = userFriendsInfoBean.getStatus();
                name = TextVUtils.showNickName(this, userFriendsInfoBean.getNickname(), status);
                tvNickName.setText(name);
            } else {
                tvNickName.setText(name);
            }
            String avatarurl = userFriendsInfoBean.getAvatar();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            CountryUtils.Companion.getCountryName(this, userFriendsInfoBean.getRegain());
            setAvatar(avatarurl, ivHead, name);
        } else {
            LogUtil.d(TAG, "initWidget::==========================error to find user info");
        }
        int uid = QueryId;
        LogUtil.d(TAG, "initWidget::uid is: " + uid);
        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ChatEmotionFragment());//表情
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        mRecevierMsgNum = 0;

        // searchUserInfoBean is only set by the "a7778c46" response. Before that response arrives,
        // the detector receives -1 as the user type.
        if (searchUserInfoBean != null) {
            tempUserType = searchUserInfoBean.getUserType();

        }

        // The detector is built once per initWidget call. It binds the edit text, the send, add
        // and gift buttons, the voice recording views and the timer views.
        mDetector = EmotionInputDetector.with(this)
                .setEmotionView(emotionLayout)
                .setViewPager(viewpager)
                .setUid(QueryId)
                .setIsSupport(isSupport)
                .setAorgaUserType(tempUserType)
                .setAvatar(userFriendsInfoBean.getAvatar())
                .setUserName(userFriendsInfoBean.getNickname())
                .setFid(userFriendsInfoBean.getFid())
                .setVoicePager(vpItem,
                        moreLl,
                        voiceRl,
                        voiceIv,
                        timeTv,
                        leftSlideIv,
                        del,
                        del1,
                        volaLeftIv,
                        volaRightIv)
                .setTimer(rlTime, ivTime)
                .setPlusCircle(userFriendsInfoBean.getPlusCircle())
                .bindToEditText(editText)
                .bindToSendButton(tvSend)
                .bindToAddButton(emotionAdd)
                .bindToGiftButton(giftButton)
                .build();
        // The more panel picks a picture or a video from the gallery for request 208's handler.
        moreLl.setOnClickListener(v -> PictureSelector.create(this).openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideEngine.createGlideEngine()).setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A video's cover, the compressed path request 208 takes, is a frame of the video.
                        if (PictureMimeType.isHasVideo(result.get(0).getMimeType())) {
                            result.get(0).setCompressPath(MediaUtils.getVideoThumbnail(ChatActivity.this, result.get(0).getRealPath()).getVideoThumbnail());
                        }
                        onActivityResult(208, RESULT_OK, new Intent().putExtra("albumFile", result.get(0)));
                    }

                    @Override
                    public void onCancel() {
                    }
                }));

        // A local user of type 3 does not get the gift button.
        if (SPUserUtils.getInstance().getUserType() == 3) {
            giftButton.setVisibility(View.GONE);
        } else {
            giftButton.setVisibility(View.VISIBLE);
        }

        // Lets emotion items picked in ChatEmotionFragment be inserted into this edit text.
        // onDestroy clears that binding.
        GlobalOnItemClickManagerUtils.getInstance().attachToEditText(editText);
        TempChatMessageHelper.getSingleton().setGreenDaoDataListener(QueryId, this);
        // Same list wiring as the -2333 path, but with a new adapter. Calling initWidget again, as
        // onNewIntent does, replaces the adapter and adds another decoration, layout listener and
        // scroll listener.
        RefreshView.setOnRefreshListener((refreshLayout) -> {
            loadData(TempChatMessageHelper.getSingleton().getData(QueryId, mFirstMsgTime, PageNumber, IndexNumber));
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //列表倒序显示
        manager.setStackFromEnd(true);
        mychatList.setLayoutManager(manager);
        mychatList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 10;
            }
        });
        chatAdapter = new SingleChatAdapter(ChatActivity.this);
        mychatList.setAdapter(chatAdapter);
        mychatList.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            LogUtil.d(TAG, "left: " + left + "top " + top + "right" + right + "bottom: " + bottom + "oldLeft " + oldLeft + "oldTop " + oldTop + "oldRight " + oldRight + "oldBottom " + oldBottom);
            if (bottom <= oldBottom) {
                mychatList.postDelayed(() -> {
                    if (chatAdapter.getItemCount() > 0 && mychatList != null) {
                        LogUtil.d(TAG, "---ItemCount---OnLayout---: " + chatAdapter.getItemCount());
                        try {
                            mychatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }
        });
        if (historyTime != -1) {
            loadData(TempChatMessageHelper.getSingleton().getData(QueryId, historyTime));
        } else {
            loadData(TempChatMessageHelper.getSingleton().getData(QueryId, mFirstMsgTime, PageNumber, IndexNumber));
        }
        // The original intent id is kept in uid, so the 0 and 1 check uses the QueryId this method
        // started with.
        if (uid != 0 && uid != 1) {
            chatAdapter.addItemClickListener(itemClickListener);
        }
        mychatList.addOnScrollListener(MyScrollListener);
    }

    /**
     * Handles code 2222, a profile update. When the update is for this contact, the title is
     * refreshed the same way initWidget builds it, and every incoming message (sending mode 2)
     * gets the new avatar as its header. Other codes are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpData(BaseBean bean) {
        if (bean.getCode() == 2222) {//修改头像nickname通知更新
            UserFriendsInfoBean userInfo = (UserFriendsInfoBean) bean.getData();
            if (userInfo.getFid() == QueryId) {
                if (TextUtils.isEmpty(userInfo.getRemark())) {
                    String name = TextVUtils.showNickName(this, userInfo.getNickname(), userInfo.getStatus());
                    tvNickName.setText(name);
                } else {
                    tvNickName.setText(userInfo.getRemark());
                }
                List<ChatBaseBean> list = chatAdapter.getData();
                for (ChatBaseBean chatBaseBean : list) {
                    if (chatBaseBean.getSendingMode() == 2) {
                        chatBaseBean.setHeader(userInfo.getAvatar());
                    }
                }
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The hardware back key saves the draft and unread count before normal handling. The detector
     * may still consume the back press in onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TempChatListHelper.getSingleton().updateDraft(QueryId);
            TempChatListHelper.getSingleton().SetUnreadToCount(QueryId, moreCount);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Deletes the message at an adapter position from the viewer list, from the database and from
     * the adapter. If the deleted message carried the time header, the header moves to the message
     * that now sits at the same index, both in the adapter and in storage.
     */
    private void toDeletePosition(int position){
        if(chatAdapter == null){
            return;
        }
        List<ChatBaseBean> chatBaseBeans = chatAdapter.getData();
        ChatBaseBean chatBaseBean = chatBaseBeans.get(position);
        // Only the first viewer entry whose fp matches, ignoring case, is removed. Messages that
        // are not media have no entry, so the loop finds nothing to remove.
        int count = mediaLists.size();
        for (int i = 0; i < count; i++) {
            if (mediaLists.get(i).getFp().equalsIgnoreCase(chatBaseBean.getFp())) {
                mediaLists.remove(i);
                break;
            }
        }
        TempChatMessageHelper.getSingleton().deletOneMessage(chatBaseBean.getFp());
        chatAdapter.remove(position);
        // After the removal, the list from getData holds the next message at the same index. For
        // example, deleting index 3 with a header moves the header to the message that was at
        // index 4. Nothing moves when the last message was deleted.
        if (position <= chatBaseBeans.size() - 1) {
            ChatBaseBean bean = chatBaseBeans.get(position);
            if (!bean.isShowTime() && chatBaseBean.isShowTime()) {
                bean.setShowTime(true);
                if (position > chatAdapter.getData().size()) {
                    position = chatAdapter.getData().size();
                }
                chatAdapter.setData(position, bean);

                TempChatMessageBean tempChatMessageBean = TempChatMessageHelper.getSingleton().getOneMessage(bean.getFp());
                tempChatMessageBean.setIsShowTime(true);
                TempChatMessageHelper.getSingleton().upData(tempChatMessageBean);
            }
        }
        // The empty-state view replaces the list when no messages remain.
        if (chatAdapter.getData().size() == 0) {
            llNoMessage.setVisibility(View.VISIBLE);
            mychatList.setVisibility(View.GONE);
        } else {
            llNoMessage.setVisibility(View.GONE);
            mychatList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by TempChatMessageHelper for each new message of this contact. The work runs on the
     * UI thread: convert, append, register media for the viewer, mark as read when shown, update
     * the time cursors and scroll to the bottom. A message that cannot be converted only triggers
     * the empty-state check.
     */
    @Override
    public void DataChange(TempChatMessageBean bean) {
        runOnUiThread(() -> {
            LogUtil.d(TAG, "DataChange::content is: " + bean.getContent());
            int state = bean.getStatus();
            int mode = bean.getSourceType();
            ChatBaseBean data = new TempChatDataToInterfaceData(bean).bulid();
            if (data != null) {
                chatAdapter.addData(data);
                // Sending mode 2 counts as incoming here. The static counter only grows while the
                // application runs in the background.
                if (data.getSendingMode() == 2) {
                    if (Iapplication.getInstance().isRunInBackground) {
                        mRecevierMsgNum++;
                    }
                    LogUtil.d(TAG, "DataChange::recevier msg num is: " + mRecevierMsgNum);
                }
                insertImageAndVideoToViewList(data);
                // An incoming message (source type 2) with status 0, 1 or 3 that arrives while the
                // screen is in front gets send state 5 on its adapter item.
                if ((state == 0 ||
                        state == 1 ||
                        state == 3) &&
                        isRunning && mode == 2) {
                    data.setSendState(5);
                    LogUtil.d(TAG, "DataChange::send read fp is: " + data.getFp());
                }
                // While mFirstMsgTime still holds the sentinel from initData, the first live
                // message becomes the paging cursor. Once a page has loaded, the cursor is already
                // below the current time and stays where it is.
                if (mFirstMsgTime >= TimeUtils.getCurrentTime()) {
                    mFirstMsgTime = data.getTime();
                }
                mLastMsgTime = chatAdapter.getData().get(chatAdapter.getData().size() - 1).getTime();
                saveCurrentTime(mLastMsgTime);
                if (chatMessageClick != null) {
                    chatMessageClick.dismiss();
                    chatMessageClick = null;
                }
                if (mychatList != null) {
                    LogUtil.d(TAG, "---ItemCount---: " + chatAdapter.getItemCount());
                    try {
                        mychatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (chatAdapter.getData().size() == 0) {
                llNoMessage.setVisibility(View.VISIBLE);
                mychatList.setVisibility(View.GONE);
            } else {
                llNoMessage.setVisibility(View.GONE);
                mychatList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Applies a send-state change to this chat's own outgoing message (sending mode 1) with the
     * matching fp. The search starts from the newest item, since recent sends are most likely. It
     * stops at the first match and only touches the adapter item, not storage.
     */
    @Override
    public void StateChange(TempChatMessageBean bean) {
        try {
            runOnUiThread(() -> {
                if (chatAdapter == null) {
                    return;
                }
                int id = bean.getFid();
                String fpid = bean.getFp();
                int state = bean.getState();
                List<ChatBaseBean> listBase = chatAdapter.getData();
                if (QueryId == id) {
                    LogUtil.d(TAG, "StateChange::all list size is ：" + listBase.size());
                    for (int i = listBase.size() - 1; i >= 0; i--) {
                        ChatBaseBean baseBean = listBase.get(i);
                        if (baseBean.getSendingMode() == 1) {
                            if (baseBean.getFp().equals(fpid)) {
                                baseBean.setSendState(state);
                                if (i > chatAdapter.getData().size()) {
                                    i = chatAdapter.getData().size();
                                }
                                chatAdapter.setData(i, baseBean);
                                LogUtil.d(TAG, "StateChange::modify index is : " + i + " and state " + state);
                                break;
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the call state, status and call time from storage onto the item with the same fp,
     * compared ignoring case, then redraws that row. Items with an empty fp are skipped, and only
     * events for this contact are applied.
     */
    @Override
    public void CallSateChange(TempChatMessageBean bean) {
        try {
            runOnUiThread(() -> {
                if (chatAdapter == null) {
                    return;
                }
                int id = bean.getFid();
                String fpid = bean.getFp();
                int callState = bean.getCall_state();
                int status = bean.getStatus();
                List<ChatBaseBean> listBase = chatAdapter.getData();
                if (QueryId == id) {
                    LogUtil.d(TAG, "CallSateChange::all list size is ：" + listBase.size());
                    for (int i = listBase.size() - 1; i >= 0; i--) {
                        ChatBaseBean baseBean = listBase.get(i);
                        String fp = baseBean.getFp();
                        if (TextUtils.isEmpty(fp)) {
                            continue;
                        }
                        if (fp.equalsIgnoreCase(fpid)) {
                            baseBean.setCall_state(callState);
                            baseBean.setStatus(status);
                            baseBean.setCall_time(bean.getCall_time());
                            if (i > chatAdapter.getData().size()) {
                                i = chatAdapter.getData().size();
                            }
                            chatAdapter.setData(i, baseBean);
                            LogUtil.d(TAG, "CallSateChange::modify index is : " + i + " and state " + callState);
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts an upload fraction into a whole percentage for image (type 9) and video (type 19)
     * rows. For example, 0.457 becomes 45. If the percentage has not changed since the last event,
     * it returns early, so repeated events with the same value cause no redraw. Only the first
     * item with the matching fp is considered.
     */
    @Override
    public void DataProgress(TempChatMessageBean bean) {
        double progress = bean.getProgress();
        Log.d(TAG, bean.getFp() + " and progress is： " + progress);
        String mId = bean.getFp();
        List<ChatBaseBean> mData = chatAdapter.getData();
        for (int i = 0, count = mData.size(); i < count; i++) {
            ChatBaseBean tempData = mData.get(i);
            String tempId = tempData.getFp();
            Log.d(TAG, "DataProgress ：" + tempId);
            if (tempId == null) {
                continue;
            }
            if (tempId.equals(mId)) {
                if (tempData.getType() == 19) {
                    ChatVideoBean tempVideoBean = (ChatVideoBean) tempData;
                    int currentProgress = tempVideoBean.getCurrentProgress();
                    // The cast cuts off the fraction, so 0.999 shows as 99 and only 1.0 reaches
                    // 100.
                    int goToProgress = (int) (progress * 100);
                    if (currentProgress == goToProgress) {
                        return;
                    }
                    tempVideoBean.setCurrentProgress(goToProgress);
                    RefreshUploadLoading(i, goToProgress);
                } else if (tempData.getType() == 9) {
                    ChatImageBean tempImageBean = (ChatImageBean) tempData;
                    int currentProgress = tempImageBean.getCurrentProgress();
                    int goToProgress = (int) (progress * 100);
                    if (currentProgress == goToProgress) {
                        return;
                    }
                    tempImageBean.setCurrentProgress(goToProgress);
                    RefreshUploadLoading(i, goToProgress);
                }
                Log.d(TAG, "DataProgress ：" + i);
                return;
            }
        }
    }

    /**
     * Turns one page from the message store into adapter items. It always ends the refresh
     * animation first, and a null or empty page changes nothing else. A history load replaces the
     * list. A first load replaces it and scrolls to the end. Any later page is placed above the
     * current items.
     */
    private void loadData(List<TempChatMessageBean> friendsInfoBeanList) {
        if (RefreshView != null) {
            RefreshView.finishRefresh();
        }

        if (friendsInfoBeanList == null) {
            LogUtil.d(TAG, "loadData::get list is null");
            return;
        }
        int count = friendsInfoBeanList.size();
        if (count == 0) {
            LogUtil.d(TAG, "loadData::get list is 0");
            return;
        }
        LogUtil.d(TAG, "loadData::get list size is: " + count);
        List<ChatBaseBean> chatBaseBeans = new ArrayList<>();
        // The page is read from its last element to its first, so the element at index count-1
        // becomes the top row. For example, a page [m3, m2, m1] becomes [m1, m2, m3] in
        // chatBaseBeans.
        for (int i = count - 1; i >= 0; i--) {
            TempChatMessageBean messageBean = friendsInfoBeanList.get(i);
            String subContent = messageBean.getContent();
            int call_state = messageBean.getCall_state();
            String call_time = messageBean.getCall_time();
            LogUtil.d(TAG, "loadData::call_state is: " + call_state + " and call_time is: " + call_time);
            // A call record with state 4 and a "0s" duration is not shown.
            if (call_state == 4 && call_time.equalsIgnoreCase("0s")) {
                LogUtil.d(TAG, "loadData::invalid call state");
                continue;
            }
            int voiceDownloadState = messageBean.getVoice_download_status();
            if (!TextUtils.isEmpty(subContent)) {
                messageBean.setContent(subContent);
            }
            ChatBaseBean data = new TempChatDataToInterfaceData(messageBean).bulid();
            // A message that cannot be converted is skipped, and the rest of the page still
            // loads.
            if (data == null) {
                LogUtil.d(TAG, "loadData::build chatbean null");
                continue;
            }
            String fp = data.getFp();
            LogUtil.d(TAG, "msg time is: " + data.getTime() + " and fp is: " + fp);
            if (i == 0 && QueryId != 1) {
                LogUtil.d(TAG, "====loadData::add unread fp==== and fp is: " + fp);
            }
            chatBaseBeans.add(data);
            insertImageAndVideoToViewList(data);
        }
        // The top row of every page shows its time header, and its time becomes the cursor for the
        // next older page.
        if (chatBaseBeans.size() > 0) {
            chatBaseBeans.get(0).setShowTime(true);
            mFirstMsgTime = chatBaseBeans.get(0).getTime();
        }
        // historyTime is reset after one use, so later pull-to-refresh pages are added above this
        // set instead of replacing it.
        if (historyTime != -1) {
            historyTime = -1;
            chatAdapter.replaceData(chatBaseBeans);
        } else {
            if (chatAdapter.getItemCount() == 0) {
                chatAdapter.replaceData(chatBaseBeans);
                if (mychatList != null) {
                    try {
                        mychatList.smoothScrollToPosition(chatAdapter.getItemCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Older pages go in at index 0, above what is already shown. mediaLists, however,
                // was appended to in the loop, so its order follows load order rather than list
                // order.
                chatAdapter.addData(0, chatBaseBeans);
            }
        }
        if (chatAdapter.getData().size() > 0) {
            mLastMsgTime = chatAdapter.getData().get(chatAdapter.getData().size() - 1).getTime();
            saveCurrentTime(mLastMsgTime);
        }
        if (chatAdapter.getData().size() == 0) {
            llNoMessage.setVisibility(View.VISIBLE);
            mychatList.setVisibility(View.GONE);
        } else {
            llNoMessage.setVisibility(View.GONE);
            mychatList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When a detector exists, it gets the first chance at the back press, for example to close an
     * open panel, and the activity finishes only if the detector does not consume it. The draft is
     * saved in onKeyDown either way. Without a detector, the draft and unread count are saved
     * here.
     */
    @Override
    public void onBackPressed() {
        if (mDetector != null) {
            if (!mDetector.interceptBackPress()) {
                super.onBackPressed();
            }
        } else {
            TempChatListHelper.getSingleton().updateDraft(QueryId);
            TempChatListHelper.getSingleton().SetUnreadToCount(QueryId, moreCount);
            super.onBackPressed();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void sendError(String error) {
        ToastShow(error);
    }

    /**
     * @param time 保存最后一条聊天的时间
     */
    private void saveCurrentTime(long time) {
        // Records the time of the last message shown for this contact under the local user's id
        // with chat type 1, through ShowTimeUtils.
        LastChatTime chatTime = new LastChatTime();
        chatTime.setMGid(QueryId);
        chatTime.setMLastTime(time);
        chatTime.setMChatType(1);
        chatTime.setMUid(mSelfId);
        ShowTimeUtils.putLastTime(chatTime);
    }

    /**
     * 调用谷歌地图
     */
    private void startPlacePicker(Activity activity) {
        // Opens the Google Places picker with request code 205. Play services errors while
        // building the intent are only printed.
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            Intent intent = builder.build(activity);
            AppManager.getAppManager().simpleStartActivityForResult(activity, intent, 205);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE_1) {
            boolean canUseLocation = true;
            // The location request counts as granted only if every result is granted. An empty
            // result array, which Android delivers when a request is interrupted, also counts as
            // granted.
            for (int index : grantResults) {
                if (index != PackageManager.PERMISSION_GRANTED) {
                    canUseLocation = false;
                    break;
                }
            }
            // With the permission granted, Play services availability is checked before the picker
            // opens. A failure or an exception shows the map error toast instead.
            if (canUseLocation) {
                GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
                int resultCode = apiAvailability.isGooglePlayServicesAvailable(mActivity);
                try {
                    if (resultCode == ConnectionResult.SUCCESS) {
                        //调用API
                        startPlacePicker(mActivity);
                    } else {
                        ToastShowLongTime(getResources().getString(R.string.google_map_error));
                    }
                } catch (Exception e) {
                    ToastShowLongTime(getResources().getString(R.string.google_map_error));
                }
            } else {
                // On denial, a dialog offers to ask for the same location permissions again.
                // Cancel just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.Permission_title_map));
                builder.setPositiveButton(getResources().getString(R.string.Set),
                        (dialogInterface, i) ->
                                ActivityCompat.requestPermissions(this, permissionList1, MY_PERMISSION_REQUEST_CODE_1));
                builder.setNegativeButton(getResources().getString(R.string.Cancel), (dialogInterface, i) -> {

                });
                builder.show();
            }
        } else if (requestCode == MY_PERMISSION_REQUEST_CODE_2) {
            // The record-audio result is handled the same way, but only a denial produces a
            // dialog. A grant does nothing here.
            boolean canUseLocation = true;
            for (int index : grantResults) {
                if (index != PackageManager.PERMISSION_GRANTED) {
                    canUseLocation = false;
                    break;
                }
            }
            if (!canUseLocation) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.Permission_title_record));
                builder.setPositiveButton(getResources().getString(R.string.Set),
                        (dialogInterface, i) ->
                                ActivityCompat.requestPermissions(this, permissionList2, MY_PERMISSION_REQUEST_CODE_2));
                builder.setNegativeButton(getResources().getString(R.string.Cancel), (dialogInterface, i) -> {

                });
                builder.show();
            }
        }
    }

    /**
     * Sends the "albumFile" image from the launching intent. It uses ImgUtils for the width and
     * height, "image" and "png" when the name or extension cannot be split, and a thumbnail from
     * NettyFileUtils. sendImageStepOne builds the message, and addRquestTask queues it for
     * sending.
     */
    private void sendShareImage(Intent intent) {
        LocalMedia imageParcelable = intent.getParcelableExtra("albumFile");
        String fullFileName = imageParcelable.getFileName();
        String fileName = Utils.getInstance().getFormatName(true, fullFileName);
        String imageExt = Utils.getInstance().getFormatName(false, fullFileName);
        String filePath = imageParcelable.getRealPath();
        LogUtil.d(TAG, "sendImage::file Path is: " + filePath);
        HashMap<String, Integer> whxy = ImgUtils.getImgInfo(filePath);
        LogUtil.d(TAG, "sendImage::file name is: " + fullFileName + " and onlyfileName is: " + fileName + " and fileext is: " + imageExt);
        String onlyfileName = fileName;
        String fileext = imageExt;
        if (TextUtils.isEmpty(onlyfileName) || TextUtils.isEmpty(fileext)) {
            onlyfileName = "image";
            fileext = "png";
        }
        String fileThumbPath = NettyFileUtils.getInstance().getImageThumbnailPath(Iapplication.getInstance(), filePath, onlyfileName);
        ChatMessageBean bean = TempChatSenderManagement.getInstance().sendImageStepOne(QueryId, whxy.get("w"),
                whxy.get("h"), filePath, fileThumbPath, onlyfileName, fileext, 0, false, 0);
        TempChatSenderManagement.getInstance().addRquestTask(bean);
    }

    /**
     * Request 208 carries the media the user picked, either from a real result or from the gallery
     * callback in initWidget. Request 211 carries gift info. Other request codes and cancelled 208
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 208) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    /**
                     * 发送图片或视频
                     */
                    LocalMedia imageParcelable = data.getParcelableExtra("albumFile");
                    String fullFileName = imageParcelable.getFileName();
                    String fileName = Utils.getInstance().getFormatName(true, fullFileName);
                    String imageExt = Utils.getInstance().getFormatName(false, fullFileName);
                    String filePath = imageParcelable.getRealPath();
                    // The image branch matches sendShareImage step for step.
                    if (PictureMimeType.isHasImage(imageParcelable.getMimeType())) {
                        LogUtil.d(TAG, "sendImage::file Path is: " + filePath);
                        HashMap<String, Integer> whxy = ImgUtils.getImgInfo(filePath);
                        LogUtil.d(TAG, "sendImage::file name is: " + fullFileName + " and onlyfileName is: " + fileName + " and fileext is: " + imageExt);
                        String onlyfileName = fileName;
                        String fileext = imageExt;
                        if (TextUtils.isEmpty(onlyfileName) || TextUtils.isEmpty(fileext)) {
                            onlyfileName = "image";
                            fileext = "png";
                        }
                        String fileThumbPath = NettyFileUtils.getInstance().getImageThumbnailPath(Iapplication.getInstance(), filePath, onlyfileName);
                        ChatMessageBean bean = TempChatSenderManagement.getInstance().sendImageStepOne(QueryId, whxy.get("w"),
                                whxy.get("h"), filePath, fileThumbPath, onlyfileName, fileext, 0, false, 0);
                        TempChatSenderManagement.getInstance().addRquestTask(bean);
                    } else if (PictureMimeType.isHasVideo(imageParcelable.getMimeType())) {
                        LogUtil.d(TAG, "send video: " + imageParcelable.toString());
                        String fileThumbPath = fileName;
                        String fileext = imageExt;
                        if (TextUtils.isEmpty(fileThumbPath) || TextUtils.isEmpty(fileext)) {
                            fileThumbPath = "video";
                            fileext = "mp4";
                        }
                        // The cover path is the compressed path that the gallery callback filled
                        // with a video frame.
                        String coverLocalPath = imageParcelable.getCompressPath();
                        File file = mActivity.getExternalCacheDir();
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The size is sent in whole kilobytes and the duration in whole seconds.
                        // For example, 2,097,152 bytes becomes 2048, and 15,400 ms becomes 15
                        // after the integer division.
                        ChatMessageBean bean = TempChatSenderManagement.getInstance().sendVideoStepOne(QueryId,
                                imageParcelable.getWidth(), imageParcelable.getHeight(), coverLocalPath, filePath,
                                fileThumbPath, fileext, imageParcelable.getSize() / 1024, (int) imageParcelable.getDuration() / 1000, false);
                        TempChatSenderManagement.getInstance().addRquestTask(bean);
                    }
                }
            }
        } else if (requestCode == 211) {
            // The gift info string is passed to sendGift unchanged, and no result code is checked.
            if (data != null) {
                String giftInfo = data.getStringExtra("giftInfo");
                TempChatSenderManagement.getInstance().sendGift(QueryId, giftInfo);
            }
        }
    }

    /**
     * Adds a viewer entry for an image (type 1) or video (type 2) item. An entry counts as
     * self-sent only for item type 9 (image) or 19 (video). Other message kinds add nothing.
     */
    private void insertImageAndVideoToViewList(ChatBaseBean bean) {
        int type = bean.getType();
        LogUtil.d(TAG, "insertImageAndVideoToViewList::type is: " + type);
        if (bean instanceof ChatImageBean) {
            ChatImageBean imageBean = (ChatImageBean) bean;
            ZlFullMeidoInfo meidoInfo = new ZlFullMeidoInfo();
            meidoInfo.setType(1);
            meidoInfo.setFp(imageBean.getFp());
            meidoInfo.setEncry(imageBean.isEncry());
            meidoInfo.setSelfSend(type == 9);
            LogUtil.d(TAG, "insertImageAndVideoToViewList::image fp is: " + meidoInfo.getFp() + " and local path is: " + imageBean.getLocalPath());
            mediaLists.add(meidoInfo);
        } else if (bean instanceof ChatVideoBean) {
            ChatVideoBean videoBean = (ChatVideoBean) bean;
            ZlFullMeidoInfo meidoInfo = new ZlFullMeidoInfo();
            meidoInfo.setType(2);
            meidoInfo.setFp(videoBean.getFp());
            meidoInfo.setEncry(videoBean.isEncry());
            meidoInfo.setSelfSend(type == 19);
            LogUtil.d(TAG, "insertImageAndVideoToViewList::video local path is: " + videoBean.getVideoLocalpath());
            mediaLists.add(meidoInfo);
        }
    }

    /**
     * Runs on the UI thread and sets the downloaded local path on every item whose fp equals the
     * file task tag, ignoring case. The scan does not stop at the first match, and each matching
     * item must be a ChatImageBean.
     */
    private void refreshTimeMsgItem(String uid, String filePath) {
        runOnUiThread(() -> {
            List<ChatBaseBean> listBase = chatAdapter.getData();
            LogUtil.d(TAG, "refreshTimeMsgItem::all count is： " + listBase.size());
            for (int i = listBase.size() - 1; i >= 0; i--) {
                ChatBaseBean baseBean = listBase.get(i);
                if (TextUtils.isEmpty(uid)) {
                    continue;
                }
                if (uid.equalsIgnoreCase(baseBean.getFp())) {
                    ((ChatImageBean) baseBean).setLocalPath(filePath);
                    chatAdapter.notifyItemChanged(i);
                    LogUtil.d(TAG, "refreshTimeMsgItem::notify success");
                }
            }
        });
    }

    /**
     * Updates only the upload overlay of the row's current view holder. A row that is off screen
     * has no holder and is skipped here.
     */
    private void RefreshUploadLoading(int position, int currentProgress) {
        if (mychatList != null) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) mychatList.findViewHolderForAdapterPosition(position);
            if (baseViewHolder != null) {
                uploadImageChatLodingView uplodingView = baseViewHolder.getView(R.id.uploadImage);
                if (uplodingView != null) {
                    runOnUiThread(() -> uplodingView.setCurrentProgress(currentProgress));
                }
            }
        }
    }

    /**
     * Drops every item and viewer entry and resets the cursor to the sentinel. loadData then finds
     * an empty adapter and replaces the list with the newest page.
     */
    public void resetMessage() {
        LogUtil.d(TAG, "resetMessage::reset msg and refresh");
        mediaLists.clear();
        if (chatAdapter != null) {
            chatAdapter.getData().clear();
        }
        mFirstMsgTime = TimeUtils.getCurrentTime() * 2;
        loadData(TempChatMessageHelper.getSingleton().getData(QueryId, mFirstMsgTime, PageNumber, IndexNumber));
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Also receives every posted BaseBean, alongside onEventUpData, and only logs its code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetUpBeanEvent(BaseBean bean) {
        LogUtil.d(TAG, "SetUpBeanEvent stauts:" + bean.getCode());
    }

    @Override
    public void ResNoData(String key, boolean sucess, Object tag) {
        runOnUiThread(() -> {
            // Only responses whose tag contains TAG are handled. Key "a8000002" lowers the free
            // count by one, and the count stops at 0.
            if (tag.toString().contains(TAG)) {
                if ("a8000002".equals(key)) {
                    if (freeNum != 0) {
                        freeNum--;
                        free_num_tv.setText(String.valueOf(freeNum));
                    }
                }
            }
        });
    }

    /**
     * Handles responses sent by the TcpRequestHelper calls in onCreate and init, along with the
     * keys matched below. The switch runs on the UI thread, only for tags containing TAG, and any
     * exception is caught and printed so one bad payload does not crash the screen.
     */
    @Override
    public void ResWithData(String key, Object data, Object tag) {
        LogUtil.d(TAG, "----state---chat" + key);
        runOnUiThread(() -> {
            if (tag.toString().contains(TAG)) {
                try {

                    switch (key) {
                        // Removes the loop thread's pending entry for this fp under 1, then asks
                        // for the balance again.
                        case "a7778c80":
                            String fpMid = (String)data;
                            LogUtil.d(TAG, "CRC_SEND_GIFT_ACK success fp:" + fpMid);
                            TempMessageLoopThread.getInstance().removeReceivedHz(fpMid, 1);
                            TcpRequestHelper.getInstance().getBalance();
                            break;
                        // Reloads the whole chat when the id in the payload is this contact.
                        case "a5678a03":
                            int fid = (int)data;
                            LogUtil.d(TAG, "CRC_RES_DIALOGS::offline_fid is: " + fid);
                            if (fid == QueryId) {
                                resetMessage();
                            }
                            break;
                        // The payload gives a last time and a status, and setLastLoginTime turns
                        // them into the header line.
                        case "a7778b7c":
                            User.res_user_last_time res_user_last_time = (User.res_user_last_time) data;
                            long lastTime = res_user_last_time.getLastTime();
                            int onlineStatus = res_user_last_time.getStatus();
                            LogUtil.d(TAG, "CRC_RES_USER_LAST_TIME::lastTime is: " + lastTime + " and onlineStatus is: " + onlineStatus);
                            runOnUiThread(() ->setLastLoginTime(lastTime, onlineStatus, tvStatus));
                            break;
                        case "a7778c11":
                            freeNum = (int) data;
                            LogUtil.d(TAG, "--freeNum--: " + freeNum);
                            free_num_tv.setText(String.valueOf(freeNum));
                            break;
                        case "a8000023":  //查询cover
                            // A store entry, treated as video (cover type 2), wins over a picture
                            // (type 1). Only the first entry of the chosen list is used. With
                            // neither list present, the previous cover values are kept.
                            UsersMid.GetCoverRes coverRes = (UsersMid.GetCoverRes) data;
                            LogUtil.d(TAG,"---UsersMid.GetCoverRes---:" + coverRes);

                            List<UsersMid.UserCover> coverPictureList = coverRes.getPicturesList();
                            List<UsersMid.UserCover> coverStoreList = coverRes.getStoresList();


                            if(coverStoreList != null && coverStoreList.size() != 0){
                                cCover_type = 2;
                                cCover_url = downloadVideoFile(coverStoreList.get(0).getUrl());
                            }else if(coverPictureList != null && coverPictureList.size() != 0){
                                cCover_type = 1;
                                cCover_url = downloadPictureFile(coverPictureList.get(0).getUrl());
                            }

                            if(mDetector != null) {
                                mDetector.setcCover_type(cCover_type);
                                mDetector.setcCover_url(cCover_url);
                            }

                            break;
                        case "a8000017":
                            // The -2333 chat always shows online, whatever the payload says.
                            UsersMid.ResUserOnlineState res = (UsersMid.ResUserOnlineState)data;
                            if(QueryId  == -2333){
                                setOnlineStatus(true);
                            }else {
                                setOnlineStatus(res.getOnline());
                            }
                            break;
                        case "a7778c46":
                            // Keeps the user type for later initWidget calls and passes it to an
                            // existing detector. A detector that does not exist yet lands in the
                            // local catch.
                            try {
                                searchUserInfoBean = (SearchUserInfoBean)data;
                                mDetector.setAorgaUserType(searchUserInfoBean.getUserType());
                                tempUserType = searchUserInfoBean.getUserType();
                            }catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        //获取模特详情，返回后开聊
                        case "a7778d19":
                            // Completes the friend set-up that init put off because no profile was
                            // stored. The payload becomes a UserFriendsInfoBean, is saved, and the
                            // same steps as init's friend branch then run.
                            Modstage.mod_detail detail = (Modstage.mod_detail) data;
                            userType = detail.getM().getStatus();
                            UserFriendsInfoBean bean = new UserFriendsInfoBean(detail.getM());
                            userFriendsInfoBean = bean;
                            UserFriendsHelper.getSingleton().InsertData(bean);
                            // As in init, a status of 7 turns the chat into a support chat before
                            // the widgets are built.
                            if(!isSupport && bean.getStatus() == 7) {
                                isSupport = true;
                            }
                            initData();
                            initWidget();
                            registerScreenShot();
                            registerSensorListener();
                            registerHeadset();
                            TempChatListBean tempChatListBean = TempChatListHelper.getSingleton().getTempChatListBean(QueryId);
                            if (tempChatListBean != null) {
                                String draft = tempChatListBean.getDraftStr();
                                editText.setText(draft);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param time 用户上次登录时间的显示
     */
    private void setLastLoginTime(long time, int onlineStaus, TextView chatTime) {
        // Status 0 shows the formatted last time, or the "recently online" text when the time is
        // 0. Status 1 shows the online text, and -1 hides the view. Any other status leaves the
        // view visible with its earlier text.
        chatTime.setVisibility(View.VISIBLE);
        if(onlineStaus == 0) {//离线
            if (time != 0) {
                chatTime.setText(Utils.getInstance().formatTime(mActivity, time));
            } else {
                chatTime.setText(getString(R.string.recently_online));
            }
        }else if(onlineStaus == 1) {//在线
            chatTime.setText(getString(R.string.online));
        }else if(onlineStaus == -1) {
            chatTime.setVisibility(View.GONE);
        }
    }

    /**
     * Sets both the header text and the colour of the status dot.
     */
    private void setOnlineStatus(boolean isOnline) {
        LogUtil.d(TAG, "--online--status--" + isOnline);
        if(isOnline){
            tvStatus.setText(getText(R.string.card_host_online));
            viewState.setBackground(ContextCompat.getDrawable(this,R.drawable.back_shape_host_online));
        }else {
            tvStatus.setText(getText(R.string.card_host_offline));
            viewState.setBackground(ContextCompat.getDrawable(this,R.drawable.back_shape_host_offline));
        }
    }

    @Override
    public void Error(int cmd, String error, Object tag) {
        runOnUiThread(() -> {
            LogUtil.d(TAG, "tcp request error: " + error);
            DialogUtils.getInstence().dismiss();
            // Any command other than 431 shows the error as a toast. For 431, the toast is skipped
            // and the loop thread's pending entry tagged "temp" is removed under 17. The loading
            // dialog is dismissed in every case.
            if (cmd != 431) {
                ToastShow(error);
            } else if (cmd != 224) {
                TempMessageLoopThread.getInstance().removeReceivedHz("temp", 17);
            } else if (cmd == 430) {
                ToastShow(error);
            }
        });
    }

    @Override
    public void dialogTimeOut() {
        ToastShow(getResources().getString(R.string.no_network));
    }

    //监听截图
    private ScreenShotManager.OnScreenShotListener onScreenShotListener = path -> {
        LogUtil.d(TAG, "screen shot path is: " + path);
        boolean isRunInBackground = Iapplication.getInstance().isRunInBackground;
    };

    private Sensor sensor;
    private SensorManager sensorManager;

    private void registerScreenShot() {
        LogUtil.d(TAG, "register screen shot");
        ScreenShotManager.getInstance(this).openListener();
        ScreenShotManager.getInstance(this).setOnScreenShotListener(onScreenShotListener);
    }

    private void unRegisterScreenShot() {
        ScreenShotManager.getInstance(this).closeListener();
    }

    /**
     * Listens to the proximity sensor at normal delay. sensorEventListener uses the reading to
     * move voice playback between speaker and earpiece.
     */
    private void registerSensorListener() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (null == sensorManager) {
            return;
        }
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // 注册listener，第三个参数是检测的精确度
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unRegisterSensorListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // With a headset plugged in, routing is left alone. During playback, a reading at the
            // sensor's maximum range sends sound to the speaker with the screen on. A closer
            // reading restarts playback on the earpiece with the screen off. When nothing is
            // playing, the speaker and screen-on state are restored.
            if (MediaManager.getInstance().isHeadsetOpen()) {

            } else if (MediaManager.getInstance().isPlaying()) {
                // 当前为感应模式
                if (event.values[0] >= sensor.getMaximumRange()) {
                    MediaManager.getInstance().changeToSpeaker();
                    MediaManager.getInstance().setScreenOn();
                } else {
                    MediaManager.getInstance().reStart();
                    MediaManager.getInstance().changeToEarpiece();
                    MediaManager.getInstance().setScreenOff();
                }
            } else {
                MediaManager.getInstance().changeToSpeaker();
                MediaManager.getInstance().setScreenOn();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * The receiver object is created once and reused, but each call registers it again for headset
     * plug broadcasts.
     */
    private void registerHeadset() {
        if (headsetReceiver == null) {
            headsetReceiver = new HeadsetReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);//获取是否拔掉耳机
        registerReceiver(headsetReceiver, filter);
    }

    private void unRegisterHeadset() {
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
    }

    /**
     * Stores the failure info on the newest item whose fp matches the file tag, ignoring case, and
     * redraws that row. Empty fp values are skipped, and any exception is printed rather than
     * thrown.
     */
    private void mediaDownloadFailChange(String uid, Object failInfo) {
        try {
            if (chatAdapter == null) {
                return;
            }
            List<ChatBaseBean> listBase = chatAdapter.getData();
            LogUtil.d(TAG, "mediaDownloadFailChange::all list size is ：" + listBase.size());
            for (int i = listBase.size() - 1; i >= 0; i--) {
                ChatBaseBean baseBean = listBase.get(i);
                String fpid = baseBean.getFp();
                if (TextUtils.isEmpty(fpid)) {
                    continue;
                }
                if (fpid.equalsIgnoreCase(uid)) {
                    baseBean.setmErrorInfo(failInfo);
                    if (i > chatAdapter.getData().size()) {
                        i = chatAdapter.getData().size();
                    }
                    chatAdapter.notifyItemChanged(i);
                    LogUtil.d(TAG, "mediaDownloadFailChange::modify index is : " + i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * File task callback, run on the UI thread. A finished voice download just closes its
     * listener. An unfinished one adds up the sizes of the stored pieces, and the total is only
     * logged. A finished non-voice download puts the local path into its image row before the
     * listener closes.
     */
    @Override
    public void Success(String tag, Object fileBean) {
        runOnUiThread(() -> {
            LogUtil.d(TAG, "Success::tag is: " + tag);
            if (fileBean != null && fileBean instanceof RequestFileBean) {
                RequestFileBean requestFileBean = (RequestFileBean) fileBean;
                boolean isVoice = requestFileBean.isVoiceFile();
                boolean downLoadComplete = requestFileBean.isDownLoadComplete();
                String LocalfilePath = requestFileBean.getFilepath();
                LogUtil.d(TAG, "Success::voiceFile is: " + isVoice + " and downLoadComplete is: " + downLoadComplete + " and file path is: " + LocalfilePath);
                if (isVoice) {
                    if (downLoadComplete) {
                        MainFileTask.closeFileListener(tag);
                    } else {
                        String loadHash = requestFileBean.getLoadHash();
                        int perLength = 0;
                        List<UserSplitFileBean> perFiles = UserSplitFileHelper.getInstence().qureyAllCompletePerFile(loadHash, 0);
                        if (perFiles != null) {
                            for (int i = 0, size = perFiles.size(); i < size; i++) {
                                UserSplitFileBean bean = perFiles.get(i);
                                if (bean == null) {
                                    continue;
                                }
                                byte[] data = bean.getData();
                                if (data != null && data.length > 0) {
                                    perLength += data.length;
                                }
                            }
                        }

                        LogUtil.d(TAG, "voiceSuccess::fileTotal is: " + requestFileBean.getFileTotal() + " and perLength is: " + perLength);
                    }
                } else {
                    if (downLoadComplete) {
                        refreshTimeMsgItem(tag, LocalfilePath);
                        MainFileTask.closeFileListener(tag);
                    }
                }
            }
        });
    }

    /**
     * Forwards the failure to the matching row. The tag of a file task is the message fp.
     */
    @Override
    public void FileError(String tag, Object error) {
        LogUtil.d(TAG, "FileError::error is: " + error + " and fp is: " + tag);
        mediaDownloadFailChange(tag, error);
    }

    /**
     * @param filePath
     * @return 本地文件路径，或尚需下载时的远程地址；地址无效时为空字符串
     */
    private String downloadPictureFile(String filePath) {
        LogUtil.d(TAG, "downloadPictureFile is start urlPath:" + filePath);
        // The OSS helper returns "default" when the path cannot be resolved, and the method then
        // returns an empty string. Otherwise the local cache file for the address plus ".png" is
        // returned if it exists. If it does not, a download starts unless the shared download list
        // already holds that name, and the remote address is returned.
        String urlPath = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), filePath, "bat-cover");
        if (urlPath.equals("default")) {
            return "";
        }
        String fileName = urlPath + ".png";
        File file = S3CommonHelper.getInstance().findLocalMediaFileByUrl(fileName, 0, TAG);
        if (file.exists()) {
            return file.getPath();
        } else {
            LogUtil.d(TAG, "downloadPictureFile::showView::to download");
            ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
            if (!downLoadList.containsKey(fileName)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(),
                        fileName, downLoadList, 0, "bat-cover");
            } else {
                LogUtil.d(TAG, "downloadPictureFile::showView::load image download cancel by task is exist");
            }
        }
        return urlPath;
    }

    /**
     * @param filePath
     * @return 本地文件路径，或尚需下载时的远程地址；地址无效时为空字符串
     */
    private String downloadVideoFile(String filePath) {
        LogUtil.d(TAG, "downloadFile is start urlPath:" + filePath);
        String urlPath = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().getOssClient(), filePath, "bat-cover");
        if (urlPath.equals("default")) {
            return "";
        }
        // Same steps as downloadPictureFile, but with the ".mp4" suffix and media kind 1 for both
        // the cache lookup and the download.
        String fileName = urlPath + ".mp4";
        File file = S3CommonHelper.getInstance().findLocalMediaFileByUrl(fileName, 1, TAG);
        if (file.exists()) {
            return file.getPath();
        } else {
            ConcurrentHashMap<String, Long> downLoadList = Iapplication.getInstance().getDownLoadList();
            if (!downLoadList.containsKey(fileName)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().getOssClient(),
                        fileName, downLoadList, 1, "bat-cover");
            } else {
                LogUtil.d(TAG, "downloadFile::showView::load video download cancel by task is exist");
            }
        }
        return urlPath;
    }

    /**
     * Refreshes a voice progress bar every 100 ms. Both the activity and the bar are held through
     * weak references, so a queued message cannot keep a destroyed screen alive.
     */
    private static class CustomHandler extends Handler {
        private WeakReference<ChatActivity> weakReference;
        private WeakReference<CustomProgressBarTwo> weakReference1;

        private CustomHandler(ChatActivity chatActivity, CustomProgressBarTwo progressBarTwo) {
            weakReference = new WeakReference<>(chatActivity);
            weakReference1 = new WeakReference<>(progressBarTwo);
        }

        /**
         * After this call, handleMessage finds null references and stops posting, which ends the
         * repeat loop.
         */
        void detachHandler() {
            if (weakReference != null) {
                weakReference.clear();
                weakReference = null;
            }
            if (weakReference1 != null) {
                weakReference1.clear();
                weakReference1 = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference != null && weakReference.get() != null) {
                if (weakReference1 != null && weakReference1.get() != null) {
                    ChatActivity chatActivity = weakReference.get();
                    final CustomProgressBarTwo openVoiceProgress = weakReference1.get();
                    if (openVoiceProgress != null) {
                        // Progress is the playback position as a fraction of the total time,
                        // scaled to the bar's maximum. For example, 3000 of 12000 ms with a
                        // maximum of 100 gives 25.
                        openVoiceProgress.setProgress(
                                (int) ((MediaManager.getInstance().getCurrentTime() / (float) MediaManager.getInstance().getTotalTime())
                                        * chatActivity.openVoiceProgress.getMaxProgress()));
                    }
                    // Each update posts the next one 100 ms later. The loop keeps going until the
                    // activity's customHandler is cleared or detachHandler empties the references.
                    if (chatActivity != null && chatActivity.customHandler != null) {
                        chatActivity.customHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                chatActivity.customHandler.sendEmptyMessage(0);
                            }
                        }, 100);
                    }
                }
            }
        }
    }

    /**
     * Gives the window a solid status bar colour and lets the layout extend behind the system
     * bars. onCreate sets the same layout flags again on the decor view.
     */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#1F1936"));
        View decorView = window.getDecorView();
        int option = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
    }

    /**
     * Pauses Glide loads while the list is being dragged or is settling, and resumes them once it
     * stops. Starting a drag also closes the emotion panel and the soft keyboard.
     */
    private final RecyclerView.OnScrollListener MyScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                LogUtil.d(TAG,"---visibleItemCount---: " + visibleItemCount + "totalItemCount: " + totalItemCount + "lastItemPosition: " + lastItemPosition);
            }
            switch (newState) {
                // The RecyclerView is not currently scrolling.
                case RecyclerView.SCROLL_STATE_IDLE:
                    Glide.with(mActivity).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    Glide.with(mActivity).pauseRequests();
                    if (mDetector != null) {
                        mDetector.hideEmotionLayout(false);
                        mDetector.hideSoftInput();
                    }
                    break;
                // The RecyclerView is currently in the settling state.
                case RecyclerView.SCROLL_STATE_SETTLING:
                    Glide.with(mActivity).pauseRequests();
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Item callbacks from SingleChatAdapter. It is only attached when the contact id is neither 0
     * nor 1.
     */
    private final SingleChatAdapter.OnItemClickListener itemClickListener = new SingleChatAdapter.OnItemClickListener() {
        @Override
        public void onImageClick(ImageView viewItem, String imageFp, int index) {
            LogUtil.d(TAG, "onImageClick::click fp is: " + imageFp);
            // Opens the viewer with the full mediaLists, so the user can page through every image
            // and video loaded in this chat.
            MediaViewerUtil.startShow(viewItem, imageFp, ChatActivity.this, 1, mediaLists);
        }

        @Override
        public void onTextClick(String content) {

        }

        // Closes the keyboard and builds the failure popup. Retransmit removes the failed row and
        // asks the sender to resend by fp. Delete goes through toDeletePosition.
        @Override
        public void onFailClick(int position, ChatBaseBean chatBaseBean) {
            Utils.getInstance().closeJp(ChatActivity.this);
            ChatFailPop chatFailPop = new ChatFailPop(ChatActivity.this);
            chatFailPop.setChatFailPopListener(new ChatFailPop.ChatFailPopListener() {
                @Override
                public void retransmission() {
                    try {
                        chatAdapter.remove(position);
                        TempChatSenderManagement.getInstance().ResendMessage(chatBaseBean.getFp());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void deletePosition() {
                    try {
                        toDeletePosition(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Builds the long-press menu and keeps it in chatMessageClick, so onPause and DataChange
        // can close it. The copy option is offered only for message types 1 and 8 with call state
        // 0.
        @Override
        public void onLongPressMessageClick(View longView, int position, ChatBaseBean chatBaseBean, View voiceOrTextView) {
            int type = chatBaseBean.getType();
            int call_state = chatBaseBean.getCall_state();
            LogUtil.d(TAG, "onLongPressMessageClick::type is: " + type + " and call_state is: " + call_state + " and chat type is: " + chatBaseBean.getChat_type());
            chatMessageClick = new ChatMessageClick(ChatActivity.this);
            boolean showFlat = false;
            if ((type == 1 || type == 8) && call_state == 0) {
                showFlat = true;
            } else {
                showFlat = false;
            }
            chatMessageClick.setChatMessagePopListener(longView,showFlat, new ChatMessageClick.ChatMessagePopListener() {
                @Override
                public void delete() {
                    try {
                        toDeletePosition(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void copy() {
                    if (voiceOrTextView != null) {
                        // The pressed content view is read as a GifTextView. Empty text is not
                        // copied and shows no toast.
                        String content = ((GifTextView) voiceOrTextView).getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            Utils.getInstance().copy(content);
                            ToastShow(getResources().getString(R.string.Ok_copy_ti));
                        }
                    }
                }
            });

        }
    };

}
