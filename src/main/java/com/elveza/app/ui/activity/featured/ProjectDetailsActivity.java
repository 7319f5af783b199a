/*
 * Loads one heritage project by the "id" extra and reuses the news details layout for it. The
 * title view holds the project name, the time view holds level and category, the source view holds
 * the city, and the introduction html goes to loadData. The read counter has no data here and is
 * hidden before the request.
 */
package com.elveza.app.ui.activity.featured;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseWebActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非遗项目详情: one heritage project (extra "id"): its name, level, category and area, and the html
 * introduction.
 */
public class ProjectDetailsActivity extends BaseWebActivity {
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
        toolbar.setTitle("非遗项目");
        // Hidden up front because no field of the reply fills it.
        browseTv.setVisibility(View.GONE);
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("id", getIntent().getStringExtra("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getProjectInfo")
                .upJson(object.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONObject details = json.optJSONObject("objects");
                            // Only state 1 with an objects payload is shown. Otherwise msg is
                            // toasted and the views keep their layout defaults.
                            if (json.optInt("state") != 1 || details == null) {
                                showToast(json.optString("msg"));
                                return;
                            }
                            title.setText(details.optString("projectName"));
                            // Missing keys give "", so level "省级" with no category reads "省级 | ",
                            // and with neither field the line is just " | ".
                            time.setText(details.optString("level") + " | " + details.optString("categoryName"));
                            String city = details.optString("city");
                            if (TextUtils.isEmpty(city)) {
                                name.setVisibility(View.GONE);
                            } else {
                                // The city is shown as it is, without the "来自 " prefix the news
                                // pages add.
                                name.setText(city);
                            }
                            loadData(details.optString("introduction"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
