/*
 * Runs the first step of password recovery. The phone number is checked as non-empty before either
 * button does anything. The code button hands the number and the button itself to PostSMSUtil. The
 * next button posts the number and the typed code to validateCode. Only a reply whose state is 1
 * moves on to FindPasswordCActivity with the number as "phone"; any other state shows the reply's
 * msg.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.app.utils.PostSMSUtil;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码, step 1: the phone number and its SMS code; once the code checks out FindPasswordCActivity
 * sets the new password (extra "phone").
 */
public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    AutoClearEditText etMobile;
    @BindView(R.id.et_code)
    AutoClearEditText etCode;
    @BindView(R.id.post_code_btn)
    Button postCodeBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("找回密码");
        // The code field does not show the clear icon, while the mobile field keeps its default.
        etCode.setClearIconVisible(false);
    }

    @OnClick({R.id.post_code_btn, R.id.btn_next})
    public void onViewClicked(View view) {
        // Read and trimmed before the switch, so both buttons share the empty-number check and do
        // nothing else when it fails.
        final String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        switch (view.getId()) {
            case R.id.post_code_btn:
                // The button is passed along with the number, so the SMS utility receives the view
                // it works with.
                PostSMSUtil.getInstence().postCode(activity, mobile, "", postCodeBtn);
                break;
            case R.id.btn_next:
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    // The server expects the number under mobileOrEmail and the code under
                    // validateCode.
                    json.put("mobileOrEmail", mobile);
                    json.put("validateCode", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpManager.post("/api/publics/v1/validateCode")
                        .upJson(json.toString())
                        .execute(String.class)
                        .subscribe(new ProgressSubscriber<String>(activity) {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject result = new JSONObject(s);
                                    // State 1 means the code was accepted; any other state, or a
                                    // missing state (optInt gives 0), shows the server's message,
                                    // which may be empty.
                                    if (result.optInt("state") == 1) {
                                        // The number passed on is the one checked here, so the
                                        // reset in the next step applies to this same number.
                                        Router.newIntent(activity).putString("phone", mobile)
                                                .to(FindPasswordCActivity.class).launch();
                                        // Finishing removes this step from the back stack, so
                                        // going back from the reset screen does not return to the
                                        // code form.
                                        finish();
                                    } else {
                                        showToast(result.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }
}
