package com.valrevo.mycelebsstar.ui.main;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valrevo.mycelebsstar.DaggerApp_HiltComponents_SingletonC;
import com.valrevo.mycelebsstar.Hilt_App;
import com.valrevo.mycelebsstar.databinding.ActivityMainBinding;
import com.valrevo.mycelebsstar.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Collections;

/**
 * Written by hand in the place of the base class Hilt generates for MainActivity (no annotation
 * processor runs in this build): it injects the activity and makes Hilt's view-model factory its
 * default one.
 */
public abstract class Hilt_MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    component().injectMainActivity((MainActivity) this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return new HiltViewModelFactory(this, getIntent() != null ? getIntent().getExtras() : null,
        Collections.singleton(MainViewModel_HiltModules.KeyModule.provide()),
        super.getDefaultViewModelProviderFactory(), component().viewModelComponentBuilder());
  }

  private DaggerApp_HiltComponents_SingletonC component() {
    return ((Hilt_App) getApplication()).generatedComponent();
  }
}
