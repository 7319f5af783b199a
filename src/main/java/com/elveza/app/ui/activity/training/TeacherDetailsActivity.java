/*
 * Loads one teacher by the "id" extra and shows the head, then builds the three tabs on the first
 * successful load only. detailsBean is shared state: it is null until that load and afterwards
 * holds the latest reply. Call, like and collect all read it. A successful like or collect calls
 * getDetails again, so counts and checked states come from the server instead of local toggling.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.TeacherDetailsBean;
import com.elveza.app.ui.fragment.train.TeacherCourseFragment;
import com.elveza.app.ui.fragment.train.TeacherEvaluateFragment;
import com.elveza.app.ui.fragment.train.TeacherIntroFragment;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Desc 老师详情: the teacher's head (photo, type, stars) and three tabs (简介, 课程, 评价); the
 * bottom bar likes and collects the teacher (object type 18). Extra: "id".
 */
public class TeacherDetailsActivity extends BaseActivity {

    /**
     * Passed to CommentRequest as the object type for both like and collect.
     */
    private static final int TEACHER_TYPE = 18;

    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.ratingbar)
    CustomRatingBar ratingbar;
    @BindView(R.id.call_iv)
    ImageView callIv;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;

    /**
     * Sent as the lookup key and handed to the course tab.
     */
    private String id;
    /**
     * Null until the first successful load; getDetails uses that null to know when to build the
     * tabs.
     */
    private TeacherDetailsBean detailsBean;

    @Override
    public int getLayoutId() {
        // The layout has its own back button, handled in onViewClicked.
        isHidenTitle = true;
        return R.layout.activity_teacher_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        getDetails();
    }

    private void getDetails() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/teachers/v1/pcOrApp-getTeacherDetails")
                .upJson(json.toString())
                .execute(TeacherDetailsBean.class)
                .subscribe(new ProgressSubscriber<TeacherDetailsBean>(activity) {
                    @Override
                    public void onSuccess(TeacherDetailsBean bean) {
                        // A null reply leaves the previous data and views untouched.
                        if (bean == null) {
                            return;
                        }
                        boolean first = detailsBean == null;
                        detailsBean = bean;
                        showDetails(bean);
                        // Later loads (after a like or collect) only refresh the counts and states.
                        if (first) {
                            initTabs(bean);
                        }
                    }
                });
    }

    private void showDetails(TeacherDetailsBean bean) {
        nameTv.setText(bean.getName());
        typeTv.setText(bean.getType());
        // A rating of 0 is shown as five stars.
        ratingbar.setStar(bean.getStars() == 0 ? 5F : bean.getStars());
        GlideImageLoader.getInstance().displayImage(activity, bean.getPhoto(), headImg);
        // The photo stands in as the cover when no cover is given.
        GlideImageLoader.getInstance().displayImage(activity, bean.getCover() == null ? bean.getPhoto() : bean.getCover(), coverImg);
        // Only an isLike value of 1 counts as liked, and the same rule applies to isCollection.
        likeTv.setChecked(bean.getIsLike() == 1);
        likeTv.setText(bean.getLikeCount() + "");
        collectTv.setChecked(bean.getIsCollection() == 1);
        collectTv.setText(bean.getCollectionCount() + "");
        commentTv.setText(bean.getCommentCount() + "");
    }

    private void initTabs(TeacherDetailsBean bean) {
        List<String> titles = new ArrayList<>();
        titles.add("简介");
        titles.add("课程");
        titles.add("评价");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TeacherIntroFragment.newInstance(bean));
        // The course tab gets only the id. The intro and evaluate tabs keep the bean from the
        // first load, because later loads skip initTabs.
        fragments.add(TeacherCourseFragment.newInstance(id));
        fragments.add(TeacherEvaluateFragment.newInstance(bean));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), titles, fragments));
        // Tabs are added in the same order as the fragments, so each tab index matches its page.
        for (String title : titles) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title));
        }
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick({R.id.share_iv, R.id.call_iv, R.id.back, R.id.like_tv, R.id.collect_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_iv:
                showToast("暂不支持分享");
                break;
            case R.id.call_iv:
                if (detailsBean != null) {
                    SystemUtils.diallPhone(activity, detailsBean.getTel());
                }
                break;
            case R.id.like_tv:
                // The CheckBox has already toggled on tap. Before data loads it is reset to
                // unchecked; when logged out it goes back to the server state; a failed request
                // restores it too, and a success reloads the details.
                if (detailsBean == null) {
                    likeTv.setChecked(false);
                } else if (!TokenManager.getInstance().isLogin()) {
                    likeTv.setChecked(detailsBean.getIsLike() == 1);
                    showNoLogin();
                } else {
                    CommentRequest.postLike(activity, id, TEACHER_TYPE, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                getDetails();
                            } else {
                                likeTv.setChecked(detailsBean.getIsLike() == 1);
                            }
                        }
                    });
                }
                break;
            case R.id.collect_tv:
                if (detailsBean == null) {
                    collectTv.setChecked(false);
                } else if (!TokenManager.getInstance().isLogin()) {
                    collectTv.setChecked(detailsBean.getIsCollection() == 1);
                    showNoLogin();
                } else {
                    // Collecting also sends the name, type, current count and photo from the
                    // latest loaded details.
                    CommentRequest.postCollect(activity, id, TEACHER_TYPE, detailsBean.getName(), detailsBean.getType(),
                            detailsBean.getCollectionCount(), detailsBean.getPhoto(), new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        getDetails();
                                    } else {
                                        collectTv.setChecked(detailsBean.getIsCollection() == 1);
                                    }
                                }
                            });
                }
                break;
        }
    }
}
