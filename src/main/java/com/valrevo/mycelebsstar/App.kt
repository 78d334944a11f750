/*
 * Application entry point: super.onCreate first runs Hilt_App's onCreate, which builds the
 * singleton component; then instance is set and Timber's debug tree is planted.
 */
package com.valrevo.mycelebsstar

import android.app.Application
import android.content.SharedPreferences

import dagger.hilt.android.HiltAndroidApp

import timber.log.Timber

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    /**
     * Looked up again on each read.
     */
    val preferences: SharedPreferences
        get() = getSharedPreferences("app", MODE_PRIVATE)

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
    }

    companion object {
        // The FCM push token that onNewToken keeps in preferences.
        const val PUSH_TOKEN = "push_token"

        /**
         * Reading it before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set
    }
}
