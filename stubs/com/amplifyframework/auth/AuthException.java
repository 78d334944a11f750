package com.amplifyframework.auth;

/** Stand-in for Amplify's sign-in error (Amplify is not served here). */
public class AuthException extends Exception {
  public AuthException(String message) {
    super(message);
  }
}
