package com.valrevo.mycelebsstar

import android.view.View

import com.valrevo.mycelebsstar.stubs.ApiServer

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in its host, Robolectric, as Android does (README: mvn test -Dtest=StartApp) with
 * the API stand-in on 127.0.0.1, and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        ApiServer().use { api ->
            System.setProperty("api.base.url", api.url())
            val main = AppHost.start().get()
            val binding = main.viewDataBinding
            println("API stand-in: ${api.url()}")
            println("Web view loaded: ${AppHost.loadedUrl(binding.wvMain)}")
            println("Network error view shown: ${binding.vMainErrorNetwork.root.visibility == View.VISIBLE}")
        }
    }
}
