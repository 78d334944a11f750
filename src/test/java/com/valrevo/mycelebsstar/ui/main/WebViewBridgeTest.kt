/*
 * Tests the WebView's clients and the page's bridge calls on one activity, which is started when
 * each test instance is built. It covers link routing, pop-up windows, the file chooser with
 * camera and album, sharing and notification settings. follow passes the client a main-frame GET
 * request with a user gesture and returns whether the client took the URL over. started pops the
 * next activity the main activity launched, or null if there is none. The file chooser's answers
 * are collected in answers in order, so a test can check both the values and that each chooser
 * answered exactly once.
 */
package com.valrevo.mycelebsstar.ui.main

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.gun0912.tedpermission.TedPermissionActivity
import com.valrevo.mycelebsstar.AppHost
import com.valrevo.mycelebsstar.R
import com.valrevo.mycelebsstar.WebUrl

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewBridgeTest {
    private val controller = AppHost.start()
    private val main = controller.get()
    private val webView = main.viewDataBinding.wvMain

    private fun follow(url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    private fun started() = shadowOf(main).nextStartedActivity

    @Test
    fun linksAreRoutedToTheirApps() {
        assertTrue(follow("mailto:help@fanhub.example"))
        // A mailto link starts an intent that wraps, in EXTRA_INTENT, an ACTION_SENDTO intent for
        // the address.
        val mail = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:help@fanhub.example", mail.action to mail.dataString)
        assertTrue(follow("market://details?id=com.example"))
        assertEquals(Intent.ACTION_VIEW to "market://details?id=com.example", started().let { it.action to it.dataString })
        assertTrue(follow("https://fanhub.example/landing/1"))
        // This https URL on the app's own host is handed to an activity. The news URL below stays
        // in the WebView.
        assertEquals("https://fanhub.example/landing/1", started().dataString)
        // The intent: URL carries a scheme, a component and a percent-encoded
        // browser_fallback_url.
        val intentUrl = "intent://login#Intent;scheme=sns;component=com.example.sns/.Login;S.browser_fallback_url=https%3A%2F%2Ffanhub.example%2Flogin;end"
        assertTrue(follow(intentUrl))
        val sns = started()
        // The started intent's data is rebuilt from the scheme and the host.
        assertEquals("sns://login", sns.dataString)
        // A page's intent opens only what a browser may open.
        assertNull(sns.component)
        assertTrue(sns.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertFalse(follow("https://fanhub.example/news"))
        // The WebView keeps the news page, so no activity is launched.
        assertNull(started())

        // No app takes them: the fallback URL loads, or the toast shows.
        shadowOf(AppHost.app).checkActivities(true)
        // With activity checking on and no app to take the intent, the intent URL falls back to
        // its decoded browser_fallback_url inside this WebView.
        assertTrue(follow(intentUrl))
        assertEquals("https://fanhub.example/login", AppHost.loadedUrl(webView))
        assertTrue(follow("market://details?id=com.example"))
        // A market link has no fallback, so the not-found toast is shown instead.
        assertEquals(AppHost.app.getString(R.string.activity_not_found_error_message), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Asks the chrome client for a new window, as a gesture-started request that is not a dialog.
     * It returns the transport that the client fills with the new WebView, and the assert fails if
     * the client refuses the window.
     */
    private fun openWindow(): WebView.WebViewTransport {
        val transport = webView.WebViewTransport()
        val message = Message.obtain(Handler(Looper.getMainLooper()), 0, transport)
        assertTrue(shadowOf(webView).webChromeClient.onCreateWindow(webView, false, true, message))
        return transport
    }

    @Test
    fun popUpsOfMemberPagesOpenInADialog() {
        // From a member page the pop-up opens in a dialog, and the dialog closes when the pop-up
        // closes its window.
        webView.loadUrl("https://fanhub.example/member/login")
        val popUp = openWindow().webView
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        shadowOf(popUp).webChromeClient.onCloseWindow(popUp)
        assertFalse(dialog.isShowing)

        openWindow()
        // Cancelling the dialog also closes it.
        ShadowDialog.getLatestDialog().cancel()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        webView.loadUrl(WebUrl.MAIN + "news")
        val inline = openWindow().webView
        // From any other page, the new WebView is added as a child of the main WebView rather than
        // shown in a dialog.
        assertEquals(webView, inline.parent)
    }

    private val answers = mutableListOf<Array<Uri>?>()

    /**
     * Opens the image chooser, then clicks dialog item 0 (camera in the tests below) or 1 (album),
     * or cancels the dialog when item is null.
     */
    private fun chooseFile(item: Int?) {
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answers.add(it) }, params)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        if (item == null) dialog.cancel() else shadowOf(dialog).clickOnItem(item)
        AppHost.idle()
    }

    /**
     * Answers the permission screen launched for the camera. A grant is set on the app before that
     * screen starts, and a denial is passed to its result callback as PERMISSION_DENIED.
     */
    private fun answerCameraPermission(granted: Boolean): TedPermissionActivity {
        if (granted) shadowOf(AppHost.app).grantPermissions(Manifest.permission.CAMERA)
        val ted = Robolectric.buildActivity(TedPermissionActivity::class.java, started()).setup().get()
        if (!granted) {
            val request = shadowOf(ted).lastRequestedPermission
            ted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        AppHost.idle()
        return ted
    }

    @Test
    fun cameraUploadHandsTheCachedPhotoToThePage() {
        chooseFile(0)
        answerCameraPermission(true)
        val camera = shadowOf(main).nextStartedActivityForResult
        // The camera is started for result with request code 2000, and its output goes to a URI
        // from the app's file provider.
        assertEquals(2000 to MediaStore.ACTION_IMAGE_CAPTURE, camera.requestCode to camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.valrevo.mycelebsstar.fileprovider", output.authority)
        // single() requires the cache's images folder to hold exactly one file before the camera
        // returns.
        val image = File(AppHost.app.cacheDir, "images").listFiles()!!.single()

        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // The camera result carries no data intent, so the page receives the file URI of that
        // cached photo.
        assertEquals(listOf(Uri.fromFile(image)), answers.single()!!.toList())
    }

    @Test
    fun albumUploadHandsThePickedImageToThePageAndEveryOtherEndAnswersNullOnce() {
        chooseFile(1)
        val album = shadowOf(main).nextStartedActivityForResult
        assertEquals(2001, album.requestCode)
        assertEquals("image/*", album.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        val picked = Uri.parse("content://media/images/1")
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(picked), answers.single()!!.toList())

        chooseFile(1)
        // A cancelled album pick, a cancelled chooser dialog and a denied camera permission each
        // answer the callback once with null. That gives three nulls after the first answer.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        chooseFile(null)
        chooseFile(0)
        answerCameraPermission(false)
        assertEquals(listOf(null, null, null), answers.drop(1))
    }

    @Test
    fun shareBridgeOffersTheUrl() {
        AppHost.bridge(main, "dispatchSharedToApp", """{"url":"https://fanhub.example/post/1"}""")
        // The url from the page's JSON becomes the shared text of the started intent.
        assertEquals("https://fanhub.example/post/1", AppHost.sharedText(started()))
    }

    @Test
    fun settingsBridgesOpenTheNotificationSettingsAndReportTheirState() {
        AppHost.bridge(main, "appSetting", "{}")
        val settings = started()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(AppHost.app.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"))
        // The settings intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue(settings.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val notificationManager = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java))
        notificationManager.setNotificationsEnabled(false)
        AppHost.bridge(main, "getAppNotificationState", "{}")
        // The current notification state is sent back to the page as a javascript: call.
        assertEquals("javascript:window.__VALREVO__.setAppNotificationState(false)", AppHost.loadedUrl(webView))

        webView.loadUrl(WebUrl.MAIN + "setting")
        notificationManager.setNotificationsEnabled(true)
        controller.pause().resume()
        // With the setting page loaded, pause followed by resume reports the new state to the page
        // without any bridge call.
        assertEquals("javascript:window.__VALREVO__.setAppNotificationState(true)", AppHost.loadedUrl(webView))
    }
}
