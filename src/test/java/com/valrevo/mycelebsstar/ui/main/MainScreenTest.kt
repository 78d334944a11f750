/*
 * Drives the main activity under Robolectric and checks what the screen shows. It covers the main
 * page after start, the network error view while offline, the web bar's buttons, the back key and
 * notification landings. setOnline switches connectivity through the shadow ConnectivityManager.
 * WebView history is set up through the shadow WebView, since no real page loads. Each assertion
 * reads the last URL put into the WebView through AppHost.loadedUrl.
 */
package com.valrevo.mycelebsstar.ui.main

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View

import com.valrevo.mycelebsstar.AppHost
import com.valrevo.mycelebsstar.WebUrl
import com.valrevo.mycelebsstar.data.NotificationDataManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Marks the default network as active or not. Tests call it before or between the steps whose
     * outcome depends on connectivity.
     */
    private fun setOnline(online: Boolean) {
        val connectivityManager = AppHost.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivityManager).setDefaultNetworkActive(online)
    }

    @Test
    fun startLoadsTheMainPageAfterTheSplash() {
        val main = AppHost.start().get()

        assertTrue(main.viewModel is MainViewModel)
        assertEquals(WebUrl.MAIN, AppHost.loadedUrl(main.viewDataBinding.wvMain))
        assertEquals(View.GONE, main.viewDataBinding.vMainErrorNetwork.root.visibility)
    }

    @Test
    fun offlineShowsTheErrorViewUntilTryAgainFindsANetwork() {
        setOnline(false)
        val main = AppHost.start().get()
        val binding = main.viewDataBinding
        // When the app starts offline, no URL is loaded and the error view is shown instead.
        assertNull(AppHost.loadedUrl(binding.wvMain))
        assertEquals(View.VISIBLE, binding.vMainErrorNetwork.root.visibility)

        binding.vMainErrorNetwork.tvErrorNetworkTryAgainButton.performClick()
        AppHost.idle()
        // A tap on try-again while still offline changes nothing, and the WebView stays empty.
        assertNull(AppHost.loadedUrl(binding.wvMain))

        setOnline(true)
        binding.vMainErrorNetwork.tvErrorNetworkTryAgainButton.performClick()
        AppHost.idle()
        // Once online, the same button loads the main page and hides the error view.
        assertEquals(WebUrl.MAIN, AppHost.loadedUrl(binding.wvMain))
        assertEquals(View.GONE, binding.vMainErrorNetwork.root.visibility)
    }

    @Test
    fun webBarFollowsTheHistoryReloadsAndShares() {
        val main = AppHost.start().get()
        val binding = main.viewDataBinding
        val webView = shadowOf(binding.wvMain)
        webView.pushEntryToHistory(WebUrl.MAIN)
        webView.pushEntryToHistory(WebUrl.MAIN + "news")
        // Progress 100 is reported so that the bar updates from the history set up above. With two
        // entries and the news page current, back is allowed and forward is not.
        webView.webChromeClient.onProgressChanged(binding.wvMain, 100)
        assertTrue(binding.ivMainWebNavigatorBack.isEnabled)
        // Tint tells the states apart: 0xFF4A4A4A for an enabled button and 0xFFAAAAAA for a
        // disabled one.
        assertEquals(0xFF4A4A4A.toInt(), binding.ivMainWebNavigatorBack.imageTintList!!.defaultColor)
        assertFalse(binding.ivMainWebNavigatorForward.isEnabled)
        assertEquals(0xFFAAAAAA.toInt(), binding.ivMainWebNavigatorForward.imageTintList!!.defaultColor)

        binding.ivMainWebNavigatorRefresh.performClick()
        // Refresh reloads the current entry, which is the news URL, not the first entry.
        assertEquals(WebUrl.MAIN + "news", AppHost.loadedUrl(binding.wvMain))

        binding.ivMainWebNavigatorShare.performClick()
        assertEquals(WebUrl.MAIN + "news", AppHost.sharedText(shadowOf(main).nextStartedActivity))

        binding.ivMainWebNavigatorBack.performClick()
        // Back calls goBack exactly once, and afterwards the button reports that it cannot go back
        // any further.
        assertEquals(1, webView.goBackInvocations)
        assertFalse(binding.ivMainWebNavigatorBack.isEnabled)
    }

    @Test
    fun backKeyWalksTheHistoryThenClosesOnASecondPress() {
        val main = AppHost.start().get()
        val webView = shadowOf(main.viewDataBinding.wvMain)
        webView.pushEntryToHistory(WebUrl.MAIN)
        webView.pushEntryToHistory(WebUrl.MAIN + "news")

        // While there is history to go back through, a press goes back and shows no toast.
        main.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertNull(ShadowToast.getLatestToast())

        main.onBackPressed()
        AppHost.idle()
        // With no history left, the next press only shows the exit warning as a toast and keeps
        // the activity open. The third press finishes it.
        assertEquals("'뒤로가기' 버튼을 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)

        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aNotificationLandingLoadsOnlyAProfileOnTheAppsHost() {
        val profile = WebUrl.MAIN + "profile/7"
        val landing = AppHost.launcherIntent().putExtra("landing_type", "profile").putExtra("landing_url", profile)
        val controller = AppHost.start(landing)
        val webView = controller.get().viewDataBinding.wvMain
        // A launch intent with landing_type profile and a landing_url on the app's host loads that
        // URL instead of the main page. The stored landing URL is then null.
        assertEquals(profile, AppHost.loadedUrl(webView))
        assertNull(NotificationDataManager.landingUrl)

        // Already running: handled at once; another host or another type is ignored and cleared.
        controller.newIntent(Intent(landing).putExtra("landing_url", "https://other.example/profile/7"))
        // The earlier intent points to another host and this one has the event type. Neither
        // changes the page, and the stored landing type ends up null.
        controller.newIntent(Intent(landing).putExtra("landing_type", "event").putExtra("landing_url", WebUrl.MAIN + "event/1"))
        AppHost.idle()
        assertEquals(profile, AppHost.loadedUrl(webView))
        assertNull(NotificationDataManager.landingType)

        // A profile URL on the app's host that arrives while the app is running loads once the
        // looper is idle.
        controller.newIntent(Intent(landing).putExtra("landing_url", WebUrl.MAIN + "profile/8"))
        AppHost.idle()
        assertEquals(WebUrl.MAIN + "profile/8", AppHost.loadedUrl(webView))
    }
}
