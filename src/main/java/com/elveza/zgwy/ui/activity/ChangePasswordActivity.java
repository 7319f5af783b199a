/*
 * Password change screen: a save button in the toolbar checks the three inputs in a fixed order
 * and, when all pass, sends MD5 digests of the old and new passwords to the server. The first
 * failing check shows its own toast and stops. A reply state of 1 clears stored user info, login
 * flag and token, opens the login screen and finishes this screen along with SafetyActivity and
 * SettingActivity; states 107 and 109 show the not-logged-in prompt and other states show the
 * server message.
 */
package com.elveza.zgwy.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.RxActivityUtils;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.zgwy.R;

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
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("修改密码");
        toolbar.addRightImageButton(R.drawable.icon_topbar_save, 102)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String oldpwdStr = oldpwd.getText().toString();
                        String newpwdStr = newpwd.getText().toString();
                        String affirmpwdStr = affirmpwd.getText().toString();

                        // Checks run as old password, new length, composition, confirmation
                        // present, then match; only the first failure is reported.
                        if (!TextUtils.isEmpty(oldpwdStr)) {

                            //密码的长度为6位				//密码必须由数字和字母组合
                            if (!TextUtils.isEmpty(newpwdStr) && newpwdStr.length() > 5) {

                                // The new password is rejected when StringUtils.isNumeric accepts
                                // it, and the confirmation is rejected when StringUtils.isLetter
                                // accepts it.
                                if (!StringUtils.isNumeric(newpwdStr) && !StringUtils.isLetter(affirmpwdStr)) {

                                    if (!TextUtils.isEmpty(affirmpwdStr)) {

                                        // Compared exactly, case included, and only after the
                                        // confirmation is known to be non-empty.
                                        if (newpwdStr.equals(affirmpwdStr)) {
                                            submitPWD(oldpwdStr, newpwdStr);

                                        } else {
                                            showToast("两次密码输入不一致!");
                                        }
                                    } else {
                                        getToast().toastShort("请输入确认新密码!");
                                    }
                                } else {
                                    showToast("密码必须由数字和字母组合！");
                                }
                            } else {
                                showToast("请输入6-20位由数字和字母的密码");
                            }
                        } else {
                            getToast().toastShort("请输入原密码!");
                        }
                    }
                });
    }

    /**
     * Both passwords leave the device only as MD5 digests of their default-charset bytes; a
     * JSONException while filling the body is just logged and the request is still sent.
     */
    private void submitPWD(String oldpwd, String newpwd) {
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("oldPassword", Codec.MD5.getMessageDigest(oldpwd.getBytes()));
            request.put("newPassword", Codec.MD5.getMessageDigest(newpwd.getBytes()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-setPassword")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject obj = new JSONObject(bean);
                            // optInt yields 0 when state is missing, which falls through to the
                            // default branch.
                            int state = obj.optInt("state");
                            String msg = obj.optString("msg");
                            switch (state) {
                                // Stored user data and token are cleared before LoginActivity is
                                // launched, then this screen and the two named screens are asked
                                // to finish.
                                case 1://修改密码

                                    // 清除用户信息
                                    UserManager.getInstance().clearUserInfo();

                                    TokenManager.getInstance().clearLogin();
                                    TokenManager.getInstance().clearToken();

                                    Router.newIntent(activity).to(LoginActivity.class).launch();
                                    finish();

                                    RxActivityUtils.finishActivity(SafetyActivity.class);
                                    RxActivityUtils.finishActivity(SettingActivity.class);
                                    break;
                                case 107:
                                case 109://提示登录
                                    showNoLogin();
                                    break;
                                default:
                                    showToast(msg);
                                    break;
                            }

                            // Runs after every branch, so the server message is shown for each
                            // reply that parsed.
                            showToast(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }
}
