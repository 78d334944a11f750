package com.valrevo.mycelebsstar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * What the WebView provider (Chromium on a device) answers and Robolectric's WebView lacks: the
 * view's UI-thread handler, which the bridge posts to, and the file chooser's result.
 */
public final class ChromiumShadows {
  @Implements(WebView.class)
  public static class ShadowChromiumWebView extends ShadowWebView {
    @Implementation
    protected Handler getHandler() {
      return new Handler(Looper.getMainLooper());
    }
  }

  @Implements(WebChromeClient.FileChooserParams.class)
  public static class ShadowFileChooserParams {
    @Implementation
    protected static Uri[] parseResult(int resultCode, Intent intent) {
      return resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null
          ? new Uri[] {intent.getData()} : null;
    }
  }
}
