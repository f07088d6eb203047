/*
 * Sets up process-wide services and shared state when the app starts, and exposes them to the rest
 * of the app through the static getInstance. onCreate runs in a fixed order: it stores the
 * instance, fills the preference stores and in-memory download queues and maps, loads properties
 * and starts attribution tracking. It then creates the RTC manager, counts started activities to
 * track whether the app is in the foreground, initializes Firebase when Play Services are present,
 * and later registers a network receiver after a delay. initAliOSSClient builds an OSS client on a
 * worker thread and publishes it only after a bucket probe succeeds, while refreshing translation
 * credentials into awsTranslateMap. Other code reads and empties the shared queues through the
 * getters, removeDownLoadTask and clearCache.
 */
package com.code.batlite.applicatioin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.GetBucketInfoRequest;
import com.alibaba.sdk.android.oss.model.OSSBucketSummary;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;
import com.code.agora.StateBean;
import com.code.agora.util.UIUtils;
import com.code.batlite.R;
import com.code.batlite.TranslateHttpListener;
import com.code.batlite.netty.PreInitializationComponent;
import com.code.batlite.oss.OSSAuthCredentialsProvider;
import com.code.batlite.receiver.NetworkChangeReceiver;
import com.code.batlite.service.RtcEngineManager;
import com.code.batlite.utils.AppsFlyerUtils;
import com.code.batlite.utils.CountryUtils;
import com.code.batlite.utils.CoverUtils;
import com.code.batlite.utils.NettyFileUtils;
import com.code.batlite.utils.OssUpdateSuccessUtils;
import com.code.batlite.utils.PropertiesUtils;
import com.code.batlite.utils.msgutils.TranslateUtils;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.library.app.LibApp;
import com.code.library.bean.CpsBean;
import com.code.library.bean.chatbean.chat.ChatBaseBean;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.code.library.bean.requestbean.AwsBean;
import com.code.library.encryption.SqlEncryAndDecryUtils;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonBase;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserBase;
import com.code.library.utils.SPUserBaseOther;
import com.code.library.utils.SPUserKeyBase;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.ThreadPoolUtil;
import com.code.library.utils.TimeUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

public class Iapplication extends MultiDexApplication {
    private static final String TAG = "Iapplication";
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * Assigned at the start of onCreate; getInstance returns null before that, so nothing may call
     * it earlier in the process.
     */
    private static Iapplication instance;
    /**
     * Number of activities that have been started but not yet stopped; it rises in
     * onActivityStarted and falls in onActivityStopped, and reaching 0 means no activity is
     * visible.
     */
    private int appCount = 0;
    /**
     * Starts true so the first activity start counts as coming to the foreground;
     * onActivityStopped sets it back to true when appCount drops to 0.
     */
    public boolean isRunInBackground = true;
    /**
     * Holds the three translation credential entries under fixed keys; initTranslate creates the
     * keys at startup and the initAWS success callback overwrites their values.
     */
    public HashMap<String, String> awsTranslateMap = new HashMap<>();

    public boolean isNeedBlur() {
        return isNeedBlur;
    }

    public void setNeedBlur(boolean needBlur) {
        isNeedBlur = needBlur;
    }

    /**
     * Plain flag read and written through isNeedBlur and setNeedBlur; nothing in this class acts
     * on it.
     */
    private boolean isNeedBlur = false;

    @Override
    public void onCreate() {
        // super.onCreate must run first, and instance must be set before any step below that
        // reaches getInstance, such as Utils.init and registNetworkChangeReceiver.
        LogUtil.d(TAG, "onCreate is start!");
        super.onCreate();
        instance = this;

        // Glide stores its request on views under this id, so views can keep using their own plain
        // setTag without clashing with it.
        ViewTarget.setTagId(R.id.glideIndexTag);
        CoverUtils.setMCountryList(CountryUtils.Companion.initCountryList(this));
        // Must run before the AppsFlyer listener below, because onConversionDataSuccess uses
        // mGson, which is created here.
        initBaseCacheData();
        Utils.init(getInstance());
        PropertiesUtils utils = PropertiesUtils.Companion.getInstance();
        utils.loadProperties(this);
        // cps
        AppsFlyerLib.getInstance().setOneLinkCustomDomain(CpsBean.OneLinkCustomDomain);
        AppsFlyerLib.getInstance().setAppInviteOneLink(CpsBean.AppInviteOneLink);

        // The callbacks only log, except onConversionDataSuccess, which turns the attribution data
        // into a CpsBean and saves it as JSON in the user preferences.
        AppsFlyerConversionListener mConversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    LogUtil.d(TAG, "appsFlyer onConversionDataSuccess attribute: " + attrName + " = " + conversionData.get(attrName));
                }
                // If CpsUtils throws IllegalAccessException, the stack trace is printed and
                // nothing is saved, but openAppEven below still runs.
                try {
                    CpsBean cpsBean = CpsBean.CpsUtils(conversionData);
                    LogUtil.d(TAG, "。。。。。" + new Gson().toJson(cpsBean));
                    SPUserUtils.getInstance().setCpsInfo(mGson.toJson(cpsBean));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                AppsFlyerUtils.INSTANCE.openAppEven();
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                LogUtil.d(TAG, "appsFlyer onConversionDataFail error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    LogUtil.d(TAG, "appsFlyer onAppOpenAttribution attribute: " + attrName + " = " + conversionData.get(attrName));

                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtil.d(TAG, "appsFlyer error onAttributionFailure : " + errorMessage);
            }
        };

