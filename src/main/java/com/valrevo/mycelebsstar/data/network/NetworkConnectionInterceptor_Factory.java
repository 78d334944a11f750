/*
 * Builds NetworkConnectionInterceptor objects for Dagger. Each get call reads a Context from the
 * supplied provider at that moment and wraps it in a new interceptor, so nothing is cached between
 * calls.
 */
package com.valrevo.mycelebsstar.data.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectionInterceptor_Factory implements Factory<NetworkConnectionInterceptor> {
  private final Provider<Context> contextProvider;

  public NetworkConnectionInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectionInterceptor get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkConnectionInterceptor_Factory create(Provider<Context> contextProvider) {
    return new NetworkConnectionInterceptor_Factory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context and need no provider lookup.
   */
  public static NetworkConnectionInterceptor newInstance(Context context) {
    return new NetworkConnectionInterceptor(context);
  }
}
