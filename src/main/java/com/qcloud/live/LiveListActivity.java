/*
 * Shows four stacked sections in one RecyclerView: live, followed, trailers and videos, each below
 * a "more" header row. initData creates the four backing lists and then initVlayout, which builds
 * the header and section adapters from those same list objects in screen order. getListData posts
 * to the main-page endpoint, clears and refills the lists in place, and notifies each section
 * adapter; pull-to-refresh calls it again. Video rows report collect-checkbox taps to
 * onCollectCheck, which posts the change and updates the item's collected flag and count.
 */
package com.qcloud.live;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qcloud.live.R;
import com.qcloud.live.activity.AttentionListActivity;
import com.qcloud.live.activity.LiveActivity;
import com.qcloud.live.activity.TrailerActivity;
import com.qcloud.live.activity.TrailerDetailsActivity;
import com.qcloud.live.activity.VideoActivity;
import com.qcloud.live.activity.VideoDetailsActivity;
import com.qcloud.live.adapter.HomeAttentionAdapter;
import com.qcloud.live.adapter.HomeLiveAdapter;
import com.qcloud.live.adapter.HomePredictionAdapter;
import com.qcloud.live.adapter.HomeVideoAdapter;
import com.qcloud.live.adapter.ListMoreAdapter;
import com.qcloud.live.bean.LiveHomeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Route(path = "/live/list")
public class LiveListActivity extends BaseActivity implements HomeVideoAdapter.OnCollectCheckListener {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.xloading)
    XLoadingView xloading;

    private DelegateAdapter delegateAdapter;
    private HomeLiveAdapter homeLiveAdapter;
    private HomeAttentionAdapter homeAttentionAdapter;
    private HomePredictionAdapter homePredictionAdapter;
    private HomeVideoAdapter homeVideoAdapter;
    /**
     * Insertion order here is the order of the sections on screen: a header followed by its
     * section, four times.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters;


    /**
     * The four lists are created once in initData and only cleared and refilled after that, never
     * reassigned.
     */
    private List<LiveHomeBean.LiveDataBean> myAttentionData;

    private List<LiveHomeBean.LiveDataBean> liveData;
    private List<LiveHomeBean.TrailerDataBean> trailerData;
    private List<LiveHomeBean.VodDataBean> videoList;

    //直播更多
    private MyItemClickListener MoreLiveClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            // The tapped position is ignored; every tap opens the full live list.
            Router.newIntent(activity)
                    .to(LiveActivity.class)
                    .launch();
        }
    };
    //我的关注更多
    private MyItemClickListener AttentionClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Only a logged-in user reaches the followed list; otherwise the base class's
            // not-logged-in prompt is shown.
            if (TokenManager.getInstance().isLogin()) {
                //已关注列表
                Router.newIntent(activity)
                        .to(AttentionListActivity.class)
                        .launch();
            } else {
                showNoLogin();
            }
        }
    };
    //预告更多
    private MyItemClickListener MorePredictionClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            Router.newIntent(activity)
                    .to(TrailerActivity.class)
                    .launch();
        }
    };
    //预告列表展示
    private MyItemClickListener PredictionClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            Router.newIntent(activity)
                    .putString("id", trailerData.get(position + 1).getId())
                    .to(TrailerDetailsActivity.class)
                    .launch();
        }
    };
    //视频点击
    private MyItemClickListener VideoItemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            // The position is used directly as an index into videoList.
            Router.newIntent(activity)
                    .putString("id", videoList.get(position).getId())
                    .to(VideoDetailsActivity.class)
                    .launch();
        }
    };
    //视频列表
    private MyItemClickListener MoreVideoClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            Router.newIntent(activity)
                    .to(VideoActivity.class)
                    .putString("title", v.getContext().getString(R.string.vr_video_list))
                    .launch();
        }
    };


    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 11;
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar title is whatever "title" extra the launching intent carried.
        toolbar.setTitle(getIntent().getStringExtra("title"));
        // The lists must exist before initVlayout runs, because it hands these objects to the
        // section adapters.
        myAttentionData = new ArrayList<>();
        liveData = new ArrayList<>();
        trailerData = new ArrayList<>();
        videoList = new ArrayList<>();

        initVlayout();
        // First load; onRefresh repeats this request.
        getListData();
    }

    /**
     * 初始化列表布局
     */
    private void initVlayout() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The pool is created for this RecyclerView, and up to 10 recycled views of view type 0
        // are kept in it.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        adapters = new LinkedList<>();

        // Each ListMoreAdapter is a section header told its section index (0 to 3) and the
        // listener for its "more" tap.
        adapters.add(new ListMoreAdapter(activity, 0, MoreLiveClickListener));

        homeLiveAdapter = new HomeLiveAdapter(activity, liveData);
        adapters.add(homeLiveAdapter);

        adapters.add(new ListMoreAdapter(activity, 1, AttentionClickListener));

        // The followed section receives AttentionClickListener as well, so its item taps go
        // through the same login check.
        homeAttentionAdapter = new HomeAttentionAdapter(activity, myAttentionData, AttentionClickListener);
        adapters.add(homeAttentionAdapter);

        adapters.add(new ListMoreAdapter(activity, 2, MorePredictionClickListener));
        homePredictionAdapter = new HomePredictionAdapter(activity, trailerData, PredictionClickListener);
        adapters.add(homePredictionAdapter);

        adapters.add(new ListMoreAdapter(activity, 3, MoreVideoClickListener));
        homeVideoAdapter = new HomeVideoAdapter(activity, videoList, VideoItemClickListener);
        // This activity receives the collect-checkbox taps from video rows.
        homeVideoAdapter.setOnCollectCheckListener(this);
        adapters.add(homeVideoAdapter);

        delegateAdapter.addAdapters(adapters);
        // Pull-to-refresh calls back into this activity's onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onCollectCheck(View view, int position) {
        // position indexes videoList directly, so it must be the row's index within the video
        // section.
        final LiveHomeBean.VodDataBean bean = videoList.get(position);
        if (bean == null) return;
        // The reporting view must be the CheckBox itself, since the cast fails for any other view.
        final CheckBox checkBox = (CheckBox) view;
        if (TokenManager.getInstance().isLogin()) {
            // Only logged-in users send the request: item id, the fixed value 9, name, venue,
            // current collect count and cover; the outcome comes back through getResult.
            CommentRequest.postCollect(activity,
                    bean.getId(),
                    9,
                    bean.getName(),
                    bean.getVenueName(),
                    bean.getCollectCount(),
                    bean.getFrontCover(),
                    new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if (result) {//执行成功
                                int count = bean.getCollectCount();
                                // The checkbox state at callback time decides the direction:
                                // unchecked uncollects and decrements without going below zero (3
                                // becomes 2, 0 stays 0), while checked collects and increments (3
                                // becomes 4).
                                if (!checkBox.isChecked()) {//底部收藏计数
                                    if (count >= 1) {
                                        bean.setCollectCount(count - 1);
                                    }
                                    bean.setIsCollect(0);
                                } else {
                                    bean.setIsCollect(1);
                                    bean.setCollectCount(count + 1);
                                }
                                // Rebinds the whole video section so the changed count and flag
                                // are shown.
                                homeVideoAdapter.notifyDataSetChanged();
                            } else {
                                // On failure the box is put back to the item's collected state.
                                checkBox.setChecked(bean.getIsCollect() != 0);
                                // Reports the failed collect to the user after the box has been
                                // put back.
                                showToast("收藏失败");
                            }
                        }
                    });

        } else {
            // No request is sent without a login; the box is unticked again and the login prompt
            // is shown.
            checkBox.setChecked(false);
            showNoLogin();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Runs the base class's refresh handling and then reloads all four sections.
        super.onRefresh(refreshLayout);
        getListData();
    }

    //获取列表数据
    private void getListData() {
        // The request body is an empty BaseJsonObject; the endpoint needs no parameters from this
        // screen.
        BaseJsonObject jsonObject = new BaseJsonObject();
        PostRequest request = HttpManager.post("/api/live/v1/app-getDataOnMainPage1");
        request.upJson(jsonObject.toString())
                .execute(LiveHomeBean.class)
                .subscribe(new ProgressSubscriber<LiveHomeBean>(activity) {
                    @Override
                    public void onSuccess(LiveHomeBean liveHomeBean) {
                        // A null body shows the empty view and leaves the lists and adapters as
                        // they were.
                        if (liveHomeBean != null) {
                            xloading.showContent();
                            // The lists are cleared and refilled rather than replaced, so the
                            // objects the adapters were given in initVlayout are the ones that
                            // hold the new data.
                            myAttentionData.clear();
                            liveData.clear();
                            trailerData.clear();
                            videoList.clear();
                            myAttentionData.addAll(liveHomeBean.getMyAttentionData());
                            liveData.addAll(liveHomeBean.getLiveData());
                            trailerData.addAll(liveHomeBean.getTrailerData());
                            // Logs the video count and then each video item under the tag
                            // "LiveList-Http".
                            Log.d("LiveList-Http", "onSuccess: " + liveHomeBean.getVodData().size());
                            videoList.addAll(liveHomeBean.getVodData());
                            for (LiveHomeBean.VodDataBean vodDataBean : liveHomeBean.getVodData()) {
                                Log.d("LiveList-Http", "onSuccess: " + vodDataBean);
                            }
                            // Notification happens after all four lists are refilled, so each
                            // section redraws from its complete new data.
                            homeLiveAdapter.notifyDataSetChanged();
                            homePredictionAdapter.notifyDataSetChanged();
                            homeVideoAdapter.notifyDataSetChanged();
                            homeAttentionAdapter.notifyDataSetChanged();
                            // Ends both the load-more and the refresh state, whichever gesture
                            // started this request.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        } else {
                            xloading.showEmpty();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Codes 101, 102 and 103 complete the subscription and show the empty
                        // view; any other code reaches the empty default and leaves the screen
                        // unchanged.
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                                onComplete();
                                xloading.showEmpty();
                                break;
                            default:
                        }
                    }

                });
    }


}
