/*
 * Shows the user's profile summary (avatar, name, and counts for fans, attention, collections,
 * works and integral) and routes taps on its entries to other screens. Each time the fragment
 * resumes, it either fetches user info from the server or resets the views to a logged-out
 * placeholder. A successful fetch writes the result into the cached UserManager record and into
 * the views. ButterKnife binds the views in onCreateView and onDestroyView unbinds them, which
 * sets every bound field back to null. Because the network callback can arrive after that, it
 * checks a bound field before touching views.
 */
package com.elveza.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.elveza.app.R;
import com.elveza.app.ui.activity.CalendarActivity;
import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.app.ui.activity.SettingActivity;
import com.elveza.app.ui.activity.integral.MyIntegralActivity;
import com.elveza.app.ui.activity.user.MessageTypeListActivity;
import com.elveza.app.ui.activity.user.MyActivityActivity;
import com.elveza.app.ui.activity.user.MyAttentionActivity;
import com.elveza.app.ui.activity.user.MyClubActivity;
import com.elveza.app.ui.activity.user.MyCollectActivity;
import com.elveza.app.ui.activity.user.MyCourseActivity;
import com.elveza.app.ui.activity.user.MyCultureActivity;
import com.elveza.app.ui.activity.user.MyFansActivity;
import com.elveza.app.ui.activity.user.MyGalleryActivity;
import com.elveza.app.ui.activity.user.MySiteActivity;
import com.elveza.app.ui.activity.user.PersonHomeActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

/**
 * 个人页面.
 */

