/*
 * Signs a user in by one of three routes and closes the screen once the server reply is stored. A
 * radio group switches between the account/password form and the SMS form, and isSMSLogin records
 * which form the login button acts on. Password login posts the account with an MD5 digest of the
 * password. SMS login first posts the code for validation and only on state 1 posts the phone
 * number to log in. The QQ, WeChat and Weibo icons fetch a platform profile through UMShareAPI and
 * post its id. Every success path stores the returned PersonBean in UserManager, marks
 * TokenManager as logged in and finishes the activity.
 */
package com.elveza.app.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.RxAnimationUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.elveza.commonlib.bean.AccountBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.app.R;
import com.elveza.app.ui.activity.user.BindPhoneActivity;
import com.elveza.app.utils.PostSMSUtil;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.weight.AutoClearEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under the /app/login path so other modules can open this screen through the router by
 * path.
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseActivity {
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.et_mobile)
    AutoClearEditText etMobile;
    @BindView(R.id.et_pwd)
    AutoClearEditText etPwd;
    @BindView(R.id.account_login_layout)
    LinearLayout accountLoginLayout;
    @BindView(R.id.et_sms_mobile)
    AutoClearEditText etSmsMobile;
    @BindView(R.id.et_code)
    AutoClearEditText etCode;
    @BindView(R.id.post_code_btn)
    Button postCodeBtn;
    @BindView(R.id.sms_login_layout)
    LinearLayout smsLoginLayout;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.regist)
    TextView regist;
    @BindView(R.id.service)
    LinearLayout service;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.img_weixin)
    ImageView imgWeixin;
    @BindView(R.id.weibo)
    ImageView weibo;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.account_rbt)
    RadioButton accountRbt;
    @BindView(R.id.back_iv)
    ImageView back;

    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    private float scale = 0.6f;//logo缩放比例
    private int height = 0;//logo高度
    private boolean isSMSLogin = false; //验证码登录
    private DialogUtil sexDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The screen has its own back arrow (back_iv), so the shared toolbar is hidden.
        toolbar.setVisibility(View.GONE);
        initView();
        initEvent();
    }

    private void initView() {
        QMUIKeyboardHelper.hideKeyboard(etMobile); //隐藏键盘
        etCode.setClearIconVisible(false);
        etPwd.setType(AutoClearEditText.TYPE.PASSWORD);
        screenHeight = this.getResources().getDisplayMetrics().heightPixels; //获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
    }


    private void initEvent() {
        // Checking the account button shows the password form, and any other checked id shows the
        // SMS form, so a new option added to the group would also land on SMS.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == accountRbt.getId()) {
                    accountLoginLayout.setVisibility(View.VISIBLE);
                    smsLoginLayout.setVisibility(View.GONE);
                    isSMSLogin = false;
                } else {
                    isSMSLogin = true;
                    accountLoginLayout.setVisibility(View.GONE);
                    smsLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the scroll view, so the user cannot drag
                // it; content moves only through the translation animations below.
                return true;
            }
        });

        //监听底部view的高度
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A drop of more than keyHeight in the scroll view's bottom is read as the
                // keyboard opening. On a 1920 px screen keyHeight is 640, so a bottom going from
                // 1800 to 1000 (800) counts, while a 300 px change does not. The non-zero checks
                // skip the first layout, where oldBottom is 0.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    Log.e("LoginLayout", "up------>" + (oldBottom - bottom));
                    // dist is how far content sticks out below the shrunken view: with a content
                    // bottom of 1300 and a new bottom of 1000, content slides up 300 px. If
                    // content already fits, nothing moves, but the service row is still hidden.
                    int dist = content.getBottom() - bottom;
                    if (dist > 0) {
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(content, "translationY", 0.0f, -dist);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        RxAnimationUtils.zoomIn(logo, scale, dist);
                    }
                    service.setVisibility(View.INVISIBLE);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    Log.e("LoginLayout", "down------>" + (bottom - oldBottom));
                    // Measured against oldBottom, the smaller height before the keyboard closed,
                    // so it matches the dist computed when the keyboard opened if no layout came
                    // in between. getBottom ignores translationY, so the current offset does not
                    // skew it.
                    int dist = content.getBottom() - oldBottom;
                    if (dist > 0) {
                        // Animates from the current offset rather than from -dist, so an open
                        // animation that was cut short still ends at 0.
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(content, "translationY", content.getTranslationY(), 0);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        RxAnimationUtils.zoomOut(logo, scale);
                    }
                    service.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * One handler serves all eight bound views and dispatches on the view id.
     */
    @OnClick({R.id.post_code_btn, R.id.back_iv, R.id.btn_login, R.id.regist, R.id.forget_password, R.id.img_qq, R.id.img_weixin, R.id.weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_code_btn:
                // A code is only requested for a non-empty number; the number and postCodeBtn are
                // handed to PostSMSUtil together.
                if (!TextUtils.isEmpty(etSmsMobile.getText().toString())) {
                    PostSMSUtil.getInstence().postCode(activity, etSmsMobile.getText().toString(), "", postCodeBtn);
                } else {
                    showToast("请输入手机号码");
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn_login:
                QMUIKeyboardHelper.hideKeyboard(content); //隐藏键盘
                String mobile = etMobile.getText().toString();
                String password = etPwd.getText().toString();
                // isSMSLogin, set by the radio listener, picks the branch; mobile and password are
                // read even in SMS mode but are used only in this branch.
                if (!isSMSLogin) {
                    if (!TextUtils.isEmpty(mobile)) {
                        if (!TextUtils.isEmpty(password)) {
                            requestLogin(mobile, password);
                        } else {
                            showToast("请输入密码!");
                        }
                    } else {
                        showToast("请输入帐号!");
                    }
                } else {
                    String smsMobile = etSmsMobile.getText().toString();
                    if (!TextUtils.isEmpty(smsMobile)) {
                        // An empty code sends no request and shows no message. A non-empty code
                        // goes to validateCode, which reads the phone number from etSmsMobile
                        // itself.
                        if (!TextUtils.isEmpty(etCode.getText().toString()))
                            validateCode(etCode.getText().toString());
                    } else {
                        showToast("请输入手机号");
                    }
                }
                break;
            case R.id.regist:
                Router.newIntent(activity).to(RegisterActivity.class).launch();
                break;
            case R.id.forget_password:
                Router.newIntent(activity).to(FindPasswordActivity.class).launch();
                break;
            case R.id.img_qq:
                // Each social icon maps to a SHARE_MEDIA value, which oAuthLogin later uses to
                // pick the id field name.
                authorization(SHARE_MEDIA.QQ);
                break;
            case R.id.img_weixin:
                authorization(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.weibo:
                authorization(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    /**
     * 授权
     */
    private void authorization(SHARE_MEDIA share_media) {
        // getPlatformInfo authorizes with the chosen platform and delivers the user profile as a
        // string map to this listener. onActivityResult below forwards the platform's result to
        // the SDK.
        UMShareAPI.get(activity).getPlatformInfo(activity, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // uid becomes the platform id sent to the server; gender is only logged and is
                // never sent.
                String id = data.get("uid");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconUrl = data.get("iconurl");
                XLog.d("name：" + name + "|gender:" + gender + "|iconurl:" + iconUrl);
                oAuthLogin(platform, id, name, iconUrl);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable error) {
                // Errors log the message and show a toast. onStart and onCancel do nothing, so a
                // cancelled authorization leaves the screen as it is.
                XLog.d("结果：" + error.getMessage());
                showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }

    /**
     * 授权登录
     *
     * @param share_media
     * @param id
     * @param username
     * @param iconUrl
     */
    private void oAuthLogin(SHARE_MEDIA share_media, String id, String username, String iconUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id goes under a key that matches the platform (qqId, wechatId or weiboId); any
            // other platform sends no id at all.
            switch (share_media) {
                case QQ:
                    jsonObject.put("qqId", id);
                    break;
                case WEIXIN:
                    jsonObject.put("wechatId", id);
                    break;
                case SINA:
                    jsonObject.put("weiboId", id);
                    break;
                default:
                    break;
            }
            jsonObject.put("nickName", username);
            jsonObject.put("icon", iconUrl);
            // identity is the device id from SystemUtils, sent with each of the three login
            // requests.
            jsonObject.put("identity", SystemUtils.getUniqueId(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/accounts/v1/pcOrApp-othersLogin").upJson(jsonObject.toString())
                .execute(PersonBean.class).subscribe(new ProgressSubscriber<PersonBean>(activity) {
            @Override
            public void onSuccess(PersonBean user) {
                UserManager.getInstance().setUserInfo(user);
                TokenManager.getInstance().setLogin();
                // Accounts with no telephone are sent to BindPhoneActivity. finish still runs, so
                // this screen closes either way, and unlike password login no result code is set.
                if (TextUtils.isEmpty(user.getTelePhone())) {
                    Router.newIntent(activity).to(BindPhoneActivity.class).launch();
                }
                finish();
            }
        });
    }

    /**
     * 帐号密码登录
     *
     * @param username
     * @param pwd
     */
    private void requestLogin(String username, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", username);
            jsonObject.put("identity", SystemUtils.getUniqueId(activity));
            // The server receives an MD5 digest of the password bytes in the platform default
            // charset, not the typed text.
            jsonObject.put("password", Codec.MD5.getMessageDigest(pwd.getBytes()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/accounts/v1/pcOrApp-accountUserLogin").upJson(jsonObject.toString())
                .execute(PersonBean.class).subscribe(new ProgressSubscriber<PersonBean>(activity) {
            @Override
            public void onSuccess(PersonBean user) {
                // The AccountBean keeps the typed account name and the same password digest,
                // alongside the id, nickname and icon from the reply. It is stored before the user
                // info.
                AccountBean accountBean = new AccountBean();
                accountBean.id = user.getId();
                accountBean.name = user.getNickName();
                accountBean.account = username;
                accountBean.icon = user.getIcon();
                accountBean.pwd = Codec.MD5.getMessageDigest(pwd.getBytes());

                UserManager.getInstance().setAccount(accountBean);
                UserManager.getInstance().setUserInfo(user);
                TokenManager.getInstance().setLogin();
                // Only this route sets Constants.LOGIN_RESULTE, so a caller waiting on the result
                // sees it for password login alone.
                setResult(Constants.LOGIN_RESULTE);
                finish();
            }
        });

    }

    /**
     * 验证手机验证码
     *
     * @param code
     */
    private void validateCode(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The number is read from the field at call time, and no identity is sent at this
            // validation step.
            jsonObject.put("mobileOrEmail", etSmsMobile.getText().toString());
            jsonObject.put("validateCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/validateCode").upJson(jsonObject.toString())
                .execute(new ProgressDialogCallBack<String>(mProgressDialog) {

            @Override
            public void onError(ApiException e) {
                XLog.d("错误结果：" + e.getMessage());
                showToast("验证失败");
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // state 1 moves on to smsLogin, and any other state shows the server's msg. A
                    // body that is not JSON is only printed, with no message to the user.
                    if (jsonObject.optInt("state") == 1) {
                        smsLogin();
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取短信登录的用户信息
     */
    private void smsLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone number is read from etSmsMobile again when the validation reply arrives,
            // so an edit made in between is the number that gets logged in.
            jsonObject.put("telephone", etSmsMobile.getText().toString());
            jsonObject.put("identity", SystemUtils.getUniqueId(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/accounts/v1/pcOrApp-accountUserLoginByTelephone")
                .upJson(jsonObject.toString()).execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(activity) {
            @Override
            public void onSuccess(PersonBean user) {
                // Stores only the user info, with no AccountBean and no result code, then closes.
                UserManager.getInstance().setUserInfo(user);
                TokenManager.getInstance().setLogin();
                finish();
            }
        });
    }

    private void showSelectSex(String msg) {
        sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_show_tip);
        sexDialog.setGravity(Gravity.CENTER);
        sexDialog.setWH(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        sexDialog.setText(R.id.msg, "您输入的账号错误");
        sexDialog.getDialog().setCancelable(true);
        sexDialog.getDialog().setCanceledOnTouchOutside(true);
        sexDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the social platform's authorization result can reach
        // the listener set in authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