        // init registers the conversion listener, and start begins tracking; the listener must be
        // passed in before start so that the attribution results reach it.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, mConversionListener, this);
        AppsFlyerLib.getInstance().start(this);
        // Creates the RTC manager now instead of waiting for its first use elsewhere.
        getRtcEngineManager();

        //监听activity 前后台切换
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            // For example, starting the first activity moves appCount from 0 to 1 and clears
            // isRunInBackground; if a call is active, its video is resumed.
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                //应用置于前台
                appCount++;
                //重新切换回前台有视频聊天 就重新回复画面
                if (isRunInBackground) {
                    isRunInBackground = false;
                    if (RtcEngineManager.getRtcEngineManager().isHaveCalling()) {
                        RtcEngineManager.getRtcEngineManager().startAcceptVideo();
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Going from 1 to 0 means the last visible activity has stopped; the badge count
                // is reset to 0, and a StateBean with display false is posted on the default
                // EventBus.
                appCount--;
                if (appCount == 0) {
                    //应用置于后台，清除角标
                    isRunInBackground = true;
                    com.code.batlite.utils.Utils.getInstance().setBadgeCount(0, false);
                    StateBean stateBean = new StateBean();
                    stateBean.setDisPlay(false);

                    EventBus.getDefault().post(stateBean);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

        PreInitializationComponent preInitializationComponent = new PreInitializationComponent();
        preInitializationComponent.initComment(instance);
        SqlEncryAndDecryUtils.getInstence().initContext(instance);

        // Firebase is set up only on devices where Play Services are available; on other devices
        // FirebaseApp is never initialized here.
        if (com.code.batlite.utils.Utils.getInstance().isGooglePlayServicesAvailable(instance)) {
            FirebaseApp.initializeApp(instance);
        }
        // Registration is queued on the main-thread handler rather than done now, so it happens
        // about 2 seconds after onCreate returns.
        registNetworkChangeReceiver();

        // Resets the stored camera state to -1 on every process start.
        SPCommonUtils.getInstance().setCameraState(-1);
        LogUtil.d(TAG, "onCreate is end!");

        UIUtils.getInstance(this);
    }

    /**
     * Creates every shared download queue and map as an empty collection, so the getters return
     * non-null values once onCreate has run.
     */
    private void initBaseCacheData() {
        SPUserBase.initContent(this);
        SPCommonBase.initContent(this);
        SPUserKeyBase.initContent(this);
        SPUserBaseOther.initContent(this);
        // The handler is held softly; getDelyHander rebuilds it whenever this reference is missing
        // or has been cleared.
        sfHandler = new SoftReference<>(new Handler(getMainLooper()));
        mNormalMediaMsgDownLoadList = new ConcurrentHashMap<>();
        mBurnMsgList = new HashMap<>();
        mSingleChatMediaMsgTaskList = new ConcurrentLinkedQueue<>();
        mSingleWaitingHZMap = new ConcurrentHashMap<>();
        mGroupWaitingHZMap = new ConcurrentHashMap<>();
        mTimeMsgTaskList = new ConcurrentLinkedQueue<>();
        mSingleVoiceMsgTaskList = new ConcurrentLinkedQueue<>();
        mGroupVoiceMsgTaskList = new ConcurrentLinkedQueue<>();
        mTempChatMediaMsgTaskList = new ConcurrentLinkedQueue<>();
        mGson = new Gson();
        initTranslate();
        // LibApp receives the application only after the preference stores and collections above
        // exist.
        LibApp.getInstance().install(this);
    }

    /**
     * Creates the three credential keys so awsTranslateMap always contains them, even before
     * initAWS has fetched any values.
     */
    private void initTranslate() {
        awsTranslateMap.put("AccessKeyId", "");
        awsTranslateMap.put("SecretAccessKey", "");
        awsTranslateMap.put("SessionToken", "");
    }

    /**
     * Asynchronous: the values are written into awsTranslateMap only when the success callback
     * fires, and on error the map keeps whatever it held before.
     */
    private void initAWS() {
        TranslateUtils.Companion.getTranslate(this, new TranslateHttpListener() {
            @Override
            public void success(Object obj) {
                // The result is cast straight to AwsBean, so this listener relies on getTranslate
                // delivering that type.
                AwsBean bean = (AwsBean) obj;
                final String AccessKeyId = bean.getAccessKeyId();
                final String SecretAccessKey = bean.getAccessKeySecret();
                final String SessionToken = bean.getSecurityToken();
                LogUtil.d(TAG, "getTranslate FeedSuccess");
                HashMap<String, String> hashMap = Iapplication.getInstance().awsTranslateMap;
                hashMap.put("AccessKeyId", AccessKeyId);
                hashMap.put("SecretAccessKey", SecretAccessKey);
                hashMap.put("SessionToken", SessionToken);
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Starts a translation credential refresh and then does the OSS setup on a pool thread, so the
     * caller returns at once and the client becomes available later. The msg argument is used only
     * in log lines.
     */
    public void initAliOSSClient(Context context, String fileToken, String bucketName, String msg) {
        initAWS();
        ThreadPoolUtil.execute(() -> {
            LogUtil.d(TAG, "initAliOSSClient::----------------------1 and from : " + msg);

            // OSS SDK logging is switched on only when the app log level equals Level_HIGH.
            if (LogUtil.getLogLevel() == LogUtil.Level.Level_HIGH.ordinal()) {
                OSSLog.enableLog();
            }

            // The STS server URL (system property batlite.oss.sts, else the string resource) is
            // formatted with fileToken. The bucketName argument is not used when building it.
            String stsUrl = String.format(System.getProperty("batlite.oss.sts", context.getResources().getString(R.string.oss_sts_server)), fileToken);
            LogUtil.d(TAG, "initAliOSSClient::sts server is: " + stsUrl);

            //实现一个通过STS Server下发Token的客户端类对象。
            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsUrl);
            // 配置类。
            ClientConfiguration conf = new ClientConfiguration();
            // Each connect or socket wait gives up after 15 s, at most 5 requests run at once, and
            // a failed request is retried up to 2 more times.
            conf.setConnectionTimeout(15000); // 连接超时15秒。
            conf.setSocketTimeout(15000); // socket超时15秒。
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次。
            // The endpoint can be overridden by the batlite.oss.endpoint system property;
            // otherwise the given Singapore endpoint is used.
            OSS oss = new OSSClient(getApplicationContext(), System.getProperty("batlite.oss.endpoint", "https://oss-ap-southeast-1.aliyuncs.com"), credentialProvider, conf);
            LogUtil.d(TAG, "initAliOSSClient::----------------------2");
            try {
                String s3Bucket = "bat-cover";
                LogUtil.d(TAG, "initAliOSSClient::s3Bucket is: " + s3Bucket);

                // getBucketInfo is a blocking network call, so it stays on the pool thread; it
                // also checks that the credentials from the STS server work before the client is
                // used.
                OSSBucketSummary bucket = oss.getBucketInfo(new GetBucketInfoRequest(s3Bucket)).getBucket();
                LogUtil.d(TAG, "initAliOSSClient::----------------------2-2");

                LogUtil.d(TAG, "initAliOSSClient::oss info is: " + bucket.toString());
                LogUtil.d(TAG, "initAliOSSClient::----------------------3");
                // The client is published and observers are notified only after the probe
                // succeeds; on either exception below mOssClient keeps its previous value, which
                // may be null.
                setOssClient(oss);
                // 通知观察者OSS客户端已经被创建好
                OssUpdateSuccessUtils.Companion.notifyChanged();
            } catch (ClientException e) {
                e.printStackTrace();
                LogUtil.d(TAG, "initAliOSSClient::----------------------2-4::error is: " + e.getMessage());

                // Only a fixed message is sent to Crashlytics, not the original exception, so the
                // details appear only in the local log.
                FirebaseCrashlytics.getInstance()
                        .recordException(new Exception("initS3 error::build ClientException fail"));
            } catch (ServiceException e) {
                e.printStackTrace();
                LogUtil.d(TAG, "initAliOSSClient::----------------------2-5::error is: " + e.getMessage());

                FirebaseCrashlytics.getInstance()
                        .recordException(new Exception("initS3 error::build ServiceException fail"));
            }
            LogUtil.d(TAG, "initAliOSSClient::----------------------2-1");
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Removes one download entry by key. isUpdate is 0 by default or 2 when isRemoveAll is true;
     * for example, ("abc", true) drops "abc" from both collections, and if it was in the time
     * list, the stored temp chat message has its download_status set to 2.
     */
    public void removeDownLoadTask(String fpNoE, boolean isRemoveAll) {
        try {
            int isUpdate = 0;
            if (isRemoveAll) isUpdate = 2;
            // A null or empty key does nothing; the database is updated only when the key was
            // found in mTimeMsgTaskList.
            if (!TextUtils.isEmpty(fpNoE)) {
                if (mNormalMediaMsgDownLoadList != null && mNormalMediaMsgDownLoadList.containsKey(fpNoE)) {
                    mNormalMediaMsgDownLoadList.remove(fpNoE);
                    LogUtil.d(TAG, "removeDownLoadTask::remove download list fp ok");
                }

                if (mTimeMsgTaskList != null && mTimeMsgTaskList.contains(fpNoE)) {
                    mTimeMsgTaskList.remove(fpNoE);
                    TempChatMessageBean chatMessageBean = TempChatMessageHelper.getSingleton().getOneMessage(fpNoE);
                    if (chatMessageBean != null) {
                        chatMessageBean.setDownload_status(isUpdate);
                        TempChatMessageHelper.getSingleton().upData(chatMessageBean);
                    }
                    LogUtil.d(TAG, "removeDownLoadTask::remove time list fp ok");
                }
            }
        } catch (Exception e) {
            // Any failure, including a failing database lookup or update, is printed and
            // swallowed, so callers never see an exception.
            e.printStackTrace();
        }
    }

    /**
     * Empties every queue and map created in initBaseCacheData plus the Netty file cache; the null
     * checks keep it from failing if it is called before those collections exist.
     */
    public void clearCache() {
        try {
            if (mNormalMediaMsgDownLoadList != null)
                mNormalMediaMsgDownLoadList.clear();
            if (mTempChatMediaMsgTaskList != null)
                mTempChatMediaMsgTaskList.clear();
            if (mBurnMsgList != null)
                mBurnMsgList.clear();
            if (mSingleChatMediaMsgTaskList != null)
                mSingleChatMediaMsgTaskList.clear();
            if (mSingleWaitingHZMap != null)
                mSingleWaitingHZMap.clear();
            if (mGroupWaitingHZMap != null)
                mGroupWaitingHZMap.clear();
            if (mTimeMsgTaskList != null)
                mTimeMsgTaskList.clear();
            if (mSingleVoiceMsgTaskList != null)
                mSingleVoiceMsgTaskList.clear();
            if (mGroupVoiceMsgTaskList != null)
                mGroupVoiceMsgTaskList.clear();
            NettyFileUtils.getInstance().clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check inside run means only the first run registers a receiver; later runs just log
     * that one already exists.
     */
    private void registNetworkChangeReceiver() {
        Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNetworkChangeReceiver == null) {
                    LogUtil.d(TAG, "start network change receiver");
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    mNetworkChangeReceiver = new NetworkChangeReceiver();
                    registerReceiver(mNetworkChangeReceiver, intentFilter);
                    // Records when listening began, exposed through getNetWorkListenerRegistTime;
                    // it stays 0 until the delayed task has run.
                    mNetWorkListenerRegistTime = TimeUtils.getCurrentTime();
                } else {
                    LogUtil.d(TAG, "network change receiver already exit");
                }
            }
        }, 2000);
    }

    public static Iapplication getInstance() {
        return instance;
    }


    private SoftReference<Handler> sfHandler;

    /**
     * Always returns a main-looper handler, creating a new one when the soft reference is null or
     * its handler has been collected.
     */
    public Handler getDelyHander() {
        if (sfHandler == null) {
            sfHandler = new SoftReference<>(new Handler(getMainLooper()));
        }
        Handler handlerS = sfHandler.get();
        if (handlerS == null) {
            sfHandler = new SoftReference<>(new Handler(getMainLooper()));
            handlerS = sfHandler.get();
        }
        return handlerS;
    }


    private String mGloabUid;

    public String getmGloabUid() {
        return mGloabUid;
    }

    public void setmGloabUid(String mGloabUid) {
        this.mGloabUid = mGloabUid;
    }

    /**
     * Keyed by the same string that removeDownLoadTask receives as fpNoE; the Long value is set by
     * callers elsewhere.
     */
    private ConcurrentHashMap<String, Long> mNormalMediaMsgDownLoadList;//单聊消息下载缓存

    public ConcurrentHashMap<String, Long> getDownLoadList() {
        return mNormalMediaMsgDownLoadList;
    }

    private Map<String, ChatBaseBean> mBurnMsgList;//烧蚀消息list
    public Map<String, ChatBaseBean> getBurnMsgList() {
        return mBurnMsgList;
    }

    /**
     * Thread-safe queue of single-chat media messages waiting to download, shared with other code
     * through its getter.
     */
    private ConcurrentLinkedQueue<ChatMessageBean> mSingleChatMediaMsgTaskList;//单聊消息下载缓存

    public ConcurrentLinkedQueue<ChatMessageBean> getmSingleChatMediaMsgTaskList() {
        return mSingleChatMediaMsgTaskList;
    }
    private ConcurrentHashMap<String, String> mSingleWaitingHZMap;

    private ConcurrentHashMap<String, String> mGroupWaitingHZMap;

    public ConcurrentHashMap<String, String> getmSingleWaitingHZMap() {
        return mSingleWaitingHZMap;
    }


    /**
     * Holds the keys that removeDownLoadTask looks for when it decides whether to update a temp
     * chat message's download status.
     */
    private ConcurrentLinkedQueue<String> mTimeMsgTaskList;

    public ConcurrentLinkedQueue<String> getmTimeMsgTaskList() {
        return mTimeMsgTaskList;
    }

    private ConcurrentLinkedQueue<String> mSingleVoiceMsgTaskList;//单聊语音下载缓存

    public ConcurrentLinkedQueue<String> getmSingleVoiceMsgTaskList() {
        return mSingleVoiceMsgTaskList;
    }

    private ConcurrentLinkedQueue<String> mGroupVoiceMsgTaskList;//群聊语音下载缓存

    public ConcurrentLinkedQueue<String> getmGroupVoiceMsgTaskList() {
        return mGroupVoiceMsgTaskList;
    }

    private ConcurrentLinkedQueue<ChatMessageBean> mTempChatMediaMsgTaskList;//临时聊天文件下载

    public ConcurrentLinkedQueue<ChatMessageBean> getmTempChatMediaMsgTaskList() {
        return mTempChatMediaMsgTaskList;
    }

    /**
     * Int state for downloading a new APK, written and read only through setDownLoadState and
     * getDownLoadState.
     */
    private int mDownLoadNewApkState;

    public int getDownLoadState() {
        return mDownLoadNewApkState;
    }

    public void setDownLoadState(int downLoadState) {
        mDownLoadNewApkState = downLoadState;
    }

    private NetworkChangeReceiver mNetworkChangeReceiver;
    private long mNetWorkListenerRegistTime;

    public long getNetWorkListenerRegistTime() {
        return mNetWorkListenerRegistTime;
    }

    /**
     * Null until a caller stores one through setTransferUtility.
     */
    private TransferUtility transferUtility;

    public TransferUtility getTransferUtility() {
        return transferUtility;
    }

    public void setTransferUtility(TransferUtility transferUtility) {
        this.transferUtility = transferUtility;
    }

    /**
     * Set only by a successful initAliOSSClient probe or by setOssClient; callers must handle null
     * until then.
     */
    private OSS mOssClient;

    public OSS getOssClient() {
        return mOssClient;
    }

    public void setOssClient(OSS ossClient) {
        mOssClient = ossClient;
    }

    private Gson mGson;

    public Gson getmGson() {
        return mGson;
    }

    /**
     * getmActivity falls back to the application instance, so once onCreate has run it never
     * returns null.
     */
    private Context mActivity;

    public Context getmActivity() {
        return mActivity == null ? Iapplication.instance : mActivity;
    }

    private RtcEngineManager mRtcEngineManager;

    /**
     * Both accessors lock the same instance, and the lock is reentrant, so getRtcEngineManager can
     * call this method while holding it; the manager is fetched at most once.
     */
    public synchronized void iniRtcEngineManager() {
        if (mRtcEngineManager == null) {
            mRtcEngineManager = RtcEngineManager.getRtcEngineManager();
        }
    }

    public synchronized RtcEngineManager getRtcEngineManager() {
        if (mRtcEngineManager == null) {
            iniRtcEngineManager();
        }
        return mRtcEngineManager;
    }
}
