/*
 * Shows a paged, pull-to-refresh list of videos for one category or for a search keyword, as
 * chosen by the arguments, and posts a page query when the list is first shown, refreshed or
 * scrolled to its end. All results land in one list that the adapter reads: page 0 replaces it and
 * later pages append. Tapping a row's like or collect box calls a shared request helper and then
 * patches that row's counts, the comment button opens a comment list route, and the row itself
 * opens the details screen. Inline players are released when their row is recycled and when the
 * fragment stops.
 */
package com.qcloud.live.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.qcloud.live.activity.VideoDetailsActivity;
import com.qcloud.live.adapter.VideoListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.VideoBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoPageFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R2.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R2.id.content_layout)
    SmartRefreshLayout contentLayout;
    @BindView(R2.id.xloading)
    XLoadingView xloading;
    /**
     * Page number from the arguments; only its comparison with 100 is used.
     */
    private int mPage;
    private String typeId;
    private static final String PAGE = "ARG_PAGE";
    private static final String ID = "ID";
    /**
     * Zero-based page counter sent with each query: refresh sets it to 0, load-more raises it, and
     * a general request error lowers it again.
     */
    private int pageIndex = 0;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is then
     * notified, so it must not be swapped for another list after initRecyclerView.
     */
    private List<VideoBean.data> list;
    private VideoListAdapter adapter;
    private boolean isSearch = false;
    private String keyword;

    /**
     * Puts both values in the arguments Bundle, so they are still there when the system recreates
     * the fragment; pass 100 as page to make id a search keyword instead of a category id.
     */
    public static VideoPageFragment newInstance(int page, String id) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(ID, id);
        VideoPageFragment fragment = new VideoPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_page_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments must have been set through newInstance, since getArguments() is null for a
        // fragment created without them.
        mPage = getArguments().getInt(PAGE);
        // page 100 is the search page; the ID argument then carries the keyword
        if(mPage == 100){
            isSearch = true;
            keyword = getArguments().getString(ID);
        }else{
            typeId = getArguments().getString(ID);
        }
        // The list and adapter must exist before the first request, because its callbacks write
        // into them.
        initRecyclerView();
        getListData(true);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new VideoListAdapter(R.layout.activity_video_list_item, list);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // When a row's holder is recycled, its player is released only if the manager is currently
        // playing that player, so other rows are left alone.
        recyclerview.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayer niceVideoPlayer = ((BaseViewHolder) holder).getView(R.id.videoplayer);
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        // The fragment serves as the refresh, load-more, row and child-click listener; onRefresh
        // and onLoadMore below drive the paging.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resetting to 0 makes the success handler clear the list before adding the fresh first
        // page.
        pageIndex = 0;
        getListData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Advanced before the request. If that request fails with a general error, the handler
        // steps it back: 1 becomes 2 here, then returns to 1, so the next load-more asks for page
        // 2 again.
        pageIndex++;
        getListData(false);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The bean is captured for the async callbacks below, which edit its fields directly.
        final VideoBean.data bean = list.get(position);
        if (bean == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.like_tv) {
            // The box has already flipped on the tap, so isChecked() gives the state the user
            // asked for.
            final CheckBox likeCheck = (CheckBox) view;
            if (TokenManager.getInstance().isLogin()) {
                CommentRequest.postLike(context, bean.getId(), 9, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean success) {
                        if (success) {
                            int likeCount = bean.getLikeCount();
                            // Example: a liked item with 5 likes that is now unchecked becomes 4
                            // with isLike 0; a count of 0 is not lowered below zero.
                            if (!likeCheck.isChecked()) {
                                if (likeCount >= 1) {
                                    bean.setLikeCount(likeCount - 1);
                                }
                                bean.setIsLike(0);
                            } else {
                                bean.setIsLike(1);
                                bean.setLikeCount(likeCount + 1);
                            }
                            // Redraws only this row from the edited bean.
                            VideoPageFragment.this.adapter.notifyItemChanged(position);
                        } else {
                            // On failure the box is put back to the item's liked state. When
                            // logged out it is set unchecked.
                            likeCheck.setChecked(bean.getIsLike() != 0);
                            showToast("点赞失败");
                        }
                    }
                });
            } else {
                // Undoes the tap's toggle, since no request was sent.
                likeCheck.setChecked(false);
                showNoLogin();
            }
        } else if (viewId == R.id.collect_tv) {
            final CheckBox collectCheck = (CheckBox) view;
            if (TokenManager.getInstance().isLogin()) {
                // Collect follows the same pattern as like, also sending the item's name, venue,
                // current count and cover with the same type value 9.
                CommentRequest.postCollect(context, bean.getId(), 9, bean.getName(), bean.getVenueName(), bean.getCollectCount(), bean.getFrontCover(), new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean success) {
                        if (success) {
                            int collectCount = bean.getCollectCount();
                            if (!collectCheck.isChecked()) {
                                // Same floor at zero as for likes.
                                if (collectCount >= 1) {
                                    bean.setCollectCount(collectCount - 1);
                                }
                                bean.setIsCollect(0);
                            } else {
                                bean.setIsCollect(1);
                                bean.setCollectCount(collectCount + 1);
                            }
                            VideoPageFragment.this.adapter.notifyItemChanged(position);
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
                // Opens the comment list through the router with the item id, reply mode on, and
                // the same type value 9 used for like and collect.
                ARouter.getInstance().build("/comment/list").withString("objectId", bean.getId()).withBoolean("isReply", true).withInt("type", 9).navigation();
            } else {
                showNoLogin();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The row's player view becomes the shared element of the transition, under the name
        // video_img.
        NiceVideoPlayer niceVideoPlayer = view.findViewById(R.id.videoplayer);
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("id", list.get(position).getId());
        // Scene transitions need API 21 (Lollipop); older devices start the activity without the
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context, niceVideoPlayer, "video_img").toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * isToast is true for the first load and for refresh, false for load-more; it is handed to the
     * progress subscriber.
     */
    private void getListData(boolean isToast) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Search mode filters by title keyword, otherwise by category id; the remaining fields
            // are the same for both.
            if(isSearch){
                jsonObject.put("title", keyword);
            }else{
                jsonObject.put("classification", typeId);
            }
            jsonObject.put("type", 2);
            jsonObject.put("pageIndex", pageIndex);
            // Ten items per page, with pageIndex choosing the page.
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/livevod/v1/pcOrApp-getResourceListToFront")
                .upJson(jsonObject.toString())
                .execute(VideoBean.class)
                .subscribe(new ProgressSubscriber<VideoBean>(context, isToast) {
                    @Override
                    public void onError(ApiException e) {
                        // codes 101-103: no (more) resources to load
                        switch (e.getCode()){
                            case 101:
                            case 102:
                            case 103:
                                // The list is kept as it is and load-more is closed with no more
                                // data; the empty view appears only if the list is still empty.
                                onComplete();
                                contentLayout.finishLoadMoreWithNoMoreData();
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                                break;
                            default:
                                onComplete();
                                // Undoes the increment from onLoadMore so the failed page is asked
                                // for again; a refresh is already at 0 and stays there.
                                if (pageIndex > 0) {
                                    pageIndex--;
                                }
                                contentLayout.finishLoadMore();
                                contentLayout.finishRefresh();
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(VideoBean data) {
                        if (data != null) {
                            // data.list is read without a null check, so a non-null response must
                            // carry a list.
                            int receiveDateSize = data.list.size();
                            // An empty page leaves the list and the loading view unchanged.
                            if (receiveDateSize > 0) {
                                xloading.showContent();
                                // Page 0 replaces the list and later pages append: if page 0 holds
                                // 10 items, a page 1 of 10 more makes 20.
                                if (pageIndex == 0) {
                                    list.clear();
                                }
                                for (int i = 0; i < receiveDateSize; i++) {
                                    list.add(data.list.get(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                            contentLayout.finishLoadMore();
                            contentLayout.finishRefresh();
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops and frees whichever inline player is active when the fragment leaves the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
