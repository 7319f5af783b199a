/*
 * Shows one venue's detail screen. initData reads the "id" extra and posts it to the venue index
 * endpoint. On a non-null response the bean is stored, the header is filled (title, three
 * counters, checkbox states, logo and cover) and a five-tab pager is built. The like, follow and
 * collect checkboxes do not keep their own state: click handlers put them back, and only the
 * matching post…Result callback flips the boolean flag, the checkbox and the counter text. The
 * browse-record hooks put this venue's id into the body the base class sends.
 */
package com.elveza.app.ui.activity.venue;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.VenueDetailsBean;
import com.elveza.app.interfaces.AppBarStateChangeListener;
import com.elveza.app.ui.fragment.venue.SubscribeListFragment;
import com.elveza.app.ui.fragment.venue.VenueHomeFragment;
import com.elveza.app.ui.fragment.venue.VenueTrainFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Uses BaseCommentPresent for the like, follow and collect requests and receives their outcomes
 * through the CommentV callbacks below.
 */
public class VenueDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV {
    @BindView(R.id.kenburns_view)
    KenBurnsView kenburnsView;
    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.collect_cbx)
    CheckBox collectCbx;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.is_attention_cbx)
    CheckBox isAttentionCbx;
    @BindView(R.id.is_like_cbx)
    CheckBox isLikeCbx;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Venue id from the launching intent. It is sent in the index request, passed to the tab
     * fragments and used for the like request and the browse record.
     */
    private String id;
    private VenueDetailsBean detailsBean;
    /**
     * isLike, isAttention and isCollect hold what the screen currently shows. They start false,
     * are set true only when the loaded bean reports 1, and are flipped by each matching result
     * callback.
     */
    private boolean isLike = false;
    private boolean isAttention = false;
    private boolean isCollect = false;

    /**
     * Writes this venue's id under "id" and drops any "venueId" key from the body it is given, so
     * the record carries the venue under "id" only.
     */
    @Override
    protected void setUploadAddPlatformBrowseReqBody(BaseJsonObject jsonObject) {
        // 添加平台浏览记录
        try {
            jsonObject.put("id", id);
            jsonObject.remove("venueId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 1;
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // Sets the inherited isHidenTitle flag as a side effect, before the layout id is returned.
        isHidenTitle = true;
        return R.layout.activity_venue_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar's built-in title is turned off because toolbarTitle shows the venue name
        // once data arrives.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must be read before getData, whose request body is built from it. A missing extra puts
        // null into the request.
        id = getIntent().getStringExtra("id");
        getData();
    }

    /**
     * Runs from onSuccess after detailsBean is assigned, because the first tab is built from that
     * bean. Each call appends five more tabs and another offset listener, and getData is only
     * called once from initData.
     */
    private void initFragment(List<VenueDetailsBean.NavListBean> navList) {
        // Pauses the Ken Burns cover animation while the app bar is fully collapsed and the cover
        // is hidden. It resumes when expanded and also in any in-between state.
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    kenburnsView.resume();
                } else if (state == State.COLLAPSED) {
                    kenburnsView.pause();
                } else {
                    kenburnsView.resume();
                }
            }
        });
        // Titles and fragments are paired by index, so both lists must keep the same order and
        // length. The three middle tabs use the same fragment class and differ only in the second
        // argument 1, 2 or 3.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("首页");
        mTitles.add("场地");
        mTitles.add("活动");
        mTitles.add("品牌配送");
        mTitles.add("培训");
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(VenueHomeFragment.newInstance(detailsBean));
        mFragments.add(SubscribeListFragment.newInstance(id, 1));
        mFragments.add(SubscribeListFragment.newInstance(id, 2));
        mFragments.add(SubscribeListFragment.newInstance(id, 3));
        mFragments.add(VenueTrainFragment.newInstance(id));
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mTitles, mFragments);
        // Keeps up to two pages on each side of the current one alive. From page 0, pages 1 and 2
        // stay created; from page 2, all five pages do.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(mFragmentAdapter);

        for (int i = 0, len = mTitles.size(); i < len; i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(mTitles.get(i)));
        }
        // 30 dp converted to pixels. It serves as both the scroll-mode item spacing and the left
        // and right padding of the tab strip.
        int mTabSpace = QMUIDisplayHelper.dp2px(activity, 30);

        tabSegment.setHasIndicator(true);
        tabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        tabSegment.setItemSpaceInScrollMode(mTabSpace);
        tabSegment.setupWithViewPager(viewpager);
        tabSegment.setPadding(mTabSpace, 0, mTabSpace, 0);
        tabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

    }

    /**
     * Posts {"id": id} as JSON. Only a non-null success response fills the screen. onError is
     * empty, so after a failure the header keeps its layout defaults, no tabs are built and
     * detailsBean stays null.
     */
    private void getData() {
        BaseJsonObject params = new BaseJsonObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/venues/v1/app-appVenueIndex")
                .upJson(params.toString())
                .execute(VenueDetailsBean.class)
                .subscribe(new ProgressSubscriber<VenueDetailsBean>(activity) {
                    @Override
                    public void onSuccess(VenueDetailsBean bean) {
                        if (bean != null) {
                            detailsBean = bean;
                            List<VenueDetailsBean.NavListBean> navList = bean.getNavList();
                            initFragment(navList);
                            toolbarTitle.setText(bean.getName());
                            // Concatenating with "" turns the count into text for setText.
                            collectTv.setText("" + bean.getCollectionNo());
                            likeTv.setText("" + bean.getLikeNo());
                            attentionTv.setText("" + bean.getFansNo());
                            // Only the value 1 checks a box. Any other value leaves the flag and
                            // checkbox at their false defaults.
                            if (bean.getIsLike() == 1) {
                                isLike = true;
                                isLikeCbx.setChecked(true);
                            }
                            if (bean.getIsFans() == 1) {
                                isAttention = true;
                                isAttentionCbx.setChecked(true);
                            }
                            if (bean.getIsCollection() == 1) {
                                isCollect = true;
                                collectCbx.setChecked(true);
                            }
                            GlideImageLoader.getInstance().displayImage(activity, bean.getLogo(), headImg);
                            GlideImageLoader.getInstance().displayImage(activity, bean.getIndexCover(), kenburnsView);
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so each checkbox case first undoes
     * that toggle. The visible change then waits for the presenter's result callback.
     */
    @OnClick({R.id.is_attention_cbx, R.id.collect_cbx, R.id.is_like_cbx, R.id.share_iv, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collect_cbx:
                // Restores the state from before the click. A logged-out user always sees it
                // unchecked.
                collectCbx.setChecked(isCollect);
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        getP().postCollect(activity, detailsBean.getId(), 24, detailsBean.getName(), "", detailsBean.getCollectionNo(), detailsBean.getLogo());
                    }
                } else {
                    collectCbx.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.is_attention_cbx:
                // Unlike collect, this clears the box whatever isAttention holds. Only
                // postAttentionResult checks it again.
                isAttentionCbx.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        getP().postAttention(activity, detailsBean.getId(), 1);
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.is_like_cbx:
                isLikeCbx.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        // The like request uses the intent id. The collect and follow requests use
                        // detailsBean.getId().
                        getP().postLike(activity, id, 24);
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The three comment callbacks are part of CommentV and do nothing on this screen.
     */
    @Override
    public void loadCommentData(CommentBean bean) {

    }

    @Override
    public void loadCommentThrowable(Throwable throwable) {

    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {

    }

    /**
     * The counter is derived from the loaded count and the loaded isLike value, not from the
     * current text, so repeated toggles stay consistent. Loaded likeNo 10 with isLike 1: unlike
     * shows 9, like again shows 10. With isLike 0: like shows 11, unlike shows 10. The null check
     * in the click handler means detailsBean is set before any like request is posted.
     */
    @Override
    public void postLikeResult() {
        if (isLike) { //取消点赞
            isLike = false;
            isLikeCbx.setChecked(false);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText("" + (detailsBean.getLikeNo() - 1));
            } else {
                likeTv.setText("" + detailsBean.getLikeNo());
            }
        } else { //点赞
            isLike = true;
            isLikeCbx.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText("" + (detailsBean.getLikeNo()));
            } else {
                likeTv.setText("" + (detailsBean.getLikeNo() + 1));
            }
        }
    }

    /**
     * Same scheme for collections. Loaded collectionNo 5 with isCollection 0: collect shows 6,
     * uncollect shows 5. With isCollection 1: uncollect shows 4.
     */
    @Override
    public void postCollectResult() {
        if (isCollect) { //取消收藏
            isCollect = false;
            collectCbx.setChecked(false);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText("" + (detailsBean.getCollectionNo() - 1));
            } else {
                collectTv.setText("" + detailsBean.getCollectionNo());
            }
        } else { //收藏
            isCollect = true;
            collectCbx.setChecked(true);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText("" + (detailsBean.getCollectionNo()));
            } else {
                collectTv.setText("" + (detailsBean.getCollectionNo() + 1));
            }
        }
    }

    /**
     * Same scheme for followers. Loaded fansNo 3 with isFans 1: unfollow shows 2, follow shows 3.
     * With isFans 0: follow shows 4.
     */
    @Override
    public void postAttentionResult() {
        if (isAttention) { //取消关注
            isAttention = false;
            isAttentionCbx.setChecked(false);
            if (detailsBean.getIsFans() != 0) {
                attentionTv.setText("" + (detailsBean.getFansNo() - 1));
            } else {
                attentionTv.setText("" + detailsBean.getFansNo());
            }
        } else { //关注
            isAttention = true;
            isAttentionCbx.setChecked(true);
            if (detailsBean.getIsFans() != 0) {
                attentionTv.setText("" + (detailsBean.getFansNo()));
            } else {
                attentionTv.setText("" + (detailsBean.getFansNo() + 1));
            }
        }
    }

    /**
     * Supplies a new BaseCommentPresent for the base class.
     */
    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
