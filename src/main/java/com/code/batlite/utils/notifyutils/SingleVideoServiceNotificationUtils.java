/*
 * Posts, refreshes and removes one notification under the fixed id 10102 through a single shared
 * instance bound to the application context. A caller first gets a builder from
 * getChannelNotification on API 26 and above, or from getNotification_25 below it, builds it and
 * passes the result to sendNotification. The builder is kept, so updateData and setIntent can
 * later change its text or tap intent and post it again under the same id, replacing what is
 * shown. cancel removes the notification and drops the kept builder for the running API level.
 */
package com.code.batlite.utils.notifyutils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;
import com.code.library.utils.LogUtil;

public class SingleVideoServiceNotificationUtils {
    private static final String TAG = "SingleVideoServiceNotificationUtils";
    /**
     * Created lazily by getInstance; every caller shares its cached manager and builders.
     */
    private static SingleVideoServiceNotificationUtils notificationUtils;
    private NotificationManager manager;
    private Context mContext;
    /**
     * The same id is used when the channel is created and by the API 26+ builder, so notifications
     * built here are posted to this channel.
     */
    public static final String id = "bat_channel_4";
    public static final String name = "call_state";
    private Notification.Builder builder;    // sdk版本在26及以上，调用此Notification

    private NotificationCompat.Builder builder_25;   // sdk版本在26以下，调用此Notification

    public static SingleVideoServiceNotificationUtils getInstance() {
        if (notificationUtils == null) {
            synchronized (SingleVideoServiceNotificationUtils.class) {
                if (notificationUtils == null) {

                    notificationUtils = new SingleVideoServiceNotificationUtils();
                }
            }
        }
        return notificationUtils;
    }

    private SingleVideoServiceNotificationUtils() {
        // The application instance outlives any activity, so the context held by the shared
        // instance stays usable.
        this.mContext = Iapplication.getInstance();
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Low importance posts without sound. Creating a channel again with an existing id does
        // not add a second channel, so this can run on every send.
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
        getManager().createNotificationChannel(notificationChannel);
    }


    private NotificationManager getManager() {
        if (manager == null) {
            // Fetched once and then reused by every notify and cancel call.
            manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content, PendingIntent intent) {
        // Replaces any builder kept earlier; on API 26+ updateData and setIntent act on this one.
        // Auto-cancel is off, so a tap fires the intent but leaves the notification shown.
        builder = new Notification.Builder(mContext.getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(false)
                .setContentIntent(intent);
        return builder;
    }

    public NotificationCompat.Builder getNotification_25(String title, String content, PendingIntent intent) {
        // Kept for updateData and setIntent below API 26. Callers must use this method there,
        // because those methods pick a builder by SDK level, not by which one was made last.
        builder_25 =
                new NotificationCompat.Builder(mContext.getApplicationContext())
                        .setContentTitle(title)
                        .setContentText(content)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false)
                        .setContentIntent(intent);
        return builder_25;
    }

    public void sendNotification(Notification notification) {
        LogUtil.d(TAG, "sendNotification");
        // On API 26+ the channel must exist before notify, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            // Every post uses id 10102, so each call replaces the earlier notification instead of
            // adding another.
            getManager().notify(10102, notification);
        } else {
            getManager().notify(10102, notification);
        }
    }

    public void updateData(String content) {
        // Before any builder is made, or after cancel, the chosen builder is null and the update
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            updateState(builder, content);
        } else {
            updateState_25(builder_25, content);
        }
    }

    public void setIntent(PendingIntent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (builder != null) {
                builder.setContentIntent(intent);
                // Changing the builder does not alter a notification already shown, so it is built
                // and posted again.
                getManager().notify(10102, builder.build());
            }
        } else {
            if (builder_25 != null) {
                builder_25.setContentIntent(intent);
                getManager().notify(10102, builder_25.build());
            }
        }
    }


    /**
     * Changes the kept builder itself, so later builds also carry the new text.
     */
    private void updateState(Notification.Builder builder, String content) {
        if (builder != null) {
            builder.setContentText(content);
            getManager().notify(10102, builder.build());

        }
    }

    private void updateState_25(NotificationCompat.Builder builder, String content) {
        if (builder != null) {
            builder.setContentText(content);
            getManager().notify(10102, builder.build());
        }
    }

    public void cancel() {
        LogUtil.d(TAG, "cancel notify");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                getManager().cancel(10102);
                // With the builder cleared, updateData and setIntent do nothing until a new
                // builder is obtained.
                builder = null;
            } else {
                getManager().cancel(10102);
                builder_25 = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
