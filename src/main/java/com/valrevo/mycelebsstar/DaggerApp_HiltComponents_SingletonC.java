/*
 * Builds the app's object graph and hands it out in two ways: injectMainActivity for the activity,
 * and viewModelComponentBuilder for HiltViewModelFactory. The constructor only wires providers,
 * and nothing exists until a get() runs. A MainViewModel then pulls an AuthRepository, which pulls
 * AuthService, Retrofit, OkHttpClient and Gson in turn. Providers wrapped in DoubleCheck create
 * their value once and return it afterwards, so the network stack is shared, while the repository
 * and the view model are made anew on each request.
 */
package com.valrevo.mycelebsstar;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.valrevo.mycelebsstar.data.network.DefaultParamsInterceptor_Factory;
import com.valrevo.mycelebsstar.data.network.NetworkConnectionInterceptor_Factory;
import com.valrevo.mycelebsstar.data.network.service.AuthService;
import com.valrevo.mycelebsstar.di.NetworkModule_ProvideAuthServiceFactory;
import com.valrevo.mycelebsstar.di.NetworkModule_ProvideBaseUrlRetrofitFactory;
import com.valrevo.mycelebsstar.di.NetworkModule_ProvideGsonFactory;
import com.valrevo.mycelebsstar.di.NetworkModule_ProvideOkHttpClientFactory;
import com.valrevo.mycelebsstar.repository.AuthRepository;
import com.valrevo.mycelebsstar.repository.AuthRepositoryImpl_Factory;
import com.valrevo.mycelebsstar.ui.main.MainActivity;
import com.valrevo.mycelebsstar.ui.main.MainActivity_GeneratedInjector;
import com.valrevo.mycelebsstar.ui.main.MainViewModel_Factory;
import com.valrevo.mycelebsstar.ui.main.MainViewModel_HiltModules;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Written by hand in the place of the component Hilt generates (no annotation processor runs in
 * this build): the app's singleton graph, joined once from the checked-in factories.
 */
public final class DaggerApp_HiltComponents_SingletonC implements MainActivity_GeneratedInjector {
  /**
   * Kept as a field because ViewModelCImpl, an inner class, reads it for every component it
   * builds.
   */
  private final Provider<ViewModel> mainViewModelProvider;

  @SuppressWarnings("unchecked")
  DaggerApp_HiltComponents_SingletonC(Context applicationContext) {
    // The application context goes in through InstanceFactory, which returns that same object on
    // every get().
    Provider<OkHttpClient> okHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(
        DefaultParamsInterceptor_Factory.create(),
        NetworkConnectionInterceptor_Factory.create(InstanceFactory.create(applicationContext))));
    Provider<Retrofit> retrofitProvider = DoubleCheck.provider(NetworkModule_ProvideBaseUrlRetrofitFactory.create(
        DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create()), okHttpClientProvider));
    Provider<AuthService> authServiceProvider = DoubleCheck.provider(NetworkModule_ProvideAuthServiceFactory.create(retrofitProvider));
    // AuthRepository is bound to AuthRepositoryImpl.
    Provider<AuthRepository> authRepositoryProvider = (Provider) AuthRepositoryImpl_Factory.create(authServiceProvider);
    // Unscoped, so each get() builds a new MainViewModel; the raw casts here and above retype the
    // factories to their declared types, and the unchecked warnings they raise are silenced on the
    // constructor.
    this.mainViewModelProvider = (Provider) MainViewModel_Factory.create(authRepositoryProvider);
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    // MainActivity has no injected fields.
  }

  /**
   * Each view model component hands HiltViewModelFactory the map of @HiltViewModel providers,
   * keyed as MainViewModel_HiltModules declares.
   */
  public ViewModelComponentBuilder viewModelComponentBuilder() {
    return new ViewModelComponentBuilder() {
      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // MainViewModel takes no SavedStateHandle, so the handle is not kept.
        return this;
      }

      @Override
      public ViewModelComponent build() {
        // Each build yields a new component, but all of them share this singleton's providers.
        return new ViewModelCImpl();
      }
    };
  }

  private final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The one entry maps the key from MainViewModel_HiltModules.KeyModule.provide() to the
      // shared provider, so every view model component creates MainViewModel the same way.
      return Collections.singletonMap(MainViewModel_HiltModules.KeyModule.provide(), mainViewModelProvider);
    }
  }
}
