/*
 * Shows the user's profile header (avatar, name, and fan, follow and collection counts) and routes
 * taps to the user's screens, putting most of them behind a login check. Each onResume either
 * fetches the profile through getUserInfo or resets the header to a logged-out placeholder.
 * getUserInfo merges the server's fields into the stored user held by UserManager and then fills
 * the views. On error codes 107 or 109 it clears the login. On 401 it calls getAuth, which fetches
 * a new token and stores it through TokenManager.
 */
package com.elveza.zgwy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.elveza.commonlib.base.AuthModel;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.base.PersonBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.ui.activity.LoginActivity;
import com.elveza.zgwy.ui.activity.SettingActivity;
import com.elveza.zgwy.ui.activity.user.MessageTypeListActivity;
import com.elveza.zgwy.ui.activity.user.MyAttentionActivity;
import com.elveza.zgwy.ui.activity.user.MyClubActivity;
import com.elveza.zgwy.ui.activity.user.MyCollectActivity;
import com.elveza.zgwy.ui.activity.user.MyCourseActivity;
import com.elveza.zgwy.ui.activity.user.MyFansActivity;
import com.elveza.zgwy.ui.activity.user.PersonHomeActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonFragment extends BaseListFragment {
    @BindView(R.id.message_icon)
    ImageView messageIcon;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.production_tv)
    TextView productionTv;
    @BindView(R.id.production_layout)
    LinearLayout productionLayout;
    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.fans_layout)
    LinearLayout fansLayout;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.attention_layout)
    LinearLayout attentionLayout;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.collect_layout)
    LinearLayout collectLayout;
    @BindView(R.id.my_course_layout)
    RCRelativeLayout myCourseLayout;
    @BindView(R.id.my_club_layout)
    RCRelativeLayout myClubLayout;
    @BindView(R.id.homepage_layout)
    RelativeLayout homepageLayout;


    /**
     * Kept so onDestroy can release the status-bar setup made in initData.
     */
    private ImmersionBar mImmersionBar;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.title_bg_color)
                .init();
    }

    @OnClick({2131690316, 2131689994, 2131690317, 2131690068, 2131690070, 2131690319, 2131690166, 2131690320,
            2131690321, 2131690318})
    public void onViewClicked(View view) {
        // Login is checked through TokenManager at tap time, so a login made elsewhere takes
        // effect without recreating the fragment. The setting icon opens without any check.
        switch (view.getId()) {
            case R.id.message_icon:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MessageTypeListActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;

            case R.id.fans_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyFansActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.attention_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyAttentionActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyCollectActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.setting:
                Router.newIntent(context).to(SettingActivity.class).launch();
                break;
            // Unlike the other guarded entries, a logged-out tap here opens LoginActivity directly
            // instead of the confirm dialog in showNoLogin.
            case R.id.homepage_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(PersonHomeActivity.class).launch();
                } else {
                    Router.newIntent(context).to(LoginActivity.class).launch();
                }
                break;
            // Opens the same PersonHomeActivity as the homepage row, but a logged-out tap gets the
            // confirm dialog instead.
            case R.id.production_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(PersonHomeActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_course_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyCourseActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_club_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyClubActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
        }
    }


    /**
     * Asks before sending the user to log in. Confirm starts the implicit action
     * "com.elveza.zgwy.login", so some activity must declare that action in its intent filter, or
     * startActivity throws ActivityNotFoundException.
     */
    @Override
    public void showNoLogin() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("您未登录，请先登录!")
                .setMessage("确定要登录吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        Intent intent = new Intent("com.elveza.zgwy.login");
                        PersonFragment.this.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Posts appId and secret as JSON to the token endpoint. It then reads the reply's objects
     * field into AuthModel.Token and stores that token in TokenManager.
     */
    private void getAuth() {
        JSONObject request = new JSONObject();
        try {
            request.put("appId", Constants.APPKEY);
            request.put("secret", Constants.SECRET);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //获取token
        EasyHttp.post("/api/authorizations/v1/getToken")
                .upJson(request.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        return;
                    }

                    @Override
                    public void onSuccess(String json) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(json);
                            Gson gson = new Gson();
                            // A reply without an objects field throws JSONException, which is
                            // caught below, so no token is stored.
                            JSONObject objects = object.getJSONObject("objects");
                            AuthModel.Token token = gson.fromJson(objects.toString(), AuthModel.Token.class);
                            TokenManager.getInstance().setAuthToken(token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 获取用户信息字段
     */
    private void getUserInfo() {
        // The request body is a fresh BaseJsonObject serialised to JSON, and the reply is parsed
        // straight into PersonBean.
        BaseJsonObject object = new BaseJsonObject();
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo")
                .upJson(object.toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(context, false) {
                    @Override
                    public void onError(ApiException e) {
                        int code = e.getCode();
                        // Codes other than 107, 109 and 401 take no action and leave the header as
                        // it was.
                        switch (code) {
                            case 107:
                            case 109:
                                //清除登录状态
                                TokenManager.getInstance().clearLogin();
                                break;
                            case 401:
                                //token过期，重新获取token
                                getAuth();
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(PersonBean user) {
                        // Copies the listed fields from the reply onto the stored user rather than
                        // replacing it. Any field not copied here keeps its stored value.
                        PersonBean userInfo = UserManager.getInstance().getUserInfo();
                        userInfo.setIcon(user.getIcon());
                        userInfo.setNickName(user.getNickName());
                        userInfo.setAddress(user.getAddress());
                        userInfo.setSex(user.getSex());
                        userInfo.setSign(user.getSign());
                        userInfo.setTelphone(user.getTelphone());
                        userInfo.setAuthenState(user.getAuthenState());
                        userInfo.setFansNo(user.getFansNo());
                        userInfo.setAttentNo(user.getAttentNo());
                        userInfo.setCollectionNo(user.getCollectionNo());
                        userInfo.setWorkNo(user.getWorkNo());

                        // The merged user is stored back before the views are updated.
                        UserManager.getInstance().setUserInfo(userInfo);
                        if (user != null) {

                            fansTv.setText(user.getFansNo() + "");
                            attentionTv.setText(user.getAttentNo() + "");
                            collectTv.setText(user.getCollectionNo() + "");

                            GlideImageLoader.getInstance().
                                    displayHeadImage(context, user.getIcon(), headImg);
                            // The nickname was just copied from the reply, so this shows the
                            // reply's nickname, or its user name when the nickname is null or
                            // empty. For example, an empty nickname with user name "abc" shows
                            // abc.
                            username.setText(TextUtils.isEmpty(userInfo.getNickName()) ? user.getUserName() : user.getNickName());
                        } else {
                            headImg.setImageResource(R.drawable.head);
                            username.setText("未登录");
                            fansTv.setText("0");
                            attentionTv.setText("0");
                            collectTv.setText("0");
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from login, settings or any user screen refreshes the
        // header.
        boolean login = TokenManager.getInstance().isLogin();
        if (login) {
            // 获取用户信息字段
            getUserInfo();


        } else {
            // The logged-out header uses the same default image, 未登录 label and zero counts that
            // getUserInfo's fallback branch sets.
            headImg.setImageResource(R.drawable.head);
            username.setText("未登录");

            fansTv.setText("0");
            attentionTv.setText("0");
            collectTv.setText("0");
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

    }
}
