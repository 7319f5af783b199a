/*
 * Shows a background image that fills the screen and a join button that opens a volunteer
 * commitment dialog, and on creation fetches the commitment text from the server. A successful
 * fetch stores the returned VolunteerBean in infoBean. showDialog reads it on each tap and falls
 * back to a built-in pledge text and the app name while it is null. Logged-out users get the
 * no-login prompt instead of the dialog. In the dialog, confirming needs an authenticated user and
 * a ticked checkbox before VolunteerApplyActivity is launched.
 */
package com.elveza.app.ui.activity.volunteer;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.elveza.app.R;
import com.elveza.app.bean.VolunteerBean;
import com.elveza.app.utils.DialogUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.zhouyou.http.exception.ApiException;

/**
 * 志愿者申请开始页面(加入志愿者)
 */
public class VolunteerJoinActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.imageView)
    SubsamplingScaleImageView imageView;
    @BindView(R.id.btn_join)
    Button btnJoin;

    /**
     * Recreated on every join tap; the dialog's listeners close it and read its checkbox through
     * this field.
     */
    DialogUtil dialogUtil;
    private String msg;
    /**
     * Null until getCommitment succeeds; showDialog picks its texts by whether it is set.
     */
    private VolunteerBean infoBean;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_volunteer_join;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //让图片充满屏幕
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        imageView.setMinScale(1f);
        imageView.setImage(ImageSource.resource(R.drawable.volunteer_join_bg));
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so a sign-in made after this screen opened is
                // honoured.
                if (TokenManager.getInstance().isLogin()) {
                    showDialog();
                } else {
                    showNoLogin();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the listeners are attached; a tap before the response arrives shows the
        // default texts.
        getCommitment();
    }

    private void showDialog() {
        dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_volunteer_join);
        // Default pledge, used when nothing was fetched or the fetched content is empty.
        String s = "我自愿成为一名光荣的文化志愿者。我承诺：尽己所能，不计报酬，帮助他人，服务社会，践行志愿精神，传播先进文化，为构建现代公共文化服务体系，建设和谐社会贡献力量。";
        if(infoBean!=null){
            // The content goes through Html.fromHtml, so markup in the server text is rendered,
            // not shown literally.
            dialogUtil.setText(R.id.content_tv, Html.fromHtml(TextUtils.isEmpty(infoBean.getContent()) ?s:infoBean.getContent()));
            dialogUtil.setText(R.id.title_tv, infoBean.getTitle());
        }else {
            dialogUtil.setText(R.id.content_tv, Html.fromHtml(s));
            dialogUtil.setText(R.id.title_tv, getString(R.string.app_name));
        }
        dialogUtil.setGravity(Gravity.CENTER);
        // -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT layout constants.
        dialogUtil.setWHCenter(-1, -2);
        dialogUtil.setOnclickListener(R.id.back, new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                dialogUtil.close();
            }
        });
        dialogUtil.setOnclickListener(R.id.confirm, new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // Authentication is checked before the checkbox, so an unauthenticated user gets
                // the auth dialog whatever the checkbox state.
                if(UserManager.getInstance().getIsAuth()){
                    CheckBox cb = (CheckBox) dialogUtil.getView(R.id.checkbox);
                    if (cb.isChecked()) {
                        dialogUtil.close();
                        Router.newIntent(activity)
                                .to(VolunteerApplyActivity.class)
                                .launch();
                    } else {
                        showToast("请同意志愿者服务承诺书");
                    }
                }else {
                    DialogUtils.showAuthDialog(activity);
                }
            }
        });
        dialogUtil.show();
    }

    //获取志愿者服务承诺书
    private void getCommitment() {
        // An empty JSON object is sent as the request body.
        BaseJsonObject object = new BaseJsonObject();
        HttpManager.post("/api/Commitments/v1/pc-getCommitment")
                .upJson(object.toString())
                .execute(VolunteerBean.class)
                .subscribe(new ProgressSubscriber<VolunteerBean>(activity) {
                    @Override
                    public void onSuccess(VolunteerBean infoBean) {
                        // Qualified with the class name because the callback parameter has the
                        // same name as the field.
                        VolunteerJoinActivity.this.infoBean =infoBean;
                        msg = infoBean.getContent();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Calls the ProgressSubscriber handling first, then logs the error code
                        // and message.
                        super.onError(e);
                        Log.d(TAG, "onError: " + e.getCode() + "--" + e.getMessage());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(false);//设置沉浸状态栏
    }
}
