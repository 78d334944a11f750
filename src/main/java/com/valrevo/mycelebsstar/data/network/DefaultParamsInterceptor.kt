package com.valrevo.mycelebsstar.data.network

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the parameters that every API request carries: the platform, os=aos.
 */
class DefaultParamsInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().newBuilder().addQueryParameter("os", "aos").build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
