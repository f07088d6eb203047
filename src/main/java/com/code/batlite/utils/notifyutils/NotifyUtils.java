/*
 * Posts message and download notifications and plays the in-app alert sound and vibration.
 * createNotification either only plays sound or vibration, when the app is in the foreground and
 * no progress notification is requested, or builds a click-through PendingIntent from the bundle
 * and passes it to sendNotification. sendNotification builds a channel or compat notification,
 * stores the notification and its builder under the request code, applies a launcher badge when
 * enabled, and posts it. updateProgress later finds the stored builder by id to rewrite title and
 * progress, while clearNotification and clearAllNotify drop stored entries together with the
 * posted notifications. Callers set mMuteNotify and mIsProcess just before a createNotification
 * call, and each is reset once it is used.
 */
package com.code.batlite.utils.notifyutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.data.sql.sqlhelper.UserFriendsHelper;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotifyUtils {
    public static final int DEFAULT_NOTIFY_ICON = R.mipmap.ic_launcher;
    public static final int DEFAULT_AUDIO = R.raw.default_ring;
    /**
     * Used both as the vibration length in milliseconds and as the notification id when the caller
     * passes a request code of zero or less.
     */
    public static final int DEFAULT_NOTIFY = 500;
    //最新版的文件下载通知id
    public static final int DOWN_LOAD_APK_ID = 443999;
    private static NotifyUtils mNotifyUtils;

    /**
     * Raw resource id of the alert sound. updateSound reads it each time it builds the ringtone
     * URI, and setmNotifyAudio changes it.
     */
    private static int mNotifyAudio = DEFAULT_AUDIO;

    /**
     * 默认构造函数
     */
    private NotifyUtils() {
        // The map fields have no initializers and are still null here, so each map is created in
        // this constructor.
        if (notificationMap == null)
            notificationMap = new HashMap<>();
        if (notifIntegerBuilderMap == null)
            notifIntegerBuilderMap = new HashMap<>();
        if (notifIntegerBuilderMap_25 == null)
            notifIntegerBuilderMap_25 = new HashMap<>();
        notificationMap.clear();
        notifIntegerBuilderMap.clear();
        notifIntegerBuilderMap_25.clear();
        // pm must be set here because wakeUpAndUnlock locks on it and would fail if it were null.
        pm = (PowerManager) Iapplication.getInstance().getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }

    private static Ringtone rt;
    private NotificationManager manager;
    /**
     * Keyed by request code. It is used to check whether a notification exists, while the two
     * builder maps below keep the builders that updateProgress reuses, one map per API branch.
     */
    private Map<Integer, Notification> notificationMap;
    private Map<Integer, Notification.Builder> notifIntegerBuilderMap;
    private Map<Integer, NotificationCompat.Builder> notifIntegerBuilderMap_25;
    private static final String TAG = "NotifyUtils";
    private PowerManager pm;//电源管理(用于实现屏幕唤醒)
    //MIUI 角标计数
    public int badgeCountForMIUI;
    public static final String id = "bat_channel_1";//必须要保持唯一性
    public static final String name = "single_msg_notify";//用户可以看到的通道名称
    /**
     * One-shot flag: when true, the next createNotification skips the foreground branch, and the
     * builder method makes a progress notification and then clears the flag.
     */
    private boolean mIsProcess;//仅供设置进度条的时候使用
    /**
     * One-shot flag: when true, the next createNotification returns at once and clears it.
     */
    private boolean mMuteNotify = false;

    public synchronized static NotifyUtils getInstance() {
        // destroyNotify nulls this field, so the next call builds a new instance with empty maps.
        if (mNotifyUtils == null) {
            synchronized (NotifyUtils.class) {
                if (mNotifyUtils == null)
                    mNotifyUtils = new NotifyUtils();
            }
        }
        return mNotifyUtils;
    }

    /**
     * When true, the next foreground alert skips its sound once and clears the flag; vibration is
     * not affected.
     */
    private boolean mIsVideoOrVoice = false;

    /**
     * 只传title也可以
     *
     * @param context       上下文
     * @param title         通知标题
     * @param content       通知的详细内容
     * @param request_code  通知对应的id
     * @param to_jump_class activity：跳转到的活动
     * @param bundle        跳转时携带的数据
     * @throws Exception 异常
     */
    public void createNotification(Context context,
                                   String title, String content,
                                   int request_code, Class to_jump_class,
                                   final Bundle bundle) throws Exception {
        LogUtil.d(TAG, "create notification!!!!");

        // Consumes a mute set by muteNotify(true): this call shows, plays and vibrates nothing.
        if (mMuteNotify == true) {
            mMuteNotify = false;
            return;
        }

        // Foreground and not a progress request: only sound and vibration follow, and nothing is
        // posted to the status bar.
        if (!Iapplication.getInstance().isRunInBackground && !mIsProcess) {
            //角标清零
            badgeCountForMIUI = 0;
            boolean isSound = SPUserUtils.getInstance().getSetting_SoundNotify();
            boolean isVibrate = SPUserUtils.getInstance().getSetting_VibrateNotifyNotify();
            LogUtil.d(TAG, "show notify for only sound and sound_notify is： " +
                    isSound + " and vibrate_notify is: " + isVibrate);
            if (isSound == true) {
                if (mIsVideoOrVoice == false) {
                    startSoundPool(context);
                } else {
                    mIsVideoOrVoice = false;
                }
            }

            if (isVibrate == true) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for DEFAULT_NOTIFY, that is 500 ms.
                vibrator.vibrate(DEFAULT_NOTIFY);
            }
        } else {
            LogUtil.d(TAG, "show notify normally");
            // Background branch, also taken whenever mIsProcess is set: the badge count goes up
            // and the screen is woken before the context is checked.
            badgeCountForMIUI = badgeCountForMIUI + 1;
            //点亮屏幕
            wakeUpAndUnlock();
            String _title, _content;
            int _request_code;
            if (context == null) {
                LogUtil.d("NotifyUtils crteate notify", "create notify error by context is null!!!");
                return;
            }
            if (TextUtils.isEmpty(title)) {
                _title = "";
            } else {
                _title = title;
            }

            if (TextUtils.isEmpty(content)) {
                _content = "";
            } else {
                _content = content;
            }

            // Example: a request code of 0 or -3 becomes 500, while 42 stays 42; the result is
            // both the notification id and the PendingIntent request code.
            if (request_code <= 0) {
                _request_code = DEFAULT_NOTIFY;
            } else {
                _request_code = request_code;
            }

            Intent intent = new Intent();
            if (bundle != null) {
                // The bundle's "key" selects which extras are copied into the click intent; -1
                // when absent matches no branch, so the intent carries no extras.
                int key = bundle.getInt("key", -1);
                int chat_type = bundle.getInt("chat_type", 0);
                LogUtil.d(TAG, "createNotification::chat_type is: " + chat_type);
                if (key == 8) {
                    int fid = bundle.getInt("fid", -1);
                    String state = bundle.getString("state");
                    boolean bool_value = bundle.getBoolean("IsInitor", false);
                    intent.putExtra("fid", fid);
                    intent.putExtra("state", state);
                    intent.putExtra("IsInitor", bool_value);
                } else if (key == 8) {
                    int fid = bundle.getInt("fid", -1);
                    intent.putExtra("fid", fid);

                } else if (key == 9) {
                    int fid = bundle.getInt("fid", -1);
                    int offlineUnReadCount = bundle.getInt("unread_offline_msg_num", 0);
                    intent.putExtra("reshow_unread_num", true);
                    intent.putExtra("unread_offline_msg_num", offlineUnReadCount);
                    intent.putExtra("chat_type", chat_type);
                    intent.putExtra("fid", fid);

                    //单聊且开启了密聊时隐藏内容
                    if (chat_type == 1) {
                        UserFriendsInfoBean userFriendsInfoBean = UserFriendsHelper.getSingleton().
                                getUserFriendsInfoBean(fid);
                        if (userFriendsInfoBean != null) {
                            //密聊开启了
                            if (!TextUtils.isEmpty(userFriendsInfoBean.getSecret())) {
                                _content = "**********";
                            }
                        }
                    }
                } else if (key == 10) {
                    int type = bundle.getInt("ChatType", 0);
                    int id = bundle.getInt("QueryId", -1);
                    intent.putExtra("ChatType", type);
                    // QueryId is passed on as a String; for example 7 becomes "7", and an absent
                    // id becomes "-1".
                    intent.putExtra("QueryId", id + "");
                }
            }
            // Without a target class the intent names no component and only the extras are set.
            if (to_jump_class != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, to_jump_class);
            }
            // The notification id is used as the request code, so each notification id keeps its
            // own PendingIntent extras.
            PendingIntent content_intent = PendingIntent.getActivity(context,
                    _request_code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            sendNotification(context, _request_code, _title, _content, content_intent);
        }
    }

    /**
     * Channel with maximum importance, public lock-screen visibility, and the configured sound
     * played as a ringtone. Once the channel exists the system keeps its first sound and
     * importance, so later setmNotifyAudio calls do not change this channel's sound.
     */
    private void createNotificationChannel() {
        //通道的属性：铃声
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        //铃声类型的通道
        builder.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
        builder.setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN);
        builder.setLegacyStreamType(AudioManager.STREAM_RING);
        AudioAttributes attributes = builder.build();

        NotificationChannel channel = new NotificationChannel(
                id, name, NotificationManager.IMPORTANCE_MAX);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setSound(updateSound(Iapplication.getInstance()), attributes);//音频设置
        getManager().createNotificationChannel(channel);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) Iapplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 构建带通道的通知
     *
     * @param context
     * @param title   通知标题
     * @param content 通知内容
     * @param intent  点击通知时的跳转
     * @return
     */

    private Notification.Builder getChannelNotification(Context context, String title, String content, PendingIntent intent) {
        // The channel-id constructor exists only from API 26, so this method is reached only on
        // the O and later branch of sendNotification.
        Notification.Builder builder = new Notification.Builder(context, id);
        builder.setSmallIcon(DEFAULT_NOTIFY_ICON);
        builder.setContentTitle(title);
        builder.setContentIntent(intent);
        // Progress mode: no content text, an indeterminate bar, no auto-cancel, and alerting only
        // once, so later updateProgress posts stay silent. Clearing the flag here limits it to one
        // notification.
        if (mIsProcess) {
            LogUtil.d(TAG, "into process step");
            mIsProcess = false;//确保每次调用的时候才修改该值
            builder.setAutoCancel(false);
            builder.setOnlyAlertOnce(true);
            builder.setProgress(100, 0, true);
        } else {
            LogUtil.d(TAG, "into normoal step");
            builder.setAutoCancel(true);//点击之后自动清除通知
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setContentText(content);
            builder.setFullScreenIntent(null, true);//开启悬浮通知
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);//设置锁屏界面的显示规则
        }
        return builder;
    }

    private NotificationCompat.Builder getNotification_25(Context context, String title, String content, PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(DEFAULT_NOTIFY_ICON);
        builder.setContentTitle(title);
        builder.setContentIntent(intent);
        if (mIsProcess) {
            LogUtil.d(TAG, "into process step_25");
            mIsProcess = false;//确保每次调用的时候才修改该值
            builder.setAutoCancel(false);
            builder.setOnlyAlertOnce(true);
            builder.setProgress(100, 0, true);
        } else {
            LogUtil.d(TAG, "into normoal step_25");
            builder.setAutoCancel(true);//点击之后自动清除通知
            builder.setPriority(Notification.PRIORITY_MAX);
            // Before O, sound is set on each notification, so it always follows the current
            // mNotifyAudio.
            builder.setSound(updateSound(context));

            builder.setContentText(content);
            builder.setFullScreenIntent(null, true);//开启悬浮通知
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return builder;
    }

    /**
     * The builder has to be stored before posting, because updateProgress and clearNotification
     * find notifications only through these maps.
     */
    private void sendNotification(Context context, int request_code, String title, String content, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification.Builder builder = getChannelNotification(context, title, content, pendingIntent);
            Notification notification = builder.build();
            //如果已经创建了通知且请求序号为联网版本的序号，那么就直接返回
            if (notificationMap.containsKey(request_code)
                    && request_code == DOWN_LOAD_APK_ID) return;
            notificationMap.put(request_code, notification);
            notifIntegerBuilderMap.put(request_code, builder);

            //设置显示信息以及角标
            if (SPCommonUtils.getInstance().getIsMIUI()) {
                ShortcutBadger.applyNotification(context, notification, badgeCountForMIUI);
            }

            // Posting again with an id that is already shown replaces that notification.
            getManager().notify(request_code, notification);
        } else {
            NotificationCompat.Builder builder = getNotification_25(context, title, content, pendingIntent);
            Notification notification = builder.build();
            //如果已经创建了通知且请求序号为联网版本的序号，那么就直接返回
            if (notificationMap.containsKey(request_code)
                    && request_code == DOWN_LOAD_APK_ID) return;
            notificationMap.put(request_code, notification);
            notifIntegerBuilderMap_25.put(request_code, builder);
            //设置显示信息以及角标
            if (SPCommonUtils.getInstance().getIsMIUI()) {
                ShortcutBadger.applyNotification(context, notification, badgeCountForMIUI);
            }
            getManager().notify(request_code, notification);
        }
    }

    /**
     * 清除与该ID对应的通知
     *
     * @param id
     */
    public void clearNotification(int id) {
        // Cancels the shown notification and forgets its builder and notification, so a later
        // updateProgress for this id does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            getManager().cancel(id);
            notifIntegerBuilderMap.remove(id);
        } else {
            getManager().cancel(id);
            notifIntegerBuilderMap_25.remove(id);
        }
        notificationMap.remove(id);
    }

    /**
     * 清除所有的通知
     */
    public void clearAllNotify() {
        // cancelAll removes every notification this app has posted, including ones posted by the
        // other notification helpers, not only those stored here.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                getManager().cancelAll();
                notifIntegerBuilderMap.clear();
            } else {
                getManager().cancelAll();
                notifIntegerBuilderMap_25.clear();
            }
            notificationMap.clear();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * progress传入-1就代表下载失败
     *
     * @param id         更新进度的时候需要用到传入的通知对应的ID
     * @param isComplete 表示是否下载完成
     * @param progress   表示更新的百分比
     */
    public void updateProgress(Context context, int id, int progress, boolean isComplete) {
        // Only ids still stored are updated; a cleared or never-posted id is ignored.
        Notification notification = notificationMap.get(id);
        if (notification != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder builder = notifIntegerBuilderMap.get(id);
                if (builder != null) {
                    LogUtil.d(TAG, "progress is: " + progress);
                    // Example: progress 40 without completion sets the downloading title and a bar
                    // at 40 of 100; with completion it sets the complete title and allows the
                    // notification to be cleared on tap.
                    if (isComplete) {
                        //设置标题
                        builder.setContentTitle(context.getResources().getString(R.string.download_complete));
                        //此处说明设置可以取消，那么就需要在点击之后将自己取消掉
                        builder.setAutoCancel(true);
                    } else {
                        builder.setContentTitle(context.getResources().getString(R.string.downloading));
                    }

                    // -1 marks a failure. It overrides the title set above, makes the notification
                    // cancelable, and switches to an indeterminate bar.
                    if (progress == -1) {
                        builder.setContentTitle(context.getResources().getString(R.string.download_fail));
                        builder.setAutoCancel(true);
                        builder.setProgress(100, 0, true);
                    } else {
                        builder.setProgress(100, progress, false);
                    }
                    getManager().notify(id, builder.build());
                }
            } else {
                NotificationCompat.Builder builder = notifIntegerBuilderMap_25.get(id);
                if (builder != null) {
                    LogUtil.d(TAG, "progress_25 is: " + progress);
                    if (isComplete) {
                        //设置标题
                        builder.setContentTitle(context.getResources().getString(R.string.download_complete));
                        //此处说明设置可以取消，那么就需要在点击之后将自己取消掉
                        builder.setAutoCancel(true);
                    } else {
                        builder.setContentTitle(context.getResources().getString(R.string.downloading));
                    }

                    if (progress == -1) {
                        builder.setContentTitle(context.getResources().getString(R.string.download_fail));
                        builder.setAutoCancel(true);
                        builder.setProgress(100, 0, true);
                    } else {
                        builder.setProgress(100, progress, false);
                    }
                    getManager().notify(id, builder.build());
                }
            }
        }
    }

    /**
     * Drops the cached manager and the shared instance; the next getInstance starts with empty
     * maps, so notifications posted earlier can no longer be updated through it.
     */
    public void destroyNotify() {
        manager = null;
        mNotifyUtils = null;
    }

    //播放通知铃声
    public void startSoundPool(Context context) {
        // Plays the configured sound once through a new Ringtone kept in rt.
        rt = RingtoneManager.getRingtone(context, updateSound(Iapplication.getInstance()));
        if (!rt.isPlaying()) {
            rt.play();
        }
    }

    //通知铃声资源的Uri
    private static Uri updateSound(Context context) {
        // The ringtone is addressed by the configured raw resource id in an android.resource URI.
        return Uri.parse("android.resource://" +
                context.getPackageName() + "/" + mNotifyAudio);
    }

    //跳转到应用详情设置页，便于开启通知
    public void goToSetNotifyToShow(Activity mContext) {
        // Opens this app's system details page, where the user can turn notifications on.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        AppManager.getAppManager().simpleStartActivity(mContext, localIntent);
    }

    /**
     * 屏幕熄灭时点亮屏幕
     */
    public synchronized void wakeUpAndUnlock() {
        // Locks on the PowerManager so concurrent calls do not acquire wake locks at the same
        // time.
        synchronized (pm) {
            //如果屏幕是灭的，就会执行以下的程序
            if (!pm.isScreenOn()) {
                // ACQUIRE_CAUSES_WAKEUP makes the acquire itself turn the screen on, so the lock
                // can be released straight away.
                @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        , "bright"
                );//点亮屏幕
                wl.acquire(10000);  //最多持有10秒
                wl.release(); //任务结束后释放
            }
        }
    }

    /**
     * 设置为true时，下一条通知不显示
     *
     * @param b
     */
    public void muteNotify(boolean b) {
        // Passing true mutes only the next createNotification, which then resets the flag.
        mMuteNotify = b;
    }

    /**
     * 获取系统对通知的设置状态
     *
     * @return 返回重要值
     */
    public HashMap<String, Object> getNotifyStatus() {
        // Returns "is_enable" (whether notifications are enabled for the app) and "import_value"
        // (the channel importance on O and later, a fixed 100 before O).
        HashMap<String, Object> hashMap = new HashMap<>();
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(Iapplication.getInstance());
        boolean isEnablednotify = managerCompat.areNotificationsEnabled();
        Log.d(TAG, "imp is: " + managerCompat.getImportance());
        hashMap.put("is_enable", isEnablednotify);
        //如果系统版本大于8.0获取系统的正确通知栏属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Ensures the channel exists, then reports the importance stored by the system.
            createNotificationChannel();
            // The channel importance is read back from the system, so it reflects any change the
            // user made in settings.
            NotificationChannel channel = getManager().getNotificationChannel(id);
            hashMap.put("import_value", channel.getImportance());
        } else {
            new NotificationCompat.Builder(Iapplication.getInstance());
            hashMap.put("import_value", 100);
        }
        return hashMap;
    }

    /**
     * Set to true just before a createNotification call to skip its sound once.
     */
    public void setmIsVideoOrVoice(boolean mIsVideoOrVoice) {
        this.mIsVideoOrVoice = mIsVideoOrVoice;
    }

    /**
     * 告知通知栏管理器此通知为PROCESS类型
     *
     * @param isProcess
     */
    public void setmIsProcess(boolean isProcess) {
        // Set to true just before createNotification to make that one call post a progress
        // notification, which updateProgress can then fill in.
        this.mIsProcess = isProcess;
    }

    /**
     * Stores the audio choice in a static field; the ringtone URI reads it.
     */
    public void setmNotifyAudio(int mNotifyAudio) {
        NotifyUtils.mNotifyAudio = mNotifyAudio;
    }
}
