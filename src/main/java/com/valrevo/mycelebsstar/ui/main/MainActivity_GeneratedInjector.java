/*
 * Hilt's generated component implements this to inject dependencies into MainActivity.
 */
package com.valrevo.mycelebsstar.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
