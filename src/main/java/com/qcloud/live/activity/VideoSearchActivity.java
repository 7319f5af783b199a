/*
 * Searches videos by name and pages through the results, building on SearchActivity's search and
 * result layouts. initData creates a SearchDao under the "video" name, starts the inherited thread
 * and inflates the result layout. search then swaps the search layout for the results, resets to
 * page 0 and requests the first page. content and pageIndex are shared state that every request
 * reads: refresh resets the page and load-more advances it. Results gather in one list that the
 * adapter also holds, and the like and collect buttons update its rows in place after a server
 * call succeeds.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qcloud.live.R;
import com.qcloud.live.adapter.VideoListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.VideoBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoSearchActivity extends SearchActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private String tabName = "video";

    //basic elements
    private VideoListAdapter adapter;
    /**
     * Created once and shared with the adapter. It is cleared on page 0 rather than replaced, so
     * the adapter keeps seeing the same list object.
     */
    private List<VideoBean.data> list;
    private SmartRefreshLayout refreshLayout;
    private XLoadingView xloading;
    private PRecyclerView recyclerView;

    //param
    private String content;
    /**
     * Zero-based page number sent with each request. A value of 0 makes the next success replace
     * the list instead of appending to it.
     */
    private int pageIndex = 0;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, tabName);
        thread.start();
        setResultView(R.layout.activity_community_search);
    }

    @Override
    public void search(String content) {
        // Null or empty input only shows a prompt and leaves the current view and results as they
        // are.
        if (content == null || "".equals(content)) {
            showToast("请输入关键字搜索");
        } else {
            searchLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            this.content = content;
            // A new keyword always starts again at page 0, so the earlier results are cleared when
            // the first page arrives.
            pageIndex = 0;
            initResultRecyclerView();
            getListData();
        }
    }

    /**
     * Runs on every search. The views are looked up again each time, but the list and adapter are
     * reused and their listeners are set again on the same objects.
     */
    private void initResultRecyclerView() {
        searchLayout.setVisibility(View.GONE);

        // the adapter keeps this list, so it is created only once
        if (list == null) {
            list = new ArrayList<>();
        }
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);

        // content has already passed the empty check in search, so this echoes the keyword into
        // the search box.
        if (!"".equals(content)) {
            searchContent.setText(content);
        }

        if (adapter == null) {
            adapter = new VideoListAdapter(R.layout.activity_video_list_item, list);
        }

        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        final VideoBean.data bean = list.get(position);
        if (bean == null) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.like_tv) {
            final CheckBox likeCheck = (CheckBox) view;
            if (TokenManager.getInstance().isLogin()) {
                CommentRequest.postLike(activity, bean.getId(), 9, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean isSuccess) {
                        if (isSuccess) {
                            int likeCount = bean.getLikeCount();
                            if (!likeCheck.isChecked()) {
                                //取消赞
                                if (likeCount >= 1) {
                                    bean.setLikeCount(likeCount - 1);
                                }
                                bean.setIsLike(0);
                            } else {
                                //点赞
                                bean.setIsLike(1);
                                bean.setLikeCount(likeCount + 1);
                            }
                            adapter.notifyItemChanged(position);
                        } else {
                            // The bean was not changed, so its flag still holds the last confirmed
                            // state, and the box is reset from it.
                            likeCheck.setChecked(bean.getIsLike() != 0);
                            showToast("点赞失败");
                        }
                    }
                });
            } else {
                // Without a login, the box is unchecked again and the login prompt is shown.
                likeCheck.setChecked(false);
                showNoLogin();
            }
        } else if (viewId == R.id.collect_tv) {
            final CheckBox collectCheck = (CheckBox) view;
            if (TokenManager.getInstance().isLogin()) {
                // Collecting also sends the name, venue name, current count and cover along with
                // the id.
                CommentRequest.postCollect(activity, bean.getId(), 9, bean.getName(), bean.getVenueName(), bean.getCollectCount(), bean.getFrontCover(), new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean isSuccess) {
                        if (isSuccess) {
                            int collectCount = bean.getCollectCount();
                            if (!collectCheck.isChecked()) {
                                //取消收藏
                                if (collectCount >= 1) {
                                    bean.setCollectCount(collectCount - 1);
                                }
                                bean.setIsCollect(0);
                            } else {
                                //收藏
                                bean.setIsCollect(1);
                                bean.setCollectCount(collectCount + 1);
                            }
                            adapter.notifyItemChanged(position);
                        } else {
                            collectCheck.setChecked(bean.getIsCollect() != 0);
                            showToast("收藏失败");
                        }
                    }
                });
            } else {
                collectCheck.setChecked(false);
                showNoLogin();
            }
        } else if (viewId == R.id.comment_tv) {
            if (TokenManager.getInstance().isLogin()) {
                // Opens the comment list for this video with replies enabled. Users who are not
                // logged in get the login prompt instead.
                ARouter.getInstance().build("/comment/list")
                        .withString("objectId", bean.getId())
                        .withBoolean("isReply", true)
                        .withInt("type", 9)
                        .navigation();
            } else {
                showNoLogin();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh restarts at page 0, so a successful response clears the list and finishes the
        // refresh.
        pageIndex = 0;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // pageIndex is incremented before the request is made. An error outside codes 101 to 103
        // decrements it again, so the next load-more asks for the same page.
        pageIndex++;
        getListData();
    }

    private void getListData() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("name", content);
            object.put("pageIndex", pageIndex);
            // Results are requested ten at a time.
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/livevod/v1/pcOrApp-getResourceListToFront")
                .upJson(object.toString());
        request.execute(VideoBean.class).subscribe(new ProgressSubscriber<VideoBean>(activity) {
            @Override
            public void onError(ApiException e) {
                // Every error code stops the load-more indicator. The empty view is shown only
                // if nothing is loaded yet.
                switch (e.getCode()) {
                    // Unlike the default branch, these codes leave pageIndex as it is and finish
                    // only the load-more indicator.
                    case 101:
                    case 102:
                    case 103: {
                        onComplete();
                        refreshLayout.finishLoadMore();
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                    }
                    break;
                    default: {
                        onComplete();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Rolls back the load-more increment. For example, a failed request for
                        // page 3 leaves pageIndex at 2.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                    }
                    break;
                }
            }

            @Override
            public void onSuccess(VideoBean o) {
                // Page 0 replaces the list and finishes the refresh. Any later page finishes
                // load-more and is appended.
                if (pageIndex == 0) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                if (o != null) {
                    // Only a non-empty page is added and redrawn. An empty page shows the empty
                    // view only if nothing is loaded yet; a null response shows it.
                    if (o.list.size() > 0) {
                        xloading.showContent();
                        list.addAll(o.list);
                        adapter.notifyDataSetChanged();
                    } else if (list.size() == 0) {
                        xloading.showEmpty();
                    }
                } else {
                    xloading.showEmpty();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(activity)
                .putString("id", list.get(position).getId())
                .to(VideoDetailsActivity.class).launch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(true);
    }
}
