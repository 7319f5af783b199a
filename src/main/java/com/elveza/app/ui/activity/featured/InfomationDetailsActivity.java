/*
 * Loads one heritage news item by its "id" extra from the dynamic-info endpoint and shows it in
 * the shared details layout. It fills in the title, release time, read count and source, and hands
 * the html body to loadData. All views are filled in the request's success callback after the
 * reply's state and objects are checked.
 */
package com.elveza.app.ui.activity.featured;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseWebActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非遗资讯详情: one intangible-heritage news item (extra "id"): title, time, source, reads and the
 * html body.
 */
public class InfomationDetailsActivity extends BaseWebActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.browse_tv)
    TextView browseTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("详情");
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("id", getIntent().getStringExtra("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getDynamInfo")
                .upJson(object.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONObject details = json.optJSONObject("objects");
                            // A missing state reads as 0, so only an explicit state 1 with an
                            // objects payload is displayed. Anything else only toasts msg.
                            if (json.optInt("state") != 1 || details == null) {
                                showToast(json.optString("msg"));
                                return;
                            }
                            title.setText(details.optString("title"));
                            time.setText(details.optString("releaseTime"));
                            String browseNo = details.optString("browseNo");
                            // optString returns "" for a missing browseNo, which hides the
                            // counter.
                            if (TextUtils.isEmpty(browseNo)) {
                                browseTv.setVisibility(View.GONE);
                            } else {
                                browseTv.setText(browseNo);
                            }
                            // Only fromVenue names the source here, and with no venue the whole
                            // line is hidden.
                            String from = details.optString("fromVenue");
                            if (TextUtils.isEmpty(from)) {
                                name.setVisibility(View.GONE);
                            } else {
                                String content = "来自 " + from;
                                // The 3 skips the three-character prefix "来自 ". The second value
                                // is the venue's length, for example 5 for a five-character venue
                                // in an 8-character text.
                                StringUtils.setText(name, content, 3, content.length() - 3);
                            }
                            loadData(details.optString("details"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
