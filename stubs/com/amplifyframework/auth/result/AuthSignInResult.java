package com.amplifyframework.auth.result;

/** Stand-in for Amplify's sign-in result (Amplify is not served here): a completed sign-in. */
public final class AuthSignInResult {
}