public class PersonFragment extends BaseListFragment {
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.username)
    TextView username;

    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.fans_layout)
    LinearLayout fansLayout;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.attention_layout)
    LinearLayout attentionLayout;
    @BindView(R.id.production_tv)
    TextView productionTv;
    @BindView(R.id.production_layout)
    LinearLayout productionLayout;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.collect_layout)
    LinearLayout collectLayout;
    @BindView(R.id.today_affairs_layout)
    LinearLayout todayAffairsLayout;
    @BindView(R.id.my_site_tv)
    TextView mySiteTv;
    @BindView(R.id.my_activity_tv)
    TextView myActivityTv;
    @BindView(R.id.my_cullture_tv)
    TextView myCulltureTv;
    @BindView(R.id.my_gallery_tv)
    TextView myGalleryTv;
    @BindView(R.id.my_course_tv)
    TextView myCourseTv;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.my_club_tv)
    TextView myClubTv;
    @BindView(R.id.message_icon)
    ImageView messageIcon;
    @BindView(R.id.homepage_layout)
    RelativeLayout homepageLayout;
    @BindView(R.id.my_calendar_layout)
    LinearLayout myCalendarLayout;
    /**
     * Holds the binding created in onCreateView; onDestroyView calls unbind on it, which nulls the
     * bound fields and removes their click listeners.
     */
    Unbinder unbinder;

    /**
     * Answers the base-class hook with true; the fixed type code below is the value paired with
     * it.
     */
    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 16;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    /**
     * Left empty because loading happens in onResume, so data is fetched again every time the
     * fragment comes back to the foreground.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to use the view that the superclass inflated from getLayoutId, since all the
        // bound IDs are looked up inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound field is null, which is why getUserInfo's success callback
        // checks fansTv before updating views.
        unbinder.unbind();
    }

    /**
     * A single handler serves all 17 listed IDs and branches on the clicked view's ID. An ID added
     * here must also be wired in the binding class, or clicks on it never arrive.
     */
    @OnClick({R.id.setting, R.id.message_icon, R.id.homepage_layout, R.id.fans_layout,
            R.id.attention_layout, R.id.production_tv, R.id.collect_layout, R.id.production_layout,
            R.id.today_affairs_layout, R.id.my_calendar_layout, R.id.my_site_tv, R.id.my_activity_tv,
            R.id.my_cullture_tv, R.id.my_gallery_tv, R.id.my_course_tv, R.id.my_club_tv, R.id.integral_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Settings, calendar and integral open without a login check; most other entries
            // require TokenManager to report a login and show the login dialog otherwise.
            case R.id.setting:
                Router.newIntent(context).to(SettingActivity.class).launch();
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
            // Tapping either the works count or its surrounding layout opens the same
            // PersonHomeActivity.
            case R.id.production_tv:
            case R.id.production_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(PersonHomeActivity.class).launch();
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
            case R.id.today_affairs_layout:
                break;
            case R.id.my_calendar_layout:
                Router.newIntent(context).to(CalendarActivity.class).launch();
                break;

            case R.id.my_site_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MySiteActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_activity_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyActivityActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_cullture_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyCultureActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_gallery_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyGalleryActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_course_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyCourseActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.integral_tv:
                Router.newIntent(context).to(MyIntegralActivity.class).launch();
                break;
            case R.id.my_club_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyClubActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.message_icon:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MessageTypeListActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            // The header behaves differently from the other entries. When logged out it opens
            // LoginActivity directly with no dialog. When logged in it opens PersonHomeActivity
            // only if Constants.isZg is false, and otherwise the tap does nothing.
            case R.id.homepage_layout:
                if (TokenManager.getInstance().isLogin()) {
                    if (!Constants.isZg) {
                        Router.newIntent(context).to(PersonHomeActivity.class).launch();
                    }
                } else {
                    Router.newIntent(context).to(LoginActivity.class).launch();
                }
                break;
            default:
                break;
        }
    }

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
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        }).show();
    }


    /**
     * Posts an empty BaseJsonObject as JSON to the user-info endpoint and parses the reply as a
     * PersonBean. The response is handled by the two callbacks below.
     */
    private void getUserInfo() {
        BaseJsonObject json = new BaseJsonObject();
        PostRequest post = HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo")
                .upJson(json.toString());
        post.execute(PersonBean.class).subscribe(new ProgressSubscriber<PersonBean>(context, false) {
            @Override
            public void onError(ApiException e) {
                int code = e.getCode();
                // For 401 only TokenManager.getAuth is called and the views keep their current
                // values. For 107 and 109 the stored login is also cleared and the views are reset
                // to the logged-out placeholder. Any other error code leaves everything as it was.
                switch (code) {
                    case 401:
                        TokenManager.getAuth();
                        break;
                    case 107:
                    case 109:
                        TokenManager.getAuth();
                        TokenManager.getInstance().clearLogin();
                        noLogin();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onSuccess(PersonBean result) {
                // Merges into the cached record rather than replacing it. Only the 13 fields
                // copied below are updated, and any other cached fields keep their values. The
                // record is written back even if the view has already been destroyed, because this
                // happens before the null check.
                PersonBean userInfo = UserManager.getInstance().getUserInfo();
                if (result != null) {
                    userInfo.setIcon(result.getIcon());
                    userInfo.setNickName(result.getNickName());
                    userInfo.setAddress(result.getAddress());
                    userInfo.setSex(result.getSex());
                    userInfo.setSign(result.getSign());
                    userInfo.setTelePhone(result.getTelePhone());
                    userInfo.setAuthenState(result.getAuthenState());
                    userInfo.setFansNo(result.getFansNo());
                    userInfo.setAttentNo(result.getAttentNo());
                    userInfo.setCollectionNo(result.getCollectionNo());
                    userInfo.setWorkNo(result.getWorkNo());
                    userInfo.setAvailableIntegral(result.getAvailableIntegral());
                    userInfo.setCircleNo(result.getCircleNo());
                    UserManager.getInstance().setUserInfo(userInfo);
                }
                // The bound views are null once onDestroyView has run.
                if (fansTv == null) {
                    return;
                }
                if (result != null) {
                    // Concatenating with "" turns each count into display text. The integral count
                    // gets a label prefix, so an integral of 350 shows as 积分：350.
                    fansTv.setText("" + result.getFansNo());
                    attentionTv.setText("" + result.getAttentNo());
                    collectTv.setText("" + result.getCollectionNo());
                    productionTv.setText("" + result.getWorkNo());
                    integralTv.setText("积分：" + result.getAvailableIntegral());

                    GlideImageLoader.getInstance().displayHeadImage(context, result.getIcon(), headImg);
                    // userInfo's nickname was just copied from result, so this effectively tests
                    // result's nickname. When it is empty or null, the account's user name is
                    // shown instead.
                    username.setText(TextUtils.isEmpty(userInfo.getNickName()) ? result.getUserName() : result.getNickName());
                    // Shown again here because noLogin hides it.
                    integralTv.setVisibility(View.VISIBLE);
                } else {
                    // A successful call that returns no body is treated the same as being logged
                    // out.
                    noLogin();
                }
            }
        });
    }

    /**
     * Resets the display to the logged-out look: the default head drawable, the 未登录 label, zero
     * counts and a hidden integral line. It touches neither the token nor the cached UserManager
     * record, and it needs the bound views to be present.
     */
    private void noLogin() {
        headImg.setImageResource(R.drawable.head);
        username.setText("未登录");
        fansTv.setText("0");
        attentionTv.setText("0");
        collectTv.setText("0");
        productionTv.setText("0");
        integralTv.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from login, settings or another screen shows the
        // current state. The fetch is asynchronous, so the previous values stay on screen until
        // its callback runs.
        super.onResume();
        if (TokenManager.getInstance().isLogin()) {
            getUserInfo();
        } else {
            noLogin();
        }
        fitsSystemWindows(false);
    }

}
