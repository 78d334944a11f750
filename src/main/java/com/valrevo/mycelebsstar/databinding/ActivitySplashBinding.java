/*
 * Abstract binding for the splash layout: it keeps pvSplash, the ExoPlayer PlayerView that
 * SplashActivity attaches its player to, and an mViewModel for the layout's SplashViewModel
 * variable; setViewModel is left to subclasses.
 */
package com.valrevo.mycelebsstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valrevo.mycelebsstar.ui.splash.SplashViewModel;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView pvSplash;

  @Bindable
  protected SplashViewModel mViewModel;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView pvSplash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pvSplash = pvSplash;
  }

  public abstract void setViewModel(@Nullable SplashViewModel viewModel);
}
