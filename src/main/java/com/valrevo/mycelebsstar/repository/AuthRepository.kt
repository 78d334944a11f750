/*
 * Declares the call that registers a device's push notification token for a signed-in user and
 * returns the server's JSON reply.
 */
package com.valrevo.mycelebsstar.repository

import com.google.gson.JsonObject

import io.reactivex.Single

interface AuthRepository {
    fun updateNotificationToken(
        sub: String,
        email: String,
        accessToken: String,
        notificationToken: String
    ): Single<JsonObject>
}
