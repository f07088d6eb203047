/*
 * Handles Firebase Cloud Messaging callbacks: a message with a notification payload becomes a
 * local notification that opens HaloMainActivity, and a new token is saved to user preferences
 * before the one static listener is told. A token arriving with no listener set is only stored.
 */
package com.code.batlite.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.code.batlite.R
import com.code.batlite.activity.HaloMainActivity
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserKeyUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlin.jvm.JvmStatic

class GoogleMessageService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Data-only messages carry no notification block and are ignored here.
        if (remoteMessage.notification != null) {
            LogUtil.d(TAG, "Google push message:" + remoteMessage.notification!!.body)
            sendNotification(remoteMessage.notification!!.body.toString())
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        LogUtil.d(TAG, "onNewToken::token==>$token")
        // The token is stored before the listener fires, so tokenComplete can read it from
        // preferences.
        SPUserKeyUtils.getInstance().putPushToken(token)
        if (mGtokenLisenter != null) {
            mGtokenLisenter!!.tokenComplete()
        }
    }

    private fun sendNotification(messageBody: String) {
        val intent = Intent(this, HaloMainActivity::class.java)
        intent.putExtra("from", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; FLAG_IMMUTABLE stops receivers
        // from changing the intent.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val channelId = CHANNEL_ID
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setContentTitle(getString(R.string.app_name))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(updateSound())
            .setPriority(NotificationCompat.PRIORITY_MAX) //设置优先级为最大
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O; creating one with an existing id leaves it as is, so
        // this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // Fixed id 0 makes each new push replace the previous notification rather than add
        // another.
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun updateSound(): Uri {
        // Points at a resource of this package by its numeric id rather than by an R reference.
        return Uri.parse("android.resource://" + applicationContext.packageName + "/2131689485")
    }

    interface IGtokenComplete {
        fun tokenComplete()
    }

    companion object {
        private const val TAG = "GoogleMessageService"
        private const val CHANNEL_ID = "bat_google_push"
        /**
         * Single global listener for token refresh, set and cleared through the two methods below.
         */
        var mGtokenLisenter: IGtokenComplete? = null

        @JvmStatic
        fun setGtokenLisenter(listener: IGtokenComplete) {
            mGtokenLisenter = listener
        }

        @JvmStatic
        fun removeGtokenLisenter() {
            mGtokenLisenter = null
        }
    }
}
