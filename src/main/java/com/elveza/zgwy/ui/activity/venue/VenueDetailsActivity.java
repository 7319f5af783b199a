/*
 * Shows the detail screen for one venue. The venue id comes in as the "id" intent extra, and a
 * single POST fetches the details. The reply fills the header, the counters and the three
 * checkboxes, and it builds the tab pager. Like, collect and follow taps go through the presenter,
 * and each result callback flips the matching flag, checkbox and counter. The fetched bean and the
 * three flags are state shared by the fetch callback and those result callbacks. The click handler
 * calls the presenter only once the bean is set, which is why the result callbacks can read it
 * without a null check.
 */
package com.elveza.zgwy.ui.activity.venue;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.florent37.diagonallayout.DiagonalLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.FragmentAdapter;
import com.elveza.zgwy.bean.VenueDetailsBean;
import com.elveza.zgwy.interfaces.AppBarStateChangeListener;
import com.elveza.zgwy.interfaces.CommentV;
import com.elveza.zgwy.ui.fragment.venue.DetailsListFragment;
import com.elveza.zgwy.ui.fragment.venue.VenueAboutFragment;
import com.elveza.zgwy.ui.fragment.venue.VenueHomeFragment;
import com.elveza.zgwy.ui.present.BaseCommentPresent;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @描述: 场馆详情
 */
