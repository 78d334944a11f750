/*
 * Builds a MainViewModel from an AuthRepository provider; get resolves the repository anew on each
 * call, and newInstance lets a caller supply one directly.
 */
package com.valrevo.mycelebsstar.ui.main;

import com.valrevo.mycelebsstar.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public MainViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // No caching: each call returns a new view model.
    return newInstance(authRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new MainViewModel_Factory(authRepositoryProvider);
  }

  public static MainViewModel newInstance(AuthRepository authRepository) {
    return new MainViewModel(authRepository);
  }
}
