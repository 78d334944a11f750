/*
 * Turns an inflated root view into its binding object: getLayoutId maps the tag on the root to a
 * layout id, and getDataBinder builds that layout's binding class only when this id equals the
 * requested one. For example, a root tagged "layout/activity_splash_0" and requested as
 * R.layout.activity_splash yields an ActivitySplashBindingImpl.
 */
package com.valrevo.mycelebsstar;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrevo.mycelebsstar.databinding.ActivityMainBindingImpl;
import com.valrevo.mycelebsstar.databinding.ActivitySplashBindingImpl;
import com.valrevo.mycelebsstar.databinding.LayoutErrorNetworkViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The root's tag names the layout it was inflated from; a view of another layout is not bound.
    if (getLayoutId(String.valueOf(view.getTag())) != layoutId) {
      return null;
    }
    // A root without a tag reads as "null", whose id is 0, so it fails the check above for each
    // listed layout.
    switch (layoutId) {
      case R.layout.activity_main:
        return new ActivityMainBindingImpl(component, view);
      case R.layout.activity_splash:
        return new ActivitySplashBindingImpl(component, view);
      case R.layout.layout_error_network_view:
        return new LayoutErrorNetworkViewBindingImpl(component, view);
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The tag must not be null, since a switch on a null String throws NullPointerException; any
    // unlisted tag gives 0.
    switch (tag) {
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/activity_splash_0":
        return R.layout.activity_splash;
      case "layout/layout_error_network_view_0":
        return R.layout.layout_error_network_view;
      default:
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any other id gives null.
    return localId == BR.viewModel ? "viewModel" : localId == BR._all ? "_all" : null;
  }
}
