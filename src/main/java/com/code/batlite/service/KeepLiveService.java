/*
 * A foreground service that tracks a server heartbeat and shows connection state in a lasting
 * notification. Sticky events with code 280 refresh the last heartbeat time. A HandlerThread loop
 * runs checkHeart every 10 s and marks the notification disconnected once more than 26 s have
 * passed. The public static mHandler also takes what 0, 1 and 2 to show disconnected, connected or
 * connecting. onStartCommand creates the notification builders that these updates modify.
 */
package com.code.batlite.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.code.batlite.R;
import com.code.batlite.utils.notifyutils.KeepLiveServiceNotificationUtils;
import com.code.library.bean.requestbean.BaseBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeepLiveService extends Service {
    private static final String TAG = "KeepLiveService";

    /**
     * Gives bound clients direct access to the running service instance.
     */
    public class GetKeepServiceInstence extends Binder {
        public KeepLiveService getInstence() {
            return KeepLiveService.this;
        }
    }

    private HandlerThread mThread;
    private long mCurrent_heart_time;
    private int CHECK_TIME = 10 * 1000;    //10 seconds
    private Notification.Builder builder;
    private NotificationCompat.Builder builder_25;
    /**
     * Heartbeat age in ms past which checkHeart reports disconnected. With checks 10 s apart, a
     * lost heartbeat shows within about 26 to 36 s.
     */
    private static int OVERTIME = 26 * 1000;
    public static final int START_HANDLER_LOOPER = 100;
    public static final int CHECK_SERVER_HEART = 280;
    public static Handler mHandler;

    /**
     * Being sticky, a heartbeat event posted before registration is still delivered when the
     * service registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void checkNativeChatServerHeart(BaseBean baseBean) {
        if (baseBean.getCode() == CHECK_SERVER_HEART) {
            mCurrent_heart_time = TimeUtils.getCurrentTime();
            LogUtil.d(TAG, "update single heart time " + mCurrent_heart_time);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new GetKeepServiceInstence();
    }

    @Override
    public void onCreate() {
        // Seeding the heartbeat time with now keeps the first checks from reporting a timeout.
        mCurrent_heart_time = TimeUtils.getCurrentTime();
        LogUtil.d(TAG, "KeepLiveService onCreate and check time is: " + mCurrent_heart_time);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate();
        // An existing live thread is reused, and a new one is started only when there is none or
        // it has ended.
        if (mThread == null || !mThread.isAlive()) {
            mThread = new HandlerThread("notification_thread");    //open single thread for updating notification
            mThread.start();
        }
        try {
            // The handler runs on the worker looper, so notification updates and heartbeat checks
            // run off the main thread.
            mHandler = new Handler(mThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {  //connected
                        if (Build.VERSION.SDK_INT >= 26) {
                            KeepLiveServiceNotificationUtils.getInstance().updateState(builder, 1);

                        } else {
                            KeepLiveServiceNotificationUtils.getInstance().updateState_25(builder_25, 1);
                        }
                    } else if (msg.what == 2) {  //connecting
                        if (Build.VERSION.SDK_INT >= 26) {
                            KeepLiveServiceNotificationUtils.getInstance().updateState(builder, 2);
                        } else {
                            KeepLiveServiceNotificationUtils.getInstance().updateState_25(builder_25, 2);
                        }
                    } else if (msg.what == 0) {   //disconnect
                        if (Build.VERSION.SDK_INT >= 26) {
                            KeepLiveServiceNotificationUtils.getInstance().updateState(builder, 0);
                        } else {
                            KeepLiveServiceNotificationUtils.getInstance().updateState_25(builder_25, 0);
                        }
                    } else if (msg.what == START_HANDLER_LOOPER) {
                        checkHeart();
                        if (mHandler != null) {
                            // Reposting after each check keeps the loop going every CHECK_TIME
                            // until the thread's looper quits.
                            mHandler.sendEmptyMessageDelayed(START_HANDLER_LOOPER, CHECK_TIME);
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the check loop at once from onCreate.
        mHandler.sendEmptyMessage(START_HANDLER_LOOPER);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // API 26 and newer build a channel notification and promote the service with
        // startForeground under id 10101. Older levels only post the notification.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = KeepLiveServiceNotificationUtils.getInstance().getChannelNotification(getResources().getString(R.string.keep_live), "");
            KeepLiveServiceNotificationUtils.getInstance().sendNotification(builder.build());
            startForeground(10101, builder.build());
        } else {
            builder_25 = KeepLiveServiceNotificationUtils.getInstance().getNotification_25(getResources().getString(R.string.keep_live), "");
            KeepLiveServiceNotificationUtils.getInstance().sendNotification(builder_25.build());
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "KeepLiveService onDestroy");
        try {
            if (mThread != null) {
                // quitSafely lets messages that are already due finish and drops delayed ones,
                // which ends the repeating check loop.
                mThread.quitSafely();
            }

            mThread = null;
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * check whether the server heartbeat has timed out
     */
    private void checkHeart() {
        try {
            LogUtil.d(TAG, "===========checkHeart===========");
            long check_time = TimeUtils.getCurrentTime();
            boolean whetherToGoOut = SPCommonUtils.getInstance().getWhetherToGoOut();
            boolean isRegisted = SPCommonUtils.getInstance().getIsRegisted();
            LogUtil.d(TAG, "checkHeart::" + "whetherToGoOut is: " + whetherToGoOut + " and resist is: " + isRegisted);
            // Both times come from TimeUtils.getCurrentTime and are compared against OVERTIME in
            // milliseconds.
            if (check_time - mCurrent_heart_time > OVERTIME) {
                if (Build.VERSION.SDK_INT >= 26) {
                    KeepLiveServiceNotificationUtils.getInstance().updateState(builder, 0);
                } else {
                    KeepLiveServiceNotificationUtils.getInstance().updateState_25(builder_25, 0);
                }

                if (isRegisted && whetherToGoOut) {
                } else {
                    LogUtil.d(TAG, "checkHeart::" + "server disconnect");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
