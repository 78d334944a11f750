/*
 * Typed binding for the network-error layout. It exposes the try-again TextView and static entry
 * points that either inflate the layout or bind an existing view. Each non-deprecated overload
 * forwards to its deprecated counterpart using the default data-binding component. That overload
 * then calls the library's inflate or bind with R.layout.layout_error_network_view.
 */
package com.valrevo.mycelebsstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrevo.mycelebsstar.R;

public abstract class LayoutErrorNetworkViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvErrorNetworkTryAgainButton;

  protected LayoutErrorNetworkViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvErrorNetworkTryAgainButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvErrorNetworkTryAgainButton = tvErrorNetworkTryAgainButton;
  }

  @NonNull
  public static LayoutErrorNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutErrorNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, and root, when given, also
    // supplies layout params.
    return ViewDataBinding.<LayoutErrorNetworkViewBinding>inflateInternal(inflater, R.layout.layout_error_network_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutErrorNetworkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutErrorNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is inflated detached and without parent layout params.
    return ViewDataBinding.<LayoutErrorNetworkViewBinding>inflateInternal(inflater, R.layout.layout_error_network_view, null, false, component);
  }

  public static LayoutErrorNetworkViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutErrorNetworkViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class registered for this layout id and attaches it to the
    // given view, and the cast relies on that class being this type.
    return (LayoutErrorNetworkViewBinding)bind(component, view, R.layout.layout_error_network_view);
  }
}
