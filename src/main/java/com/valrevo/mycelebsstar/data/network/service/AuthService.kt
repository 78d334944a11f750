/*
 * Retrofit API: one POST sends a string map as the body and emits the response as a JsonObject.
 */
package com.valrevo.mycelebsstar.data.network.service

import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface AuthService {
    @POST("users/notification-token")
    fun updateNotificationToken(@Body params: Map<String, String>): Single<JsonObject>
}
