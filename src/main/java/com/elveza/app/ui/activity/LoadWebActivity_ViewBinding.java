/*
 * Binds the layout's webView to the activity's webview field on construction, by default looking
 * in the window's decor view. unbind clears that field and its own target, and a second call
 * throws IllegalStateException.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class LoadWebActivity_ViewBinding implements Unbinder {
  private LoadWebActivity target;

  @UiThread
  public LoadWebActivity_ViewBinding(LoadWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadWebActivity_ViewBinding(LoadWebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadWebActivity target = this.target;
    // A null target means unbind has already run, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
