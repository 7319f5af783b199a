/*
 * Shows a text passed to newInstance in a WebView; initData applies zoom, storage and fit-to-width
 * settings before SystemUtils.loadWebData loads it.
 */
package com.elveza.app.ui.fragment.featured;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.app.R;
import com.elveza.app.utils.SystemUtils;

/**
 * 非遗文化详情-传承人简介
 *
 */
public class InheritorIntroFragment extends BaseListFragment {
    private static final String BEAN = "BEAN";

    @BindView(R.id.webView)
    WebView webView;


    private String intro;

    public static InheritorIntroFragment newInstance(String intro) {

        Bundle args = new Bundle();
        args.putString(BEAN, intro);
        InheritorIntroFragment pageFragment = new InheritorIntroFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inheritor_intro;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The text is stored under BEAN by newInstance.
        intro = getArguments().getString(BEAN);
        // The settings go on before loading, so the first load already uses them.
        setSettings(webView.getSettings());
        SystemUtils.loadWebData(webView, intro);
    }

    private void setSettings(WebSettings setting) {
        //支持缩放
        setting.setBuiltInZoomControls(true);
        //隐藏缩放控制器
        setting.setDisplayZoomControls(false);
        //支持缩放
        setting.setSupportZoom(true);
        //开启DOM
        setting.setDomStorageEnabled(true);
        // Enables the WebView database storage alongside DOM storage.
        setting.setDatabaseEnabled(true);
        //内容适应屏幕
        setting.setLoadWithOverviewMode(true);
        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen.
        setting.setUseWideViewPort(true);
    }
}
