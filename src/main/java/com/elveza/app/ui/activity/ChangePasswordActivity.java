/*
 * Lets a signed-in user change their password. The toolbar save button validates the three input
 * fields and, when they pass, submitPWD posts MD5 digests of the old and new passwords. On a
 * success state, the stored user, login and token data are cleared, LoginActivity opens, and this
 * screen is closed along with the safety and settings screens.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.RxActivityUtils;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.oldpwd)
    EditText oldpwd;
    @BindView(R.id.newpwd)
    EditText newpwd;
    @BindView(R.id.affirmpwd)
    EditText affirmpwd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("修改密码");
        toolbar.addRightImageButton(R.drawable.icon_topbar_save,102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: old password present, new
                // password at least 6 characters, the digit-and-letter check, confirmation
                // present, and finally new password equal to confirmation.
                String old_pwd = oldpwd.getText().toString();
                String new_pwd = newpwd.getText().toString();
                String affirm_pwd = affirmpwd.getText().toString();
                if (TextUtils.isEmpty(old_pwd)) {
                    getToast().toastShort("请输入原密码!");
                    return;
                }
                // length <= 5 rejects anything shorter than 6 characters, so a 5-character entry
                // fails and a 6-character one passes this step.
                if (TextUtils.isEmpty(new_pwd) || new_pwd.length() <= 5) {
                    showToast("请输入6-20位由数字和字母的密码");
                    return;
                }
                if (StringUtils.isNumeric(new_pwd) || StringUtils.isLetter(affirm_pwd)) {
                    showToast("密码必须由数字和字母组合！");
                    return;
                }
                if (TextUtils.isEmpty(affirm_pwd)) {
                    getToast().toastShort("请输入确认新密码!");
                    return;
                }
                if (new_pwd.equals(affirm_pwd)) {
                    submitPWD(old_pwd,new_pwd);
                } else {
                    showToast("两次密码输入不一致!");

                }
            }
        });
    }

    private void submitPWD(String oldPwd, String newPwd) {
        BaseJsonObject object = new BaseJsonObject();
        // Both values are sent as MD5 digests of the String's bytes in the platform default
        // charset.
        try {
            object.put("oldPassword", Codec.MD5.getMessageDigest((oldPwd.getBytes())));
            object.put("newPassword", Codec.MD5.getMessageDigest((newPwd.getBytes())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-setPassword")
                .upJson(object.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String str) {
                        try {
                            JSONObject jsonObj = new JSONObject(str);
                            // optInt yields 0 when state is missing, which falls to the default
                            // branch.
                            int state = jsonObj.optInt("state");
                            String message = jsonObj.optString("msg");
                            switch (state) {
                                // State 1 clears the user info, login flag and token before
                                // opening LoginActivity, then finishes this screen and the
                                // SafetyActivity and SettingActivity screens.
                                case 1://ok
                                    UserManager.getInstance().clearUserInfo();
                                    TokenManager.getInstance().clearLogin();
                                    TokenManager.getInstance().clearToken();
                                    Router.newIntent(ChangePasswordActivity.this.activity).to(LoginActivity.class).launch();
                                    finish();
                                    RxActivityUtils.finishActivity(SafetyActivity.class);
                                    RxActivityUtils.finishActivity(SettingActivity.class);
                                    break;
                                // States 107 and 109 both call showNoLogin, which the comment
                                // marks as a re-login case.
                                case 107://重新登录
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    break;
                            }
                            // The server's msg is toasted for every state, including success; a
                            // response that is not valid JSON shows no toast.
                            ChangePasswordActivity.this.showToast(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
