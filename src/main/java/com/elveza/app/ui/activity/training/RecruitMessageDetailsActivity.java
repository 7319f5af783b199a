/*
 * Shows the details of one recruitment message. initData reads the "id" extra and posts it to the
 * recruit-students info endpoint. On success the title, release time and source venue are filled
 * in, and the introduction goes to loadData from BaseWebActivity. On failure only a toast is
 * shown.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseWebActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class RecruitMessageDetailsActivity extends BaseWebActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("详情");
        id = getIntent().getStringExtra("id");
        getData();
    }

    private void getData() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The subscriber is given the application context rather than the activity.
        HttpManager.post("/api/trains/v1/pcOrApp-getRecruitStudentsInfo").upJson(request.toString()).execute(InfomationBean.infomation.class).subscribe(new ProgressSubscriber<InfomationBean.infomation>(getApplicationContext()) {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(RecruitMessageDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(InfomationBean.infomation bean) {
                title.setText(bean.getTitle());
                time.setText(bean.getReleaseTime());
                String msg = "来自 "+bean.getFromVenue();
                // With a non-empty venue, name shows '来自 ' followed by the venue, and the 3 passed
                // to StringUtils.setText equals that prefix's length. A null or empty venue hides
                // the name view.
                if (bean.getFromVenue() != null && (!TextUtils.isEmpty(bean.getFromVenue()))){
                    StringUtils.setText(name,msg,3,msg.length()-3);
                }else {
                    name.setVisibility(View.GONE);
                }
                loadData(bean.getIntroduction());
            }
        });
    }
}
