/*
 * Fills a club's introduction tab from the bean passed in the arguments: six labelled text rows
 * and a WebView showing the club's HTML introduction. Each row is a fixed label prefix followed by
 * a bean value, passed to StringUtils.setText with two indices and a color. The WebView runs
 * JavaScript and follows links inside itself through MyWebViewClient. After each page finishes,
 * that client injects a script that fits images to the view width.
 */
package com.elveza.app.ui.fragment.club;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.app.R;
import com.elveza.app.bean.ClubDetailsBean;
import com.elveza.commonlib.base.BaseListFragment;

public class ClubIntroFragment extends BaseListFragment {
    private static final String BEAN = "BEAN";
    private ClubDetailsBean clubDetails;

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.site_tv)
    TextView siteTv;
    @BindView(R.id.scope_tv)
    TextView scopeTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.people_num_tv)
    TextView peopleNumTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.map_iv)
    ImageView mapIv;
    @BindView(R.id.recruit_time_tv)
    TextView recruitTimeTv;

    public static ClubIntroFragment newInstance(ClubDetailsBean clubDetails) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, clubDetails);
        ClubIntroFragment fragment = new ClubIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_intro;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        clubDetails = (ClubDetailsBean) getArguments().getSerializable(BEAN);

        //地址
        String site = "地址：" +clubDetails.getAddress();
        // The 3 here, and the 5 on the rows below, equal the character count of each label prefix
        // including its full-width colon.
        StringUtils.setText(siteTv, site, 1, 3, R.color.common_text_color);
        //活动范围
        String scope = "活动范围：" + clubDetails.getActivityRange();
        StringUtils.setText(scopeTv, scope, 1, 5, R.color.common_text_color);
        //成立时间
        String time = "成立时间：" + clubDetails.getEstablishTime();
        StringUtils.setText(timeTv, time, 1, 5, R.color.common_text_color);
        //招募人数
        String peopleNum = "招募人数：" + clubDetails.getRecruitCount();
        StringUtils.setText(peopleNumTv, peopleNum, 1, 5, R.color.common_text_color);
        //社团类别
        String type = "社团类别：" + clubDetails.getType();
        StringUtils.setText(typeTv, type, 1, 5, R.color.common_text_color);
        //招募时间

        String recruit_time= "招募时间：" + (TextUtils.isEmpty(clubDetails.getRecruitTime())?"长期":clubDetails.getRecruitTime()) ;
        // A null or empty recruit time is shown as the fixed fallback word instead of a blank.
        StringUtils.setText(recruitTimeTv, recruit_time, 1, 5, R.color.common_text_color);

        WebSettings webSettings = mWebView.getSettings();
        // If the settings are unavailable the method stops here; the labels stay filled but the
        // introduction is not loaded.
        if (webSettings == null) {
            return;
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        mWebView.setWebViewClient(new MyWebViewClient());
        // The HTML comes straight from the club's introduction string, declared as UTF-8. With a
        // null base URL, relative URLs in it have no page address to resolve against.
        mWebView.loadDataWithBaseURL(null, clubDetails.getIntroduction(), "text/html", "utf-8", null);

    }

    /**
     * Keeps navigation inside this WebView and resizes images after each page load.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for the introduction and for any page reached through a link, so images are
            // resized on each one.
            imgReset(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps the tapped link in this view instead
            // of handing it elsewhere.
            view.loadUrl(url);
            return true;
        }

        // Scales images in the page down to the view width
        private void imgReset(WebView view) {
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0 ;i < objs.length; i++)  " +
                    "{"
                    + "var img = objs[i];       " +
                    "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                    "}" +
                    "})()");
        }
    }
}
