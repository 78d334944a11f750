/*
 * Dagger factory for the OkHttpClient, which combines the default-params and network-connection
 * interceptors. get asks each provider for an interceptor and hands both to
 * NetworkModule.provideOkHttpClient. The static create and provideOkHttpClient methods let
 * component code take the same path without going through get. Any reuse of the client must come
 * from scoping in the component, since this factory calls the module on every get.
 */
package com.valrevo.mycelebsstar.di;

import com.valrevo.mycelebsstar.data.network.DefaultParamsInterceptor;
import com.valrevo.mycelebsstar.data.network.NetworkConnectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<DefaultParamsInterceptor> defaultParamsInterceptorProvider;

  private final Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<DefaultParamsInterceptor> defaultParamsInterceptorProvider,
      Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider) {
    this.defaultParamsInterceptorProvider = defaultParamsInterceptorProvider;
    this.networkConnectionInterceptorProvider = networkConnectionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are queried in argument order, default-params first and then network-connection,
    // and each call may yield a new interceptor.
    return provideOkHttpClient(defaultParamsInterceptorProvider.get(), networkConnectionInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<DefaultParamsInterceptor> defaultParamsInterceptorProvider,
      Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(defaultParamsInterceptorProvider, networkConnectionInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(DefaultParamsInterceptor defaultParamsInterceptor,
      NetworkConnectionInterceptor networkConnectionInterceptor) {
    // Throws if the module returns null, so a missing client fails at injection time rather than
    // at first use.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(defaultParamsInterceptor, networkConnectionInterceptor));
  }
}
