/*
 * Checks the account flows that the page drives through AppHost.bridge: push-token registration,
 * the offline case, Facebook sign-in and sign-out. Each test gets its own ApiServer on a free
 * local port, and its base URL goes into the system property api.base.url. stopApi closes that
 * server and clears the property after each test. ApiServer keeps each posted record under its sub
 * and counts every request, and the tests read both to see what the app sent.
 */
package com.valrevo.mycelebsstar.ui.main

import android.net.ConnectivityManager

import com.amazonaws.internal.keyvaluestore.AWSKeyValueStore
import com.amazonaws.mobile.client.AWSMobileClient
import com.amplifyframework.auth.AuthException
import com.google.gson.JsonObject
import com.valrevo.mycelebsstar.AppHost
import com.valrevo.mycelebsstar.service.MyFirebaseMessagingService
import com.valrevo.mycelebsstar.stubs.ApiServer

import java.io.IOException

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * This runs when the test object is built, so the property is set before any test starts the
     * activity. JUnit builds a new instance for each test, so each test binds its own port.
     */
    private val api = ApiServer().also { System.setProperty("api.base.url", it.url()) }

    @After
    fun stopApi() {
        api.close()
        System.clearProperty("api.base.url")
    }

    /**
     * The email and access_token are derived from sub, so sub u1 gives the access token access-u1.
     * The record expected below is built from the same values.
     */
    private fun setAuthenticatedUser(main: MainActivity, sub: String) =
        AppHost.bridge(main, "setAuthenticatedUser", """{"sub":"$sub","email":"$sub@fanhub.example","access_token":"access-$sub"}""")

    // Timber writes the error's stack trace into the log message.
    private fun loggedError(type: Class<out Throwable>) = ShadowLog.getLogs().any { it.msg.startsWith(type.name) }

    @Test
    fun signedInUsersRegisterThePushToken() {
        // The token is known before sign-in, so the registration for u1 carries noti_token push-1.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("push-1")
        val main = AppHost.start().get()

        setAuthenticatedUser(main, "u1")
        AppHost.idleUntil { api.records.containsKey("u1") }
        val expected = mapOf("os" to "aos", "sub" to "u1", "email" to "u1@fanhub.example", "access_token" to "access-u1", "noti_token" to "push-1")
        assertEquals(expected, api.records["u1"]!!.entrySet().associate { it.key to it.value.asString })
        assertEquals(1, api.requestCount.get())

        setAuthenticatedUser(main, "u2")
        AppHost.idleUntil { api.records.containsKey("u2") }
        // Signing in u2 stores a second record under its own sub and leaves u1's record as it was.
        // The count of 2 means one request for each sign-in.
        assertEquals("u1@fanhub.example", api.records["u1"]!!.get("email").asString)
        assertEquals(2, api.requestCount.get())
    }

    @Test
    fun withoutANetworkNoRequestIsSentAndTheErrorIsLogged() {
        val main = AppHost.start().get()
        shadowOf(AppHost.app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)

        setAuthenticatedUser(main, "u1")
        // The test waits until an IOException stack trace appears in the log. A count of 0 then
        // means the server was never reached.
        AppHost.idleUntil { loggedError(IOException::class.java) }
        assertEquals(0, api.requestCount.get())
    }

    @Test
    fun facebookSignInHandsTheSessionsTokensToThePage() {
        val main = AppHost.start().get()
        val webView = main.viewDataBinding.wvMain

        AppHost.bridge(main, "signInWithFacebook", "{}")
        val tokens = AWSMobileClient.getInstance().tokens
        val json = JsonObject().apply {
            addProperty("IdToken", tokens.idToken.tokenString)
            addProperty("AccessToken", tokens.accessToken.tokenString)
            addProperty("RefreshToken", tokens.refreshToken.tokenString)
        }
        // All three tokens go to the page as one JSON string inside a javascript: URL.
        val signedIn = "javascript:window.__VALREVO__.onSignInSuccess('$json')"
        assertEquals(signedIn, AppHost.loadedUrl(webView))

        // A second sign-in fails while the user is signed in: logged, and the page hears nothing.
        AppHost.bridge(main, "signInWithFacebook", "{}")
        // While a session is open, a sign-in reports an AuthException through its error callback
        // and opens no new session.
        assertEquals(true, loggedError(AuthException::class.java))
        assertEquals(signedIn, AppHost.loadedUrl(webView))
        // AWSMobileClient is one static instance, so the test signs out to keep its session out of
        // later tests.
        AppHost.bridge(main, "authSignOut", "{}")
    }

    @Test
    fun signOutEndsTheSessionAndClearsTheCognitoCache() {
        val main = AppHost.start().get()
        AppHost.bridge(main, "signInWithFacebook", "{}")
        // The cache entry is written just before sign-out, so its absence afterwards shows that
        // sign-out removed it.
        AWSKeyValueStore(AppHost.app, "CognitoIdentityProviderCache", true).put("tokens", "kept")

        AppHost.bridge(main, "authSignOut", "{}")
        assertFalse(AWSMobileClient.getInstance().isSignedIn)
        assertFalse(AWSKeyValueStore(AppHost.app, "CognitoIdentityProviderCache", true).contains("tokens"))
    }
}
