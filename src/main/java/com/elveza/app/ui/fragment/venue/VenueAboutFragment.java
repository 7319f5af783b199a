/*
 * Fetches one channel's about text from the server and shows it as styled HTML in a WebView.
 * initData configures the WebView and then calls getData. getData posts the channel id, and when
 * the state is 1 and aboutContent is non-empty it passes the text to loadData, which wraps it in a
 * fixed HTML shell. States 107 and 109 show the login prompt instead. The lifecycle overrides
 * forward pause and resume to the WebView and tear it down on destroy; after that webView is null
 * and loadData does nothing.
 */
package com.elveza.app.ui.fragment.venue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.HarlanWebChromeClient;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import org.json.JSONException;
import org.json.JSONObject;

public class VenueAboutFragment extends BaseListFragment {

    private static String ID = "id";
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.webView)
    WebView webView;
    protected HarlanWebChromeClient webChromeClient;
    protected TMWebViewClient webViewClient;

    private String channelId;

    /**
     * Stores the channel id in the arguments Bundle for initData to read.
     */
    public static VenueAboutFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        VenueAboutFragment fragment = new VenueAboutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments is null unless the fragment was built through newInstance.
        channelId = getArguments().getString(ID);
        setSettings(webView.getSettings());
        webView.setWebChromeClient(webChromeClient);
        // A new client is created and attached each time initData runs.
        webViewClient = new TMWebViewClient();
        webView.setWebViewClient(this.webViewClient);
        getData();
    }

    @SuppressLint("NewApi")
    private void setSettings(WebSettings settings) {
        // JavaScript and DOM storage are enabled so that HTML content relying on them can run
        // inside the WebView.
        settings.setJavaScriptEnabled(true);
        // 设置是否支持变焦
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);

        // 设置支持H5中的LocalStorage
        settings.setDomStorageEnabled(true);

        //设置WebView缓存数据库
        settings.setDatabaseEnabled(true);

        //make sure webview will zoom to fitScreen
        settings.setLoadWithOverviewMode(true);
        // Together with overview mode, this lays the page out on a wide viewport and then scales
        // it to fit the screen.
        settings.setUseWideViewPort(true);
    }

    private void getData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // If this put fails, the exception is only logged and the request is still sent.
            jsonObject.put("id", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/venues/v1/app-getVenueChannelAboutContent")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject rootObject = new JSONObject(s);
                            JSONObject objects = rootObject.optJSONObject("objects");
                            // optInt returns 0 when "state" is missing, which matches no case, so
                            // the view stays unchanged.
                            int state = rootObject.optInt("state");
                            String msg = rootObject.optString("msg");
                            switch (state) {
                                case 1: {
                                    String aboutContent = objects.optString("aboutContent");
                                    // optString returns an empty string for a missing key, so this
                                    // branch shows the empty view for both a missing text and a
                                    // blank one.
                                    if (aboutContent == null || TextUtils.isEmpty(aboutContent)) {
                                        xloading.showEmpty();
                                    } else {
                                        xloading.showContent();
                                        loadData(aboutContent);
                                    }
                                }
                                break;
                                case 107:
                                case 109: {
                                    showNoLogin();
                                }
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        // Unlike onPause, the WebView is resumed before the base class runs.
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.removeAllViews();
            webView.destroy();
            // After the field is set to null, loadData and the lifecycle null checks skip the
            // WebView.
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue_about;
    }

    public void loadData(String content) {
        // The viewport fixes the scale at 0.8 with user zoom off, and images are set to 98% width
        // so wide pictures fit the page margins.
        String css = "<html><meta name=\"viewport\" " +
                "content=\"width=device-width," +
                "initial-scale=0.8, " +
                "minimum-scale=0.8, " +
                "maximum-scale=0.8, " +
                "user-scalable=no\"/>" +
                "<style type=\"text/css\">" +
                "img{width:98%}\n" +
                "body{background-color:#ffffff;" +
                "font-weight:normal;color:#404040;line-height:20px;" +
                "margin:10px;" +
                "padding:0px;" +
                "}\n" +
                "</style><body>";
        String htmlStyle = "</body></html>";
        String weTag = css + content + htmlStyle;
        if (webView != null) {
            // The HTML is loaded with a null base URL and history URL, as text/html decoded in
            // UTF-8.
            webView.loadDataWithBaseURL(null, weTag, "text/html", "utf-8", null);
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
