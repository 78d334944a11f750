package com.valrevo.mycelebsstar

import android.content.Intent
import android.os.Looper
import android.webkit.WebView

import com.valrevo.mycelebsstar.ui.main.MainActivity
import com.valrevo.mycelebsstar.ui.splash.SplashActivity

import java.time.Duration

import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part in a run, as Android plays it: the launcher starts MainActivity, the splash that
 * it starts for result runs to its end and its result is handed back.
 */
object AppHost {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    fun start(intent: Intent = launcherIntent()): ActivityController<MainActivity> {
        // Android creates the manifest's content providers as the app starts; Robolectric on first use.
        app.contentResolver.acquireContentProviderClient("${app.packageName}.tedpermissionprovider")!!.close()
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val request = shadowOf(main.get()).nextStartedActivityForResult
        check(request.requestCode == 1000) { "the splash is started for result 1000" }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, request.intent).setup().get()
        idleUntil { splash.isFinishing }
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(splash).resultCode, null)
        shadowOf(main.get()).clearNextStartedActivities()
        idle()
        return main
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        check(done()) { "timed out" }
    }

    fun loadedUrl(webView: WebView): String? = shadowOf(webView).lastLoadedUrl

    /** The text that a share chooser offers to ACTION_SEND. */
    fun sharedText(chooser: Intent): String? {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        return share.getStringExtra(Intent.EXTRA_TEXT)
    }

    /** Calls the `android` bridge as a page does. */
    fun bridge(main: MainActivity, method: String, json: String) {
        val android = shadowOf(main.viewDataBinding.wvMain).getJavascriptInterface("android")
        android.javaClass.getMethod(method, String::class.java).apply { isAccessible = true }.invoke(android, json)
        idle()
    }
}
