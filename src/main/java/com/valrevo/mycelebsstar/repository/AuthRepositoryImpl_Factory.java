/*
 * Builds AuthRepositoryImpl objects for Dagger: each get() call takes an AuthService from the held
 * provider and passes it to the constructor, so every call yields a new repository.
 */
package com.valrevo.mycelebsstar.repository;

import com.valrevo.mycelebsstar.data.network.service.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<AuthService> authServiceProvider;

  public AuthRepositoryImpl_Factory(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    return newInstance(authServiceProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<AuthService> authServiceProvider) {
    return new AuthRepositoryImpl_Factory(authServiceProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold an AuthService.
   */
  public static AuthRepositoryImpl newInstance(AuthService authService) {
    return new AuthRepositoryImpl(authService);
  }
}
