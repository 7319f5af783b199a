/*
 * Shows a full-screen, zoomable background image with a back button and a join button, and no
 * title bar. Pressing join without being logged in shows the login prompt. When logged in, it
 * opens a dialog with a commitment checkbox. Confirming with the box ticked opens
 * VolunteerApplyActivity; otherwise only a toast appears.
 */
package com.elveza.zgwy.ui.activity.volunteer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.zgwy.R;

public class VolunteerJoinActivity extends BaseActivity {
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.back)
    ImageView back;
    DialogUtil dialogUtil;

    @BindView(R.id.imageView)
    SubsamplingScaleImageView imageView;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_volunteer_join;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Center-crop as the minimum scale type, with a minimum scale of 1, keeps the image
        // covering the view when zoomed out.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        imageView.setMinScale(1);
        imageView.setImage(ImageSource.resource(R.drawable.volunteer_join_bg));
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TokenManager.getInstance().isLogin()) {
                    // A new dialog is built on every press and replaces the reference in
                    // dialogUtil.
                    showDialog();
                } else {
                    showNoLogin();
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showDialog() {
        dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_volunteer_join);
        dialogUtil.setGravity(Gravity.CENTER);
        dialogUtil.setWHCenter(-1, -2);
        dialogUtil.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();

            }
        });
        dialogUtil.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes whether or not the box is ticked, so the user has to press
                // join again to tick it and retry.
                dialogUtil.close();
                CheckBox checkBox = (CheckBox) dialogUtil.getView(R.id.checkbox);
                if (checkBox.isChecked()) {
                    Router.newIntent(activity).to(VolunteerApplyActivity.class).launch();
                } else {
                    showToast("请同意志愿者服务承诺书");
                }
            }
        });
        dialogUtil.show();
    }
}
