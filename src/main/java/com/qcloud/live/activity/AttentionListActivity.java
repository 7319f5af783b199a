/*
 * Loads the user's followed-rooms list page by page into one list that the adapter also shows.
 * initData wires the adapter, the refresh layout and the like-box listener, then asks for page 0;
 * pull-to-refresh resets pageIndex to 0, load-more raises it by 1, and getListData posts the
 * current pageIndex with a page size of 10. Responses clear the list only for page 0 and otherwise
 * append, and a failed page rolls pageIndex back. Like taps go through OnCheck, which updates the
 * row's bean only after the server confirms.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.qcloud.live.adapter.AttentionListAdapter;
import com.qcloud.live.bean.TrailerListBean;
import com.qcloud.live.interfaces.IAttentionListOnCheckListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的关注: live rooms, trailers and replays of the venues the user follows, in pages of 10. A row opens
 * the room (直播中、回放) or the trailer (预告); its like box likes it.
 */
public class AttentionListActivity extends BaseActivity implements IAttentionListOnCheckListener {

    @BindView(R2.id.content_layout)
    SmartRefreshLayout contentLayout;
    @BindView(R2.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R2.id.xloading)
    XLoadingView xloading;

    /**
     * The adapter was built on this same list object, so it is only changed in place with clear
     * and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<TrailerListBean.ListBean> list = new ArrayList<>();
    private AttentionListAdapter adapter;
    /**
     * Zero-based page number sent with each request; page 0 means a refresh.
     */
    private int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_page_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("我的关注");
        adapter = new AttentionListAdapter(R.layout.activity_attention_list_item, list);
        adapter.setOnCheckedChangeListener(this);
        adapter.setOnItemClickListener(this);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 0;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        getListData();
    }

    private void getListData() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The subscriber is told whether this is the first page; onSuccess and onError read
        // pageIndex when the response arrives.
        HttpManager.post("/api/live/v1/app-getMyAttentionList")
                .upJson(object.toString())
                .execute(TrailerListBean.class)
                .subscribe(new ProgressSubscriber<TrailerListBean>(activity, pageIndex == 0) {
                    @Override
                    public void onSuccess(TrailerListBean bean) {
                        // On refresh the old rows stay visible until the new page arrives and are
                        // cleared only then; e.g. page 0 with 10 rows replaces everything, and
                        // page 1 with 10 more makes 20.
                        if (pageIndex == 0) {
                            list.clear();
                        }
                        if (bean != null) {
                            // getList never returns null, so an absent list adds nothing.
                            list.addAll(bean.getList());
                        }
                        adapter.notifyDataSetChanged();
                        if (list.size() > 0) {
                            xloading.showContent();
                        } else {
                            xloading.showEmpty();
                        }
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Undo the increment from onLoadMore so the next load-more asks for the
                        // same page again: if page 2 fails, pageIndex returns to 1 and the retry
                        // requests 2.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        // Both the refresh and load-more indicators are closed, since either may
                        // have started this request.
                        contentLayout.finishRefresh();
                        // 101-103: no (more) rooms
                        if (e.getCode() >= 101 && e.getCode() <= 103) {
                            contentLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        // Rows already shown are kept on error; the empty view appears only when
                        // there are none.
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // position indexes list directly, because the adapter shows this list in the same order.
        TrailerListBean.ListBean bean = list.get(position);
        // 预告 opens the trailer, live rooms and replays open the room
        Router.newIntent(activity)
                .putString("id", bean.getId())
                .to(bean.getVodType() == 2 ? TrailerDetailsActivity.class : LiveDetailsActivity.class)
                .launch();
    }

    /**
     * The box has already toggled: on success its new state decides whether the count goes up or
     * down (never below 0); otherwise it goes back. Trailers are liked as type 7, rooms as 8.
     */
    @Override
    public void OnCheck(final boolean isChecked, final int position) {
        final TrailerListBean.ListBean bean = list.get(position);
        // notifyItemChanged rebinds the row from the bean, whose like state is unchanged, so the
        // box returns to it before the login prompt.
        if (!TokenManager.getInstance().isLogin()) {
            adapter.notifyItemChanged(position);
            showNoLogin();
            return;
        }
        int likeType = bean.getVodType() == 2 ? 7 : 8;
        CommentRequest.postLike(activity, bean.getId(), likeType, new CommentRequest.GetCommentRequestResult() {
            @Override
            public void getResult(boolean isSuccess) {
                if (isSuccess) {
                    // Example: 3 likes and a new check give 4 with isLike 1; 0 likes and an
                    // uncheck stay at 0.
                    int count = bean.getLikeCount();
                    if (isChecked) {
                        bean.setIsLike(1);
                        bean.setLikeCount(count + 1);
                    } else {
                        bean.setIsLike(0);
                        bean.setLikeCount(Math.max(0, count - 1));
                    }
                } else {
                    showToast("点赞失败");
                }
                adapter.notifyItemChanged(position);
            }
        });
    }
}
