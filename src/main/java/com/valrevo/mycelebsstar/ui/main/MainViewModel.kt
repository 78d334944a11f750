package com.valrevo.mycelebsstar.ui.main

import android.net.Network

import androidx.lifecycle.MutableLiveData

import com.valrevo.mycelebsstar.App
import com.valrevo.mycelebsstar.BaseViewModel
import com.valrevo.mycelebsstar.extensions.getString
import com.valrevo.mycelebsstar.repository.AuthRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import org.json.JSONObject

import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : BaseViewModel() {
    val url = MutableLiveData<String>()
    val toastMessage = MutableLiveData<String>()
    // The active network, or null when the device has none; the error view shows while it is null.
    val network = MutableLiveData<Network>()

    /**
     * Registers this device's push token for the user that the page signed in.
     */
    fun setAuthenticatedUser(json: String) {
        val user = JSONObject(json)
        val pushToken = App.instance.preferences.getString(App.PUSH_TOKEN).orEmpty()
        compositeDisposable.add(
            authRepository.updateNotificationToken(
                user.optString("sub"), user.optString("email"), user.optString("access_token"), pushToken
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { Timber.e(it) })
        )
    }
}
