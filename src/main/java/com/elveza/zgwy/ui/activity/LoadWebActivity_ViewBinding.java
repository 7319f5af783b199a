/*
 * Sets LoadWebActivity's web view field from the view with id webView, and clears it again on
 * unbind, which may run only once.
 */
package com.elveza.zgwy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.zgwy.R;

public class LoadWebActivity_ViewBinding implements Unbinder {
    private LoadWebActivity target;

    @UiThread
    public LoadWebActivity_ViewBinding(LoadWebActivity target) {
        // Uses the window decor view as the root to search for the id.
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
        // target is nulled on the first call, so a second unbind finds it null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
