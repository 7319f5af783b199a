/*
 * Runs the second step of password recovery. It takes the phone number from the "phone" extra. It
 * checks that the new password has at least 6 characters and matches its second entry. It then
 * posts the number with an MD5 digest of the password to resetPassword. State 1 opens
 * FindPasswrodSuccessActivity and closes this screen; otherwise the server's msg is shown, or 重置失败
 * when that msg is empty.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码, step 2: the new password, typed twice, for the phone checked in step 1 (extra "phone");
 * then FindPasswrodSuccessActivity.
 */
public class FindPasswordCActivity extends BaseActivity {

    @BindView(R.id.et_password1)
    EditText etPassword1;
    /**
     * Despite the ids, these two icons clear the two password fields, as the click handler shows.
     */
    @BindView(R.id.iv_clean_phone)
    ImageView ivCleanPhone;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.iv_clean_phone2)
    ImageView ivCleanPhone2;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password_c;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("重置密码");
        // Read once here; it is null if the screen is started without the extra, and it is then
        // sent as is.
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick({R.id.iv_clean_phone, R.id.iv_clean_phone2, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean_phone:
                etPassword1.setText("");
                break;
            case R.id.iv_clean_phone2:
                etPassword2.setText("");
                break;
            case R.id.btn_confirm:
                String pwd = etPassword1.getText().toString();
                // The password is not trimmed, so spaces count toward the length: "abc12" has 5
                // characters and is rejected, while "abc 12" has 6 and passes.
                if (pwd.length() < 6) {
                    showToast("密码至少6位");
                } else if (!pwd.equals(etPassword2.getText().toString())) {
                    showToast("两次输入的密码不一致");
                } else {
                    resetPassword(pwd);
                }
                break;
            default:
                break;
        }
    }

    private void resetPassword(String pwd) {
        JSONObject json = new JSONObject();
        try {
            json.put("telephone", phone);
            // The password is sent as a digest from the kit's MD5 helper, not as typed; getBytes
            // uses the platform default charset, so the digest depends on that encoding.
            json.put("password", Codec.MD5.getMessageDigest(pwd.getBytes()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-resetPassword")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            if (result.optInt("state") == 1) {
                                // The success screen is launched and this one finished, so the
                                // reset form cannot be reached again with Back.
                                Router.newIntent(activity).to(FindPasswrodSuccessActivity.class).launch();
                                finish();
                            } else {
                                // optString returns an empty string for a missing msg, and that
                                // case falls back to the fixed failure text.
                                showToast(TextUtils.isEmpty(result.optString("msg")) ? "重置失败" : result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged, with no message to
                            // the user.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
