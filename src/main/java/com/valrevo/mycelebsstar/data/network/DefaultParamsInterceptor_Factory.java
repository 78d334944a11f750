/*
 * Supplies DefaultParamsInterceptor objects to Dagger through one shared factory that needs no
 * dependencies, and each get call builds a new interceptor.
 */
package com.valrevo.mycelebsstar.data.network;

import dagger.internal.Factory;

public final class DefaultParamsInterceptor_Factory implements Factory<DefaultParamsInterceptor> {
  @Override
  public DefaultParamsInterceptor get() {
    return newInstance();
  }

  public static DefaultParamsInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultParamsInterceptor newInstance() {
    return new DefaultParamsInterceptor();
  }

  /**
   * Holder idiom: the shared factory is created on first use of create, and class initialization
   * ensures there is only one.
   */
  private static final class InstanceHolder {
    private static final DefaultParamsInterceptor_Factory INSTANCE = new DefaultParamsInterceptor_Factory();
  }
}
