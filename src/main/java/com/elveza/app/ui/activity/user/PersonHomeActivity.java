/*
 * Shows a user's profile page. initData reads the optional "id" and "isAttention" extras. On the
 * own page it draws the header at once from the cached user; on another user's page it shows the
 * follow button state. In both cases it then asks the server for the profile, and showUser redraws
 * the header with the answer. The four tabs share one ViewPager. Following flips isAttention
 * locally, and only after CommentRequest reports success, so the button shows the last confirmed
 * result.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.user.PersonHomeCircleFragment;
import com.elveza.app.ui.fragment.user.PersonHomeFragment;
import com.elveza.app.ui.fragment.user.PersonSynthesizeFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 个人主页: a user's header (cover, avatar, name, signature, counters) and tabs 动态, 作品, 收藏 and 综合.
 * Without the extra "id" it is the signed-in user's own page; with it, another user's page that can be
 * followed ("isAttention" tells whether it already is).
 */
public class PersonHomeActivity extends BaseActivity {

    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.production_tv)
    TextView productionTv;
    @BindView(R.id.attention_btn)
    TextView attentionBtn;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    /**
     * The other user's id; null on the own page.
     */
    private String userId;
    /**
     * Starts from the extra and defaults to false. After each successful follow request it is
     * flipped without re-reading the server.
     */
    private boolean isAttention;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Null when the extra is absent. TextUtils.isEmpty treats null and "" alike, so both mean
        // the own page.
        userId = getIntent().getStringExtra("id");
        isAttention = getIntent().getBooleanExtra("isAttention", false);
        toolbar.setTitle(TextUtils.isEmpty(userId) ? "我的主页" : "个人主页");
        if (TextUtils.isEmpty(userId)) {
            attentionBtn.setVisibility(View.GONE);
            // The cached user is shown first so the header is filled while getUserInfo runs.
            // showUser returns early if nothing is cached.
            showUser(UserManager.getInstance().getUserInfo());
        } else {
            attentionBtn.setVisibility(View.VISIBLE);
            showAttention();
        }
        // Runs on both branches, and its answer overwrites whatever showUser drew from the cache.
        getUserInfo();
        initTabs();
    }

    private void initTabs() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("动态");
        // The first argument is the tab's position (0, 1, 2), and the same userId goes to each of
        // the first three tabs. On the own page that userId is null or empty.
        fragments.add(PersonHomeCircleFragment.newInstance(0, userId));
        titles.add("作品");
        fragments.add(PersonHomeFragment.newInstance(1, userId));
        titles.add("收藏");
        fragments.add(PersonHomeFragment.newInstance(2, userId));
        titles.add("综合");
        // The 综合 tab is built without a position or userId.
        fragments.add(new PersonSynthesizeFragment());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), titles, fragments));
        // Keeps one neighbouring page on each side of the current one alive; pages farther away
        // may be destroyed and rebuilt by the adapter.
        viewPager.setOffscreenPageLimit(1);
        for (String title : titles) {
            tabSegment.addTab(new QMUITabSegment.Tab(title));
        }
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * The own profile, or the other user's (othersUserId).
     */
    private void getUserInfo() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // With no othersUserId the body is empty and the server answers for the signed-in
            // user. A JSONException from put is only logged, and the request is still sent.
            if (!TextUtils.isEmpty(userId)) {
                json.put("othersUserId", userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo")
                .upJson(json.toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(activity, false) {
                    @Override
                    public void onSuccess(PersonBean bean) {
                        // Only success redraws the header; a failed request leaves the cached or
                        // blank header as it was.
                        showUser(bean);
                    }
                });
    }

    private void showUser(PersonBean bean) {
        if (bean == null) {
            return;
        }
        // A user without a nickname shows the username; an empty sign falls back to the fixed
        // placeholder text.
        nicknameTv.setText(TextUtils.isEmpty(bean.getNickName()) ? bean.getUserName() : bean.getNickName());
        signTv.setText(TextUtils.isEmpty(bean.getSign()) ? "这个人很懒，什么都没写" : bean.getSign());
        // Each counter shows the number above its label, e.g. 12 fans gives "12\n粉丝".
        fansTv.setText(bean.getFansNo() + "\n粉丝");
        attentionTv.setText(bean.getAttentNo() + "\n关注");
        productionTv.setText(bean.getWorkNo() + "\n作品");
        GlideImageLoader.getInstance().displayHeadImage(activity, bean.getIcon(), headImg);
        // The avatar is always handed to the loader, but an empty cover leaves the current cover
        // image in place rather than clearing it.
        if (!TextUtils.isEmpty(bean.getCover())) {
            GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), coverImg);
        }
    }

    private void showAttention() {
        // The text and the selected state are set together from the same flag, so they cannot
        // disagree.
        attentionBtn.setText(isAttention ? "已关注" : "+ 关注");
        attentionBtn.setSelected(isAttention);
    }

    @OnClick(R.id.attention_btn)
    public void onViewClicked(View view) {
        // When not signed in, the user is prompted and nothing is sent, so isAttention stays as it
        // was.
        if (!TokenManager.getInstance().isLogin()) {
            showNoLogin();
            return;
        }
        // The same call serves both follow and unfollow. The callback only reports success, so the
        // flag is toggled locally instead of read back.
        CommentRequest.postAttention(activity, userId, 0, new CommentRequest.GetCommentRequestResult() {
            @Override
            public void getResult(boolean isSuccess) {
                if (isSuccess) {
                    isAttention = !isAttention;
                    showAttention();
                } else {
                    showToast("操作失败");
                }
            }
        });
    }
}
