/*
 * Builds and posts one ongoing connection-state notification under the fixed id 10101. On Android
 * O and later it uses channel "bat_channel_3"; before that it uses a compat builder. A caller gets
 * the shared instance, makes a builder with getChannelNotification or getNotification_25, and
 * posts it with sendNotification. Later it passes the same builder to updateState or
 * updateState_25, which rewrite the content text and post again under the same id, so the shown
 * notification is replaced rather than duplicated. The NotificationManager is fetched lazily from
 * the application instance and cached, and the Parcelable support reads and writes no fields.
 */
package com.code.batlite.utils.notifyutils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;

import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;

public class KeepLiveServiceNotificationUtils implements Parcelable {
    //必须要保持唯一性
    public static final String id = "bat_channel_3";
    //用户可以看到的通道名称
    public static final String name = "connect_state";
    private static final String TAG = "KeepLiveServiceNotificationUtils";
    /**
     * Shared instance created by getInstance; the public constructor can still make separate
     * instances, each with its own cached manager.
     */
    private static KeepLiveServiceNotificationUtils notificationUtils;
    private NotificationManager manager;
    /**
     * State codes accepted by updateState and updateState_25; any other value falls through to an
     * error text.
     */
    public static final int CONNCET_DIS = 0;
    public static final int CONNCET_ING = 1;
    public static final int CONNCET_ED = 2;
    public static KeepLiveServiceNotificationUtils getInstance() {
        // The second null check, done while holding the class lock, stops two threads that both
        // saw null from each constructing an instance.
        if (notificationUtils == null) {
            synchronized (KeepLiveServiceNotificationUtils.class) {
                if (notificationUtils == null)
                    notificationUtils = new KeepLiveServiceNotificationUtils();
            }
        }
        return notificationUtils;
    }

    private KeepLiveServiceNotificationUtils(Parcel in) {
    }

    public KeepLiveServiceNotificationUtils() {
    }

    /**
     * 创建通道类型的通知
     */

    public void createNotificationChannel() {
        // Registering a channel whose id already exists does not create a second one, so
        // sendNotification can call this on every post.
        NotificationChannel channel = new NotificationChannel(
                id, name, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    private NotificationManager getManager() {
        // Resolved on first use through the application instance, so no Context has to be passed
        // in, and reused afterwards.
        if (manager == null) {
            manager = (NotificationManager) Iapplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 构建带通道的通知
     *
     * @param title   通知标题
     * @param content 通知内容
     * @return 通知的Builder
     */

    public Notification.Builder getChannelNotification(String title, String content) {
        // The two-argument Notification.Builder constructor takes a channel id and exists only
        // from API 26, so this builder is for O and later; getNotification_25 covers older
        // systems.
        Notification.Builder builder = new Notification.Builder(Iapplication.getInstance(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.notification_logo)
                .setAutoCancel(false);//点击之后不自动清除通知
        return builder;
    }


    /**
     * 构建旧版本系统使用的通知
     *
     * @param title   通知标题
     * @param content 通知内容
     * @return 通知的Builder
     */

    public NotificationCompat.Builder getNotification_25(String title, String content) {
        // This constructor takes no channel id, which matches systems before O, where channels do
        // not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Iapplication.getInstance())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.notification_logo)
                .setAutoCancel(false);//点击之后不自动清除通知
        return builder;
    }

    /**
     * @param notification
     */
    public void sendNotification(Notification notification) {
        // Both branches post under the same id 10101; only O and later must register the channel
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            getManager().notify(10101, notification);
        } else {
            getManager().notify(10101, notification);
        }
    }

    /**
     * 更新连接状态
     *
     * @param builder
     * @param state
     */
    public void updateState(Notification.Builder builder, int state) {
        // A null builder is ignored. Any exception while building or posting is printed and
        // swallowed, so the previous notification stays as it was.
        if (builder != null) {
            try {
                // Example: state 2 (CONNCET_ED) sets the Connected string, while state 5 matches
                // no constant and sets the literal text "error".
                if (CONNCET_ING == state) {
                    builder.setContentText(Iapplication.getInstance().getResources().getString(R.string.Connecting));
                } else if (CONNCET_ED == state) {
                    builder.setContentText(Iapplication.getInstance().getResources().getString(R.string.Connected));
                } else if (CONNCET_DIS == state) {
                    builder.setContentText(Iapplication.getInstance().getResources().getString(R.string.DisConnect));
                } else {
                    builder.setContentText("error");
                }
                // Building again and posting under 10101 replaces the notification posted by
                // sendNotification instead of adding a new one.
                getManager().notify(10101, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Pre-O counterpart of updateState. It uses a separate set of string resources, takes the
     * unknown-state text from a resource, and has no try block, so exceptions reach the caller.
     */
    public void updateState_25(NotificationCompat.Builder builder, int state) {
        if (builder != null) {
            if (CONNCET_ING == state) {
                builder.setContentText(Iapplication.getInstance().getResources().getString(R.string.notification_connceting));
            } else if (CONNCET_ED == state) {
                builder.setContentText(Iapplication.getInstance().getResources().getString(R.string.notification_connceted));
            } else if (CONNCET_DIS == state) {
                builder.setContentText(Iapplication.getInstance().getResources().getString(R.string.notification_disconncet));
            } else {
                builder.setContentText(Iapplication.getInstance().getResources().getString(R.string.error));
            }
            getManager().notify(10101, builder.build());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Unparceling reads nothing and creates a fresh instance with no cached manager; getManager
     * fetches one again on first use.
     */
    public static final Creator<KeepLiveServiceNotificationUtils> CREATOR = new Creator<KeepLiveServiceNotificationUtils>() {
        @Override
        public KeepLiveServiceNotificationUtils createFromParcel(Parcel in) {
            return new KeepLiveServiceNotificationUtils(in);
        }

        @Override
        public KeepLiveServiceNotificationUtils[] newArray(int size) {
            return new KeepLiveServiceNotificationUtils[size];
        }
    };
}
