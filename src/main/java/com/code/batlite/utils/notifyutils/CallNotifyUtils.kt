/*
 * Raises an incoming-call alert on Android O and later. It turns the screen on if it is off,
 * cancels this app's notifications and stops any sound, then starts the sound from SoundUtils. It
 * then posts a high-importance call notification whose full-screen intent and tap action both
 * launch the given Intent. The NotificationManager is looked up once and cached in the object, and
 * clearAllNotification undoes the alert by stopping the sound and cancelling everything the
 * manager has posted.
 */
package com.code.batlite.utils.notifyutils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import com.code.batlite.R
import com.code.batlite.applicatioin.Iapplication
import com.code.batlite.utils.SoundUtils
import com.code.library.utils.LogUtil

/**
 * 来电提醒
 */
object CallNotifyUtils {
    private const val TAG = "CallNotifyUtils"
    /**
     * Filled on first use from whichever context is passed first, then reused by every later call.
     */
    private var manager: NotificationManager? = null

    private var notification: Notification? = null
    /**
     * Channel id shared by the channel created in sendNotificationFullScreen and the builder in
     * getChannelNotificationQ, so the notification lands on that channel.
     */
    private val ID = "channel_call"
    private val NAME = "notification_call"

    /**
     * 通知管理器
     */
    private fun getNotificationManagerManager(context: Context): NotificationManager? {
        if (manager == null) {
            manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }
        return manager
    }

    /**
     * 通知栏弹窗（全屏意图），仅 Android O 及以上生效
     */
    fun sendNotificationFullScreen(
        context: Context,
        title: String?,
        content: String?,
        intent: Intent
    ) {
        // NotificationChannel exists only from O, so on older versions the whole call does
        // nothing, including sound and wake-up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtil.d(TAG, "sendNotificationFullScreen is start")
            wakeUpAndUnlock()
            // Must run before startSound, because clearAllNotification stops the sound and would
            // silence the new ring if the order were swapped.
            clearAllNotification(context)
            SoundUtils.getInstance().startSound()

            //1.创建渠道，构建通知
            val channel = NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_HIGH)
            // The channel is muted so that the ringing comes only from SoundUtils, which
            // clearAllNotification can stop.
            channel.setSound(null, null)
            getNotificationManagerManager(context)?.createNotificationChannel(channel)
            notification = getChannelNotificationQ(context, title, content, intent)

            //2.开始通知
            getNotificationManagerManager(context)?.notify(1, notification)
        }
    }

    @Synchronized
    fun wakeUpAndUnlock() {
        val pm = Iapplication.getInstance().applicationContext
            .getSystemService(Context.POWER_SERVICE) as PowerManager
        // Locks on the PowerManager as well as on the object, so wake-ups are serialized even with
        // callers that lock pm directly.
        synchronized(pm) {
            if (!pm.isScreenOn) {
                // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock switch the screen on; nothing
                // happens when the screen is already on.
                val wl = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "bright"
                )
                wl.acquire(10000) // 点亮屏幕
                wl.release() // 任务结束后释放
            }
        }
    }

    /**
     * 清空所有通知和声音
     */
    fun clearAllNotification(context: Context) {
        SoundUtils.getInstance().stopSound()
        // Cancels every notification this app posted, not only the call alert.
        getNotificationManagerManager(context)?.cancelAll()
    }

    /**
     * 构建出来的通知对象Notification
     */
    private fun getChannelNotificationQ(
        context: Context,
        title: String?,
        content: String?,
        intent: Intent
    ): Notification {
        //设置点击事件进行跳转启动！
        val fullScreenPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, ID)
            .setSmallIcon(R.mipmap.notification_logo)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(fullScreenPendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL) //设置为电话类型
            .setOngoing(true) //设置真持续通知
            .setTicker("new call")
            .setFullScreenIntent(fullScreenPendingIntent, true)
        return builder.build()
    }
}
