package com.gun0912.tedpermission;

import android.content.Context;

/**
 * Stand-in for TedPermission 2.x's entry point, which is not served here: with(Context) hands on to
 * the served TedPermission 3.3.0, whose PermissionBuilder takes its context from
 * TedPermissionProvider.
 */
public class TedPermission extends PermissionBuilder<TedPermission> {
  public static TedPermission with(Context context) {
    return new TedPermission();
  }

  public void check() {
    checkPermissions();
  }
}
