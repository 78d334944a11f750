/*
 * Feeds MyFirebaseMessagingService messages built from bundles and checks what it posts through
 * NotificationManager, read back from Robolectric's shadow. A notification message becomes one
 * notification on the default channel whose tap opens MainActivity with the landing extras, while
 * some messages post nothing.
 */
package com.valrevo.mycelebsstar.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle

import com.google.firebase.messaging.RemoteMessage
import com.valrevo.mycelebsstar.AppHost
import com.valrevo.mycelebsstar.R
import com.valrevo.mycelebsstar.ui.main.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    /**
     * JUnit builds a new test instance for each test, so each test starts a fresh service, and
     * setupService runs its onCreate.
     */
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
    /**
     * A getter, so each read lists what has been posted so far.
     */
    private val notifications get() = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java)).allNotifications

    // A RemoteMessage as FCM delivers it: gcm.n.* carry the notification, the rest is data.
    private fun receive(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    @Test
    fun aNotificationOpensItsLandingWhenTapped() {
        receive("gcm.n.e" to "1", "gcm.n.title" to "New post", "gcm.n.body" to "Hello",
            "landing_type" to "profile", "landing_url" to "https://fanhub.example/profile/7")

        // single fails unless exactly one notification was posted.
        val notification = notifications.single()
        assertEquals(AppHost.app.getString(R.string.default_notification_channel_id), notification.channelId)
        assertEquals("New post", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.ic_stat_ic_notification, notification.smallIcon.resId)
        assertEquals(AppHost.app.getColor(R.color.purple_500), notification.color)
        // The intent that the PendingIntent wraps, which a tap would send.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(tap.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("profile", tap.getStringExtra("landing_type"))
        assertEquals("https://fanhub.example/profile/7", tap.getStringExtra("landing_url"))
    }

    @Test
    fun silentPushesPostNothingAndAnUntitledOneTakesTheAppsName() {
        // The first message has notification keys but also af-uinstall-tracking; the second
        // carries data only.
        receive("af-uinstall-tracking" to "true", "gcm.n.e" to "1", "gcm.n.body" to "Hello")
        receive("landing_type" to "profile")
        assertTrue(notifications.isEmpty())

        receive("gcm.n.e" to "1", "gcm.n.body" to "Hello")
        // Only the third message posts, and with no gcm.n.title its title is the app name.
        assertEquals(AppHost.app.getString(R.string.app_name), notifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
