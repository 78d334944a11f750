package com.valrevo.mycelebsstar;

import android.app.Application;

/**
 * Written by hand in the place of the base class Hilt generates for App (no annotation processor
 * runs in this build): it builds the app's singleton component once, when the app starts.
 */
public abstract class Hilt_App extends Application {
  private DaggerApp_HiltComponents_SingletonC component;

  @Override
  public void onCreate() {
    component = new DaggerApp_HiltComponents_SingletonC(this);
    super.onCreate();
  }

  public DaggerApp_HiltComponents_SingletonC generatedComponent() {
    return component;
  }
}
