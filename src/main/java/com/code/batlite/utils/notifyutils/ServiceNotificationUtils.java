/*
 * Posts a silent, low-importance service notification under the fixed id 10103 on channel
 * "bat_channel_5" for O and later, or with a compat builder before O. A caller gets the shared
 * instance, builds a notification from getChannelNotification or getNotification_25, and passes
 * the built Notification to sendNotification. sendNotification registers the channel first on O
 * and later, and posting under the same id replaces an earlier one. The NotificationManager is
 * fetched lazily from the application instance and cached.
 */
package com.code.batlite.utils.notifyutils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;

public class ServiceNotificationUtils {
    //必须要保持唯一性
    public static final String id = "bat_channel_5";
    //用户可以看到的通道名称
    public static final String name = "server_notify";
    private static final String TAG = "ServiceNotificationUtils";
    private static ServiceNotificationUtils notificationUtils;
    private NotificationManager manager;
    /**
     * State codes declared for callers; no method in this class reads them.
     */
    public static final int CONNCET_DIS = 0;
    public static final int CONNCET_ING = 1;
    public static final int CONNCET_ED = 2;
    public static ServiceNotificationUtils getInstance() {
        // The second null check under the class lock stops two threads from each creating an
        // instance.
        if (notificationUtils == null) {
            synchronized (ServiceNotificationUtils.class) {
                if (notificationUtils == null)
                    notificationUtils = new ServiceNotificationUtils();
            }
        }
        return notificationUtils;
    }

    /**
     * 创建通道类型的通知
     */

    public void createNotificationChannel() {
        // Low importance keeps the notification from making sound or popping up; registering an id
        // that already exists does not create a duplicate channel.
        NotificationChannel channel = new NotificationChannel(
                id, name, NotificationManager.IMPORTANCE_LOW);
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
     * 构建带通道的无声通知
     *
     * @param title   通知标题
     * @param content 通知内容
     * @return 通知的Builder
     */

    public Notification.Builder getChannelNotification(String title, String content) {
        // Needs API 26 for the channel-id constructor. setSound(null, null) clears the sound on
        // the notification itself as well.
        Notification.Builder builder = new Notification.Builder(Iapplication.getInstance(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSound(null, null)
                .setSmallIcon(R.mipmap.notification_logo)
                .setAutoCancel(false);//点击之后不自动清除通知
        return builder;
    }


    /**
     * 构建旧版本系统使用的无声通知
     *
     * @param title   通知标题
     * @param content 通知内容
     * @return 通知的Builder
     */

    public NotificationCompat.Builder getNotification_25(String title, String content) {
        // For systems before O, where no channel exists and sound is controlled per notification;
        // passing null leaves it silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Iapplication.getInstance())
                .setContentTitle(title)
                .setContentText(content)
                .setSound(null)
                .setSmallIcon(R.mipmap.notification_logo)
                .setAutoCancel(false);//点击之后不自动清除通知
        return builder;
    }

    /**
     * @param notification
     */
    public void sendNotification(Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            // Both branches use the same id 10103, so each post replaces the previous service
            // notification.
            getManager().notify(10103, notification);
        } else {
            getManager().notify(10103, notification);
        }
    }

    /**
     * 清除所有的通知
     */
    public void clearAllNotify() {
        // cancelAll removes every notification posted by this app, including those of the other
        // notification helpers; any exception is printed and swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                getManager().cancelAll();
            } else {
                getManager().cancelAll();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
