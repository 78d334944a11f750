/*
 * Handles Firebase Cloud Messaging events: a new token goes to AppsFlyer and into preferences, and
 * an incoming message becomes a system notification that opens MainActivity. A message passes from
 * onMessageReceived to sendNotification, which ensures the channel exists, derives an id, builds
 * the launch Intent from the data payload and posts the notification. That same id also serves as
 * the PendingIntent request code.
 */
package com.valrevo.mycelebsstar.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valrevo.mycelebsstar.App
import com.valrevo.mycelebsstar.R
import com.valrevo.mycelebsstar.extensions.putString
import com.valrevo.mycelebsstar.ui.main.MainActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
        // Kept for MainViewModel, which registers it for the signed-in user.
        App.instance.preferences.putString(App.PUSH_TOKEN, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages carrying this data key are skipped, so they never show a notification.
        if (remoteMessage.data.containsKey("af-uinstall-tracking")) {
            return
        }
        sendNotification(remoteMessage)
    }

    private fun sendNotification(remoteMessage: RemoteMessage) {
        // Without a NotificationManager, the message is dropped silently.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return

        // Channels exist only from Android O. Re-creating a channel with an existing id leaves its
        // importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // Seconds since the epoch, so messages within one second share an id. For example, 5,400
        // and 5,900 ms both give 5, and the later notification replaces the earlier one.
        val notificationId: Int = (System.currentTimeMillis() / 1000).toInt()
        val data = remoteMessage.data
        val intent = createIntentWithData(data)
        // Data-only messages have no notification payload and produce nothing.
        remoteMessage.notification?.let {
            val notificationBuilder = createNotificationBuilder(it, notificationId, intent)
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    private fun createIntentWithData(data: Map<String, String>): Intent {
        return Intent(this, MainActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK replaces any existing task with a fresh MainActivity. The
            // landing extras are null when their keys are missing from the data.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("landing_type", data["landing_type"])
            putExtra("landing_url", data["landing_url"])
        }
    }

    private fun createNotificationBuilder(
        notification: RemoteMessage.Notification,
        notificationId: Int,
        intent: Intent
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(
            this, getString(R.string.default_notification_channel_id)
        )
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setColor(ContextCompat.getColor(this, R.color.purple_500))
            .setContentTitle(getTitle(notification))
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT))
    }

    private fun getTitle(notification: RemoteMessage.Notification): String =
        notification.title ?: getString(R.string.app_name)
}
