package com.amplifyframework.core;

/** Stand-in for Amplify's callback type (Amplify is not served here). */
public interface Action {
  void call();
}
