/*
 * Sends the notification token registration to AuthService as a string map and subscribes the
 * request on SchedulersFacade.IO.
 */
package com.valrevo.mycelebsstar.repository

import com.google.gson.JsonObject
import com.valrevo.mycelebsstar.data.network.service.AuthService
import com.valrevo.mycelebsstar.util.SchedulersFacade

import io.reactivex.Single

import javax.inject.Inject

class AuthRepositoryImpl @Inject constructor(
    private val authService: AuthService
) : AuthRepository {
    /**
     * The os value is always "aos". Only the subscription scheduler is set here, so the thread
     * that receives the result is left to the caller.
     */
    override fun updateNotificationToken(
        sub: String,
        email: String,
        accessToken: String,
        notificationToken: String
    ): Single<JsonObject> =
        authService.updateNotificationToken(
            mapOf(
                "os" to "aos",
                "sub" to sub,
                "email" to email,
                "access_token" to accessToken,
                "noti_token" to notificationToken
            )
        ).subscribeOn(SchedulersFacade.IO)
}
