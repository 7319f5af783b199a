package com.elveza.commonlib.base;

import android.webkit.WebView;

import cn.droidlover.xdroidmvp.mvp.IPresent;

import com.elveza.commonlib.R;
import com.elveza.commonlib.common.Constants;

/**
 * Activity that shows an html body (article, chapter...) in the WebView of its layout, which
 * must carry the id webView. Relative image paths in the body resolve against Constants.IMG_URL.
 */
public abstract class BaseWebActivity<P extends IPresent> extends BaseActivity<P> {

    protected void loadData(String html) {
        WebView webView = findViewById(R.id.webView);
        if (webView == null) {
            throw new IllegalStateException(getLocalClassName() + ": the layout has no WebView with id webView");
        }
        webView.loadDataWithBaseURL(Constants.IMG_URL, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
