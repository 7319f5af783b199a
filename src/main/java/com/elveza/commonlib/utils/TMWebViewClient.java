package com.elveza.commonlib.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of a page inside the same WebView instead of handing them to a browser.
 */
public class TMWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
