/*
 * Shows the bound phone and the certification state of the stored user, and opens the screens for
 * binding a phone, changing the password and real-name certification. On each resume the cached
 * values are drawn at once. A user-info request then copies only the phone and authenState onto
 * the stored user and redraws, so changes made on the linked screens appear on return.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.app.ui.activity.user.BindPhoneActivity;
import com.elveza.app.ui.activity.user.CertificationActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;

/**
 * 账号与安全: the bound phone (tap to bind another), the password (tap to change it) and whether
 * the account is verified (authenState 2; tap for the real-name certification).
 */
public class SafetyActivity extends BaseActivity {

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.auth_tv)
    TextView authTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("账号与安全");
    }

    /**
     * The phone and the certification can change on the screens opened from here, so on every
     * return they are fetched again, kept in the stored user and shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Drawing the cached user first keeps both rows filled while the request runs, and also if
        // it fails.
        showUser();
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo")
                .upJson(new BaseJsonObject().toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(activity, false) {
                    @Override
                    public void onSuccess(PersonBean user) {
                        // Only two fields are merged into the stored PersonBean instead of
                        // replacing it with the reply, so every other field of the stored user
                        // keeps its value.
                        PersonBean userInfo = UserManager.getInstance().getUserInfo();
                        userInfo.setTelePhone(user.getTelePhone());
                        userInfo.setAuthenState(user.getAuthenState());
                        UserManager.getInstance().setUserInfo(userInfo);
                        showUser();
                    }
                });
    }

    private void showUser() {
        PersonBean userInfo = UserManager.getInstance().getUserInfo();
        String phone = userInfo.getTelePhone();
        // A null or empty phone shows "未绑定".
        phoneTv.setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
        // The label comes from UserManager.getIsAuth, not directly from the authenState copied in
        // onResume.
        authTv.setText(UserManager.getInstance().getIsAuth() ? "已认证" : "未认证");
    }

    @OnClick({R.id.phone_layout, R.id.password_layout, R.id.auth_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_layout:
                Router.newIntent(activity).to(BindPhoneActivity.class).launch();
                break;
            case R.id.password_layout:
                Router.newIntent(activity).to(ChangePasswordActivity.class).launch();
                break;
            case R.id.auth_layout:
                // The current certification flag is passed to the certification screen as the
                // "isAuth" extra.
                Router.newIntent(activity).putBoolean("isAuth", UserManager.getInstance().getIsAuth())
                        .to(CertificationActivity.class).launch();
                break;
        }
    }
}
