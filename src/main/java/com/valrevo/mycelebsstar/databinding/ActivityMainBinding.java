/*
 * Abstract binding for the main screen layout: its constructor takes the views found in the
 * inflated layout and keeps them in final fields that the activity reads, such as the web view
 * wvMain and the four navigator icons. setViewModel is left to subclasses, and mViewModel holds
 * the variable that the layout's expressions read.
 */
package com.valrevo.mycelebsstar.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valrevo.mycelebsstar.ui.base.CustomWebView;
import com.valrevo.mycelebsstar.ui.main.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMainWebNavigatorBack;

  @NonNull
  public final ImageView ivMainWebNavigatorForward;

  @NonNull
  public final ImageView ivMainWebNavigatorRefresh;

  @NonNull
  public final ImageView ivMainWebNavigatorShare;

  /**
   * Binding of the included network-error layout; its root is the view whose visibility shows the
   * error.
   */
  @NonNull
  public final LayoutErrorNetworkViewBinding vMainErrorNetwork;

  @NonNull
  public final CustomWebView wvMain;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields the binding
   * tracks.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMainWebNavigatorBack, ImageView ivMainWebNavigatorForward,
      ImageView ivMainWebNavigatorRefresh, ImageView ivMainWebNavigatorShare,
      LayoutErrorNetworkViewBinding vMainErrorNetwork, CustomWebView wvMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMainWebNavigatorBack = ivMainWebNavigatorBack;
    this.ivMainWebNavigatorForward = ivMainWebNavigatorForward;
    this.ivMainWebNavigatorRefresh = ivMainWebNavigatorRefresh;
    this.ivMainWebNavigatorShare = ivMainWebNavigatorShare;
    this.vMainErrorNetwork = vMainErrorNetwork;
    this.wvMain = wvMain;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
