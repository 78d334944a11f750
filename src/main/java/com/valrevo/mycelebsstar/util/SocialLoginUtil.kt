/*
 * Wraps Amplify Auth web sign-in, Google and Facebook sign-in, and sign-out for an Android
 * activity. The Google and Facebook methods only choose a provider and share one private helper,
 * which, like signOut, reposts each callback onto the activity's UI thread.
 * handleWebUISignInResponse hands the redirect Intent back to Amplify so a pending web sign-in can
 * complete.
 */
package com.valrevo.mycelebsstar.util

import android.app.Activity
import android.content.Intent

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.core.Action
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer

object SocialLoginUtil {
    /**
     * Callbacks go to Amplify unwrapped, so unlike the social and sign-out paths they are not
     * moved onto the UI thread.
     */
    fun signInWithWebUI(activity: Activity, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) =
        Amplify.Auth.signInWithWebUI(activity, onSuccess, onError)

    // Results are delivered back on the activity's UI thread
    private fun signInWithSocial(
        authProvider: AuthProvider,
        activity: Activity,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) =
        Amplify.Auth.signInWithSocialWebUI(
            authProvider,
            activity,
            { result -> activity.runOnUiThread { onSuccess.accept(result) } },
            { error -> activity.runOnUiThread { onError.accept(error) } }
        )

    fun signInWithGoogle(activity: Activity, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) {
        val authProvider = AuthProvider.google()
        signInWithSocial(authProvider, activity, onSuccess, onError)
    }

    fun signInWithFacebook(
        activity: Activity,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) {
        val authProvider = AuthProvider.facebook()
        signInWithSocial(authProvider, activity, onSuccess, onError)
    }

    fun handleWebUISignInResponse(data: Intent?) = Amplify.Auth.handleWebUISignInResponse(data)
    /**
     * The activity serves only to post both callbacks onto its UI thread; the sign-out call itself
     * is not given it.
     */
    fun signOut(activity: Activity, onSuccess: Action, onError: Consumer<AuthException>) =
        Amplify.Auth.signOut(
            { activity.runOnUiThread { onSuccess.call() } },
            { error -> activity.runOnUiThread { onError.accept(error) } }
        )
}
