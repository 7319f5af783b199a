package com.elveza.app.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.google.gson.Gson;
import com.elveza.app.R;
import com.elveza.app.bean.Location;
import com.elveza.app.utils.LocationUitls;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布圈子: the text of the post, where it was written (located on open) and who may see it
 * (PermissionSetActivity: 公开 0, 好友圈 1, 私密 2).
 */
public class PublishCircleActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.permission_tv)
    TextView permissionTv;

    private int releaseType = 0;
    private LocationUitls locationUitls;
    private Location locationInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_circle;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("发布圈子");
        toolbar.addRightTextButton("发布", 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    showToast("请填写有意思的内容!");
                } else {
                    publish();
                }
            }
        });
        locationUitls = new LocationUitls();
        locationUitls.location(activity, locationHandle);
    }

    /**
     * msg.obj is the failure text or the located place as JSON.
     */
    public Handler locationHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            if ("定位失败".equals(result)) {
                showToast("定位失败!");
                return;
            }
            locationInfo = new Gson().fromJson(result, Location.class);
            if (locationTv != null && locationInfo != null) {
                locationTv.setText(locationInfo.city + locationInfo.district + locationInfo.street);
            }
        }
    };

    @OnClick({R.id.location_tv, R.id.permission_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location_tv:
                if (locationInfo == null) {
                    locationUitls.location(activity, locationHandle);
                }
                break;
            case R.id.permission_layout:
                Router.newIntent(activity)
                        .requestCode(101)
                        .to(PermissionSetActivity.class)
                        .launch();
                break;
        }
    }

    private void publish() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            PersonBean userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                jsonObject.put("publisherId", userInfo.getId());
            }
            jsonObject.put("content", etContent.getText().toString());
            jsonObject.put("contentType", 1);
            jsonObject.put("imageOrVideoUrls", new JSONArray());
            jsonObject.put("releaseType", releaseType);
            if (locationInfo != null) {
                jsonObject.put("address", locationTv.getText().toString());
                jsonObject.put("longitude", locationInfo.longitude);
                jsonObject.put("dimension", locationInfo.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/circles/v1/pcOrApp-addCircle")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.optInt("state", 0) == 1) {
                                showToast("发布成功");
                                finish();
                            } else {
                                showToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 102 && data != null) {
            String type = data.getStringExtra("permission");
            permissionTv.setText(type);
            switch (type) {
                case "公开":
                    releaseType = 0;
                    break;
                case "好友圈":
                    releaseType = 1;
                    break;
                case "私密":
                    releaseType = 2;
                    break;
            }
        }
    }
}
