/*
 * Shows the screen that follows a finished password reset, sets its toolbar title, and opens
 * LoginActivity when the confirm button is tapped.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;

public class FindPasswrodSuccessActivity extends BaseActivity {

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_passwrod_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("重置密码");
    }

    /**
     * Reached through the binding's click listener on btnConfirm; this screen itself is not
     * finished here.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        Router.newIntent(activity).to(LoginActivity.class).launch();
    }
}
