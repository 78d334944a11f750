/*
 * Declares how the network stack is built: one Gson, one OkHttpClient with the two interceptors,
 * one Retrofit on the base URL that uses both, and the AuthService that Retrofit creates from its
 * interface. Each is @Singleton, so a component keeps one of each.
 */
package com.valrevo.mycelebsstar.di

import com.google.gson.Gson
import com.valrevo.mycelebsstar.data.network.DefaultParamsInterceptor
import com.valrevo.mycelebsstar.data.network.NetworkConnectionInterceptor
import com.valrevo.mycelebsstar.data.network.service.AuthService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    // The API's address; the system property api.base.url points the app at another server.
    private const val BASE_URL = "https://api.fanhub.example/"

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * Order matters: OkHttp runs interceptors in the order they are added, so a call with no
     * network fails before os=aos is appended.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        defaultParamsInterceptor: DefaultParamsInterceptor,
        networkConnectionInterceptor: NetworkConnectionInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(networkConnectionInterceptor)
        .addInterceptor(defaultParamsInterceptor)
        .build()

    /**
     * Retrofit rejects a base URL that does not end in a slash, which holds for the default and
     * must hold for any property value.
     */
    @Provides
    @Singleton
    fun provideBaseUrlRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("api.base.url", BASE_URL))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideAuthService(retrofit: Retrofit): AuthService = retrofit.create(AuthService::class.java)
}
