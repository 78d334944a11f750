/*
 * Dagger factory for the Retrofit instance. get pulls a Gson and an OkHttpClient from their
 * providers and passes both to NetworkModule.provideBaseUrlRetrofit. This factory caches nothing,
 * so reuse of the instance depends on how the component wraps it.
 */
package com.valrevo.mycelebsstar.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideBaseUrlRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideBaseUrlRetrofitFactory(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideBaseUrlRetrofit(gsonProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideBaseUrlRetrofitFactory create(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideBaseUrlRetrofitFactory(gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideBaseUrlRetrofit(Gson gson, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws if the module method returns null, so consumers never
    // receive a null Retrofit.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBaseUrlRetrofit(gson, okHttpClient));
  }
}
