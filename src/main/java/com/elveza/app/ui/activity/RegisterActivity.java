/*
 * Collects a phone number, an SMS code and a password, then makes two server calls in a fixed
 * order. The code is validated first, and only a reply with state 1 starts the registration
 * request. The registration reply is stored as the current user and marked as logged in before the
 * success screen opens. Each problem is shown as a toast, either from a local check or from the
 * server's msg text.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.app.ui.activity.user.RegisterSuccessActivity;
import com.elveza.app.utils.PostSMSUtil;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册: phone number, SMS code and password. The code is checked first; the new account is then
 * signed in and goes on to RegisterSuccessActivity (nickname and sex).
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    AutoClearEditText etMobile;
    @BindView(R.id.et_code)
    AutoClearEditText etCode;
    @BindView(R.id.post_code_btn)
    Button postCodeBtn;
    @BindView(R.id.et_pwd)
    AutoClearEditText etPwd;
    @BindView(R.id.et_pwd2)
    AutoClearEditText etPwd2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("注册");
        etCode.setClearIconVisible(false);
        etPwd.setType(AutoClearEditText.TYPE.PASSWORD);
        etPwd2.setType(AutoClearEditText.TYPE.PASSWORD);
    }

    @OnClick({R.id.post_code_btn, R.id.btn_register})
    public void onViewClicked(View view) {
        // The number is read and trimmed once for both buttons, and an empty field stops both the
        // SMS request and registration.
        String mobile = etMobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.post_code_btn:
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号码");
                } else {
                    // Hands the activity, the number, the scene name "register" and this button to
                    // PostSMSUtil; nothing else on this screen reacts to the send.
                    PostSMSUtil.getInstence().postCode(activity, mobile, "register", postCodeBtn);
                }
                break;
            case R.id.btn_register:
                String code = etCode.getText().toString().trim();
                // The password is not trimmed, so spaces count toward the six-character minimum
                // and must match the confirmation exactly; for example "abc  " has five characters
                // and fails.
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号码");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (pwd.length() < 6) {
                    showToast("密码至少6位");
                } else if (!pwd.equals(etPwd2.getText().toString())) {
                    showToast("两次输入的密码不一致");
                } else {
                    validateCode(mobile, code, pwd);
                }
                break;
            default:
                break;
        }
    }

    /**
     * pwd is final because it is only needed later, inside the success callback, to call register.
     */
    private void validateCode(final String mobile, String code, final String pwd) {
        JSONObject json = new JSONObject();
        try {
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
                            // A reply without a state gives 0 from optInt and shows msg, so
                            // registration never starts; a reply that cannot be parsed only prints
                            // the stack trace and leaves the form as it was.
                            if (result.optInt("state") == 1) {
                                register(mobile, pwd);
                            } else {
                                showToast(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void register(String mobile, String pwd) {
        JSONObject json = new JSONObject();
        try {
            json.put("telephone", mobile);
            // The password is sent as the Codec.MD5 digest of its bytes in the platform default
            // charset, and identity carries the id from SystemUtils.getUniqueId.
            json.put("password", Codec.MD5.getMessageDigest(pwd.getBytes()));
            json.put("identity", SystemUtils.getUniqueId(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-register")
                .upJson(json.toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(activity) {
                    @Override
                    public void onSuccess(PersonBean user) {
                        // The user is stored and marked as logged in before the launch, so
                        // RegisterSuccessActivity starts with a signed-in account; finish()
                        // removes the form, so Back does not return to it.
                        UserManager.getInstance().setUserInfo(user);
                        TokenManager.getInstance().setLogin();
                        Router.newIntent(activity).to(RegisterSuccessActivity.class).launch();
                        finish();
                    }
                });
    }
}