public class VenueDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV {
    @BindView(R.id.kenburns_view)
    KenBurnsView kenburnsView;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.diagonalLayout)
    DiagonalLayout diagonalLayout;
    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingtoolbarlayout)
    CollapsingToolbarLayout collapsingtoolbarlayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.is_like_cbx)
    CheckBox isLikeCbx;
    @BindView(R.id.like_layout)
    LinearLayout likeLayout;
    @BindView(R.id.collect_layout)
    LinearLayout collectLayout;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.collect_cbx)
    CheckBox collectCbx;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.is_attention_cbx)
    CheckBox isAttentionCbx;
    @BindView(R.id.attention_layout)
    LinearLayout attentionLayout;

    private String id;//场馆id
    /**
     * Set only by a non-null fetch reply. While it is null, taps on like, collect and follow post
     * nothing.
     */
    private VenueDetailsBean detailsBean;
    /**
     * Together with the next two fields, this holds the user's current like, follow and collect
     * state. Each starts false, is set true when the reply's matching flag equals 1, and is
     * flipped by every result callback.
     */
    private boolean isLike = false;
    private boolean isAttention = false;
    private boolean isCollect = false;

    @Override
    public int getLayoutId() {
        // Set before the layout id is returned. The venue name is shown in toolbarTitle instead,
        // once the fetch succeeds.
        isHidenTitle = true;
        return R.layout.activity_venue_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        // Turns off the action bar's own title so that only toolbarTitle shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The same key that VenueListActivity puts when it opens this screen. The value is sent in
        // the request as read.
        id = getIntent().getStringExtra("id");
        getData();
    }

    private void initFragment(List<VenueDetailsBean.NavListBean> list) {
        // The Ken Burns header animation runs in the expanded and middle states and pauses only
        // when the bar is fully collapsed.
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    kenburnsView.resume();
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    kenburnsView.pause();
                } else {
                    //中间状态
                    kenburnsView.resume();
                }
            }
        });
        // Tab 0 is always the home page built from detailsBean, so detailsBean must be set before
        // this runs. Each nav entry then adds one title and one fragment only when its urlName
        // matches one of the values below.
        int size = list.size();
        final List<String> titls = new ArrayList<>();
        titls.add("首页");
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(VenueHomeFragment.newInstance(detailsBean));
        for (int i = 0; i < size; i++) {
            String name = list.get(i).getName();
            titls.add(name);
            // Example: nav urlNames "单页", "other", "图文" give the titles 首页 plus the first and
            // third names, and the fragments home, about and image list. The title of the
            // unmatched entry is removed again, so the titles and fragments stay the same length
            // and line up by index. A null urlName throws here.
            if (list.get(i).getUrlName().equals("单页") || list.get(i).getUrlName().equals("文章"))
                fragments.add(VenueAboutFragment.newInstance(list.get(i).getId()));
            else if (list.get(i).getUrlName().equals("列表"))
                fragments.add(DetailsListFragment.newInstance(list.get(i).getId(), 1));
            else if (list.get(i).getUrlName().equals("图文"))
                fragments.add(DetailsListFragment.newInstance(list.get(i).getId(), 2));
            else titls.remove(titls.size() - 1);
        }
        // The adapter pairs titles.get(i) with fragments.get(i). That pairing is why the two lists
        // must never differ in length.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),titls,fragments);
        viewpager.setAdapter(adapter);
        for (int i = 0; i < titls.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(titls.get(i)));
        }
        // 30dp converted to pixels. The same value serves as the gap between scrolling tabs and as
        // the left and right padding of the tab bar.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        tabSegment.setHasIndicator(true);
        tabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setupWithViewPager(viewpager);
        tabSegment.setPadding(space, 0, space, 0);
        tabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_middle));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * 获取场馆详情
     */
    private void getData() {
        // The request body is the JSON object {"id": id}. A failed put is only printed, and the
        // request is still sent.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) HttpManager.post("/api/venues/v1/app-appVenueIndex").upJson(jsonObject.toString())).execute(VenueDetailsBean.class)
                .subscribe(new ProgressSubscriber<VenueDetailsBean>(activity) {
                    @Override
                    public void onSuccess(VenueDetailsBean bean) {
                        // A null reply leaves the screen without tabs or data. onError below is
                        // empty, so a failed request also leaves it that way.
                        if (bean != null) {
                            detailsBean = bean;
                            List<VenueDetailsBean.NavListBean> navList = bean.getNavList();
                            // detailsBean is assigned on the line above before this call because
                            // tab 0 is built from it.
                            initFragment(navList);
                            toolbarTitle.setText(bean.getName());
                            collectTv.setText("" + bean.getCollectionNo());
                            likeTv.setText("" + bean.getLikeNo());
                            attentionTv.setText("" + bean.getFansNo());

                            // Only a value of 1 counts as set. Any other value leaves the flag
                            // false and the box unchecked.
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

    @OnClick({R.id.is_like_cbx,R.id.back, R.id.collect_cbx, R.id.is_attention_cbx, 2131689850})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.is_like_cbx:
                // Each tap first undoes the checkbox's own toggle: like and follow go back to
                // unchecked, and collect goes back to isCollect. The visible state then changes
                // only when the matching result callback runs.
                isLikeCbx.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    // Like posts the id from the intent, while collect and follow post the id from
                    // the fetched bean.
                    if (detailsBean != null) getP().postLike(activity, id, 24);
                } else showNoLogin();
                break;
            case R.id.collect_cbx:
                collectCbx.setChecked(isCollect);
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null)
                        getP().postCollect(activity, detailsBean.getId(), 24,
                                detailsBean.getName(), "", detailsBean.getCollectionNo(), detailsBean.getLogo());
                } else showNoLogin();
                break;
            case R.id.is_attention_cbx:
                isAttentionCbx.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null)
                        getP().postAttention(activity, detailsBean.getId(), 1);
                } else showNoLogin();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Lets other code switch the pager by tab index. The null check covers calls made before the
     * view is bound.
     */
    public void tabChange(int index){
        if (tabSegment!=null)tabSegment.selectTab(index);
    }

    @Override
    public void loadCommentData(CommentBean bean) {

    }

    @Override
    public void postLikeResult() {
        // The counter is always recomputed from the fetched count and flag, not from the text on
        // screen. Example with fetched likeNo 10 and isLike 1: unliking shows 9 and liking again
        // shows 10. With isLike 0: liking shows 11 and unliking shows 10.
        if (isLike) {
            isLike = false;
            isLikeCbx.setChecked(false);
            if (detailsBean.getIsLike() != 0) likeTv.setText("" + (detailsBean.getLikeNo() - 1));
            else likeTv.setText("" + detailsBean.getLikeNo());
        } else {
            isLike = true;
            isLikeCbx.setChecked(true);
            if (detailsBean.getIsLike() != 0) likeTv.setText("" + (detailsBean.getLikeNo()));
            else likeTv.setText("" + (detailsBean.getLikeNo() + 1));
        }
    }

    @Override
    public void postCollectResult() {
        // Same rule as likes. Example with collectionNo 5 and isCollection 0: collecting shows 6
        // and uncollecting shows 5 again.
        if (isCollect) {
            isCollect = false;
            collectCbx.setChecked(false);
            if (detailsBean.getIsCollection() != 0)
                collectTv.setText("" + (detailsBean.getCollectionNo() - 1));
            else collectTv.setText("" + detailsBean.getCollectionNo());
        } else {
            isCollect = true;
            collectCbx.setChecked(true);
            if (detailsBean.getIsCollection() != 0)
                collectTv.setText("" + (detailsBean.getCollectionNo()));
            else collectTv.setText("" + (detailsBean.getCollectionNo() + 1));
        }
    }

    @Override
    public void postAttentionResult() {
        // Same rule for followers, based on fansNo and isFans from the fetched bean.
        if (isAttention) {
            isAttention = false;
            isAttentionCbx.setChecked(false);
            if (detailsBean.getIsFans() != 0) attentionTv.setText("" + (detailsBean.getFansNo() - 1));
            else attentionTv.setText("" + detailsBean.getFansNo());
        }else {
            isAttention = true;
            isAttentionCbx.setChecked(true);
            if (detailsBean.getIsFans() != 0) attentionTv.setText("" + (detailsBean.getFansNo()));
            else attentionTv.setText("" + (detailsBean.getFansNo() + 1));
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {

    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

}
