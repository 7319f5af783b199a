/*
 * Shows a club's detail page: it reads the club id from the launching intent, posts it to the
 * league-details endpoint, and on success fills the header, the like/collect/comment counts and a
 * five-tab pager. Each tab's fragment receives the loaded ClubDetailsBean. A single click handler
 * covers rating, comment, back, apply, like, collect and share taps. Most actions require a login
 * through TokenManager. While no details have loaded, apply, like and collect re-run the fetch
 * instead of acting. Shared state is clubDetails, which stays null until the first success, plus
 * isLike and isCollect, which track the user's current toggles locally.
 */
package com.elveza.app.ui.activity.club;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.app.R;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.app.bean.ClubDetailsBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.EvaluateMainActivity;
import com.elveza.app.ui.fragment.club.ClubCommentFragment;
import com.elveza.app.ui.fragment.club.ClubIntroFragment;
import com.elveza.app.ui.fragment.club.ClubMemberFragment;
import com.elveza.app.ui.fragment.club.ClubPhotoFragment;
import com.elveza.app.ui.fragment.club.ClubProgramFragment;
import com.elveza.commonlib.utils.CommentRequest;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ClubDetailsActivity extends BaseActivity {
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.rating_layout)
    RelativeLayout ratingLayout;
    @BindView(R.id.evaluate_num_tv)
    TextView evaluateNumTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager contentViewPager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.apply_tv)
    TextView applyTv;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    private ArrayList<String> title;
    private FragmentAdapter adapter;

    /**
     * Club id from the intent extra "id"; used as the details request key and as the objectId for
     * like, collect and comment actions.
     */
    private String id;
    /**
     * Null until the first successful details response; apply, like and collect check it and
     * refetch instead of acting while it is null.
     */
    private ClubDetailsBean clubDetails;
    /**
     * Seeded from getIsLike/getIsCollection on load and flipped only after a successful server
     * call; the bean's own flags are never updated, so they keep the load-time state.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * When false after load, the apply button is grayed out and disabled.
     */
    private boolean isRecruit = false;
    private int pageIndex = 0;

    @Override
    public int getLayoutId() {
        // Sets the inherited isHidenTitle flag as part of the layout lookup.
        isHidenTitle = true;
        return R.layout.activity_club_details;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        // isOrder hides the apply button before the fetch; the later not-recruiting styling is
        // still applied to the hidden view.
        if (getIntent().getBooleanExtra("isOrder", false)) {
            applyTv.setVisibility(View.GONE);
        }

        getDetails();
    }

    /**
     * 初始化标签栏和页面内容
     */
    private void initTabFragment() {
        // Titles and fragments are built in the same order (intro, album, members, programs,
        // messages) and handed together to the adapter, so adding or moving a tab means changing
        // both lists at the same index.
        title = new ArrayList<>();
        title.add("简介");
        title.add("相册");
        title.add("成员");
        title.add("节目");
        title.add("留言");
        List<Fragment> fragments = new ArrayList<>();
        // Every fragment gets the same clubDetails instance, so this must run only after
        // clubDetails is assigned, as onSuccess does.
        fragments.add(ClubIntroFragment.newInstance(clubDetails));
        fragments.add(ClubPhotoFragment.newInstance(clubDetails));
        fragments.add(ClubMemberFragment.newInstance(clubDetails));
        fragments.add(ClubProgramFragment.newInstance(clubDetails));
        fragments.add(ClubCommentFragment.newInstance(clubDetails));
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        contentViewPager.setAdapter(adapter);
        //tab数量
        int count = title.size();
        // One QMUI tab per title, added before setupWithViewPager links the segment to the pager.
        for (int i = 0; i < count; i++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(
                    title.get(i)
            );
            tabSegment.addTab(tab);
        }
        //设置tab距离
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        tabSegment.setHasIndicator(true);//是否有指示器
        tabSegment.setMode(0);//是否滑动
        //设置间距
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setupWithViewPager(contentViewPager);
        tabSegment.setPadding(space, 0, space, 0);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick({R.id.rating_layout, R.id.comment_tv, R.id.back, R.id.apply_tv, R.id.like_tv, R.id.collect_tv, R.id.share_iv})
    public void onViewClicked(View view) {
        // Only rating_layout and back work without a login; comment, apply, like and collect call
        // showNoLogin when TokenManager reports no login, and share has no branch.
        switch (view.getId()) {
            case R.id.rating_layout:
                Router.newIntent(activity).to(EvaluateMainActivity.class).launch();
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Opens the reply screen with type 14, objectId set to the club id and isReply
                    // true; 14 is the same type later passed to postLike and postCollect.
                    Router.newIntent(activity).putInt("type", 14).putString("objectId", id).putBoolean("isReply", true).to(CommentReplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.apply_tv:
                if (TokenManager.getInstance().isLogin()) {
                    if (clubDetails != null) {
                        // A recruit count of exactly 0 blocks the application with a "places full"
                        // toast; any other value opens ClubApplyActivity with the id taken from
                        // the bean, not the intent.
                        if (clubDetails.getRecruitCount() == 0) {
                            showToast("招募名额已满!");
                        } else {
                            Router.newIntent(activity).putString("id", clubDetails.getId()).to(ClubApplyActivity.class).launch();
                        }
                    } else {
                        getDetails();
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                // A CheckBox toggles itself before the click listener runs, so this restores the
                // locally known state; the visible check only changes after the server confirms,
                // and stays restored on failure.
                likeTv.setChecked(isLike);
                if (TokenManager.getInstance().isLogin()) {
                    if (clubDetails != null) {
                        // The displayed count is an offset from the count loaded with the details.
                        // If the club was liked at load, that count already includes the user's
                        // like, so unliking shows count - 1 and liking again shows count. If it
                        // was not liked at load, liking shows count + 1 and unliking shows count.
                        // Example: loaded 5, not liked: like → 6, unlike → 5.
                        CommentRequest.postLike(activity, id, 14, new CommentRequest.GetCommentRequestResult() {
                            @Override
                            public void getResult(boolean isSuccess) {
                                if (isSuccess) {
                                    if (isLike) {
                                        isLike = false;
                                        likeTv.setChecked(false);
                                        if (clubDetails.getIsLike() != 0) {
                                            likeTv.setText((clubDetails.getLikeCount() - 1) + "");
                                        } else {
                                            likeTv.setText((clubDetails.getLikeCount()) + "");
                                        }
                                    } else {
                                        isLike = true;
                                        likeTv.setChecked(true);
                                        if (clubDetails.getIsLike() != 0) {
                                            likeTv.setText(clubDetails.getLikeCount() + "");
                                        } else {
                                            likeTv.setText((clubDetails.getLikeCount() + 1) + "");
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        getDetails();
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                // Same pattern as like: restore the auto-toggled check, send the toggle with
                // title, an empty string, the loaded collection count and the cover, and change
                // the shown count only on success.
                collectTv.setChecked(isCollect);
                if (TokenManager.getInstance().isLogin()) {
                    if (clubDetails != null) {
                        CommentRequest.postCollect(activity, id, 14, clubDetails.getTitle(), "", clubDetails.getCollectionCount(), clubDetails.getCover(), new CommentRequest.GetCommentRequestResult() {
                            @Override
                            public void getResult(boolean isSuccess) {
                                if (isSuccess) {
                                    if (isCollect) {
                                        isCollect = false;
                                        collectTv.setChecked(false);
                                        // Offsets from the loaded collection count: e.g. loaded 3
                                        // and already collected, uncollecting shows 2 and
                                        // collecting again shows 3.
                                        if (clubDetails.getIsCollection() != 0) {
                                            collectTv.setText((clubDetails.getCollectionCount() - 1)+"");
                                        } else {
                                            collectTv.setText((clubDetails.getCollectionCount()) + "");
                                        }
                                    } else {
                                        isCollect = true;
                                        collectTv.setChecked(true);
                                        if (clubDetails.getIsCollection() != 0) {
                                            collectTv.setText(clubDetails.getCollectionCount() + "");
                                        } else {
                                            collectTv.setText((clubDetails.getCollectionCount() + 1)+"");
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        getDetails();
                    }
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    /**
     * 获取详情
     */
    public void getDetails() {

        // Sends a JSON body holding only the club id; a JSONException from put is only printed,
        // and the request is still sent.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/leagues/v1/pcOrApp-getLeagueDetails")
                .upJson(jsonObject.toString())
                .execute(ClubDetailsBean.class).subscribe(new ProgressSubscriber<ClubDetailsBean>(activity) {
            @Override
            public void onSuccess(ClubDetailsBean bean) {
                // Stored before any UI work so the tab fragments and the later like/collect
                // handlers see the loaded bean.
                clubDetails = bean;
                try {
                    // Every UI step shares one try block: an exception in any step, including
                    // initTabFragment, skips all later steps and is only printed.
                    initTabFragment();
                    // Any non-zero flag counts as liked or collected.
                    isCollect = bean.getIsCollection() == 0 ? false : true;
                    isLike = bean.getIsLike() == 0 ? false : true;
                    isRecruit = bean.isRecruit();
                    collectTv.setText(bean.getCollectionCount() + "");
                    likeTv.setText(bean.getLikeCount() + "");
                    commentTv.setText(bean.getCommentCount() + "");
                    if (isLike) {
                        likeTv.setChecked(true);
                    }
                    if (isCollect) {
                        collectTv.setChecked(true);
                    }
                    // Not recruiting: the apply button shows a "not recruiting" label, turns gray
                    // and is disabled, so its branch in onViewClicked is no longer reached by
                    // clicks.
                    if (!isRecruit) {
                        applyTv.setText("暂不招募");
                        applyTv.setBackgroundResource(R.drawable.common_bt_bg_solid_gray);
                        applyTv.setEnabled(false);
                    }
                    nameTv.setText(bean.getTitle());
                    areaTv.setText(bean.getActivityRange());
                    // The cover URL feeds both headImg and coverImg, the latter through
                    // displayDimImage.
                    GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), headImg);
                    GlideImageLoader.getInstance().displayDimImage(activity, bean.getCover(), coverImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

}
