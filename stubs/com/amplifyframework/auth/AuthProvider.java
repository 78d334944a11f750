package com.amplifyframework.auth;

/** Stand-in for Amplify's social sign-in provider (Amplify is not served here). */
public final class AuthProvider {
  private final String providerKey;

  private AuthProvider(String providerKey) {
    this.providerKey = providerKey;
  }

  public static AuthProvider google() {
    return new AuthProvider("google");
  }

  public static AuthProvider facebook() {
    return new AuthProvider("facebook");
  }

  public String getProviderKey() {
    return providerKey;
  }
}
