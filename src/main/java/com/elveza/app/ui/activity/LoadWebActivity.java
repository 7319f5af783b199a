/*
 * Opens a page in a WebView from the "url" intent extra, with the toolbar title from the "title"
 * extra. The two overrides tell BaseWebActivity to report a platform browse of type 9.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseWebActivity;

/**
 * Html内容
 */

public class LoadWebActivity extends BaseWebActivity {
    @BindView(R.id.webView)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_load_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        toolbar.setTitle(title);
        String url = getIntent().getStringExtra("url");
        webview.loadUrl(url);

    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 9;
    }
}
