/*
 * Shows a web page whose toolbar title and address come from the "title" and "url" extras of the
 * starting intent.
 */
package com.elveza.zgwy.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.elveza.commonlib.base.BaseWebActivity;
import com.elveza.zgwy.R;

public class LoadWebActivity extends BaseWebActivity {

    /**
     * Set by LoadWebActivity_ViewBinding, which is why the field is not private.
     */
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
}
