package com.valrevo.mycelebsstar.data.network

import android.content.Context
import android.net.ConnectivityManager

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails the call with an IOException before anything is sent when the device has no active network.
 */
class NetworkConnectionInterceptor @Inject constructor(
    @ApplicationContext private val context: Context
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.activeNetwork == null) {
            throw IOException("No network connection")
        }
        return chain.proceed(chain.request())
    }
}
