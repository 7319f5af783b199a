/*
 * Shows a paged list of comments for one club, fetched ten at a time by POSTing a JSON request,
 * and lets a logged-in user open the reply screen for a comment or like it. The club bean arrives
 * through the fragment arguments; initData reads it, wires the adapter and the refresh/load-more
 * listener, then calls getComment for the first page. Refresh resets pageIndex to 1 and load-more
 * increments it before calling getComment. On page 1 the success callback replaces the list, on
 * later pages it appends, and the error callback rolls pageIndex back. The list field backs the
 * adapter, and the click handlers index it by position.
 */
package com.elveza.zgwy.ui.fragment.club;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.ClubDetailsBean;
import com.elveza.zgwy.ui.activity.CommentReplyActivity;
import com.elveza.zgwy.utils.CommentRequest;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ClubCommentFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Argument key under which newInstance stores the club bean and initData reads it back.
     */
    private static final String BEAN = "BEAN";
    @BindView(R.id.comment_num_tv)
    TextView commentNumTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CommentAdapter adapter;
    /**
     * One-based page number sent with each request; it is changed only by onRefresh, onLoadMore
     * and the rollback in onError.
     */
    private int pageIndex = 1;
    private ClubDetailsBean clubDetails;
    /**
     * Backing list handed to CommentAdapter; clearing or adding here changes what the adapter
     * shows once it is notified.
     */
    private List<CommentBean.comment> list;

    /**
     * Stores the bean as a Serializable argument so it is kept when the fragment is recreated;
     * initData casts it back without a null check, so create the fragment through this method.
     */
    public static ClubCommentFragment newInstance(ClubDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, bean);
        ClubCommentFragment pageFragment = new ClubCommentFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_details_layout_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        clubDetails = (ClubDetailsBean) getArguments().getSerializable(BEAN);
        initRecyclerView();
        getComment();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new CommentAdapter(R.layout.comment_list_item, list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // The fragment itself, through BaseListFragment, receives whole-row clicks; clicks on
        // views inside a row go to onItemChildClick.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Pull-to-refresh and load-more both route to onRefresh and onLoadMore below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Reset before fetching so the success callback takes the page-1 branch and replaces the
        // rows instead of appending.
        pageIndex = 1;
        getComment();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Incremented before the request so it asks for the next page; if the fetch fails, onError
        // decrements it, e.g. a failed page 3 leaves pageIndex at 2.
        pageIndex++;
        getComment();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Replying needs a login; without one showNoLogin is called and nothing is launched.
        if (TokenManager.getInstance().isLogin()) {
            // CommentReplyActivity receives type 14, the club id, the comment id, and the
            // comment's replyUserId under landlordUserId.
            Router.newIntent(context).putInt("type", 14)
                    .putString("objectId", clubDetails.getId())
                    .putString("commentId", list.get(position).commentId)
                    .putString("landlordUserId", list.get(position).replyUserId)
                    .to(CommentReplyActivity.class).launch();
        } else {
            showNoLogin();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (TokenManager.getInstance().isLogin()) {
            // Only the reply count and like views are handled; clicks on any other child id fall
            // through the switch and do nothing.
            switch (view.getId()) {
                case R.id.reply_count:
                    // Same launch as a whole-row click in onItemClick.
                    Router.newIntent(context).putInt("type", 14)
                            .putString("objectId", clubDetails.getId())
                            .putString("commentId", list.get(position).commentId)
                            .putString("landlordUserId", list.get(position).replyUserId)
                            .to(CommentReplyActivity.class).launch();
                    break;
                case R.id.like:
                    // Posts a like for this comment with 0 as the third argument; on success the
                    // adapter marks the row at this position as liked, otherwise a toast reports
                    // the failure.
                    CommentRequest.postLike(context, list.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                adapter.setSelectLike(position);
                            } else {
                                showToast("点赞失败");
                            }
                        }
                    });
                    break;
            }
        } else {
            showNoLogin();
        }
    }

    public void getComment() {
        // Request body: the club id, type and selectType both 0, the current page, and a page size
        // of 10.
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("objectId", clubDetails.getId());
            request.put("type", 0);
            request.put("selectType", 0);
            request.put("pageIndex", pageIndex);
            request.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList")
                .upJson(request.toString())
                .execute(CommentBean.class)
                .subscribe(new ProgressSubscriber<CommentBean>(context) {
                    @Override
                    public void onSuccess(CommentBean bean) {
                        if (bean != null) {
                            // size counts only this page, so the header shows how many comments
                            // the latest response held, not a running total.
                            int size = bean.datas == null ? 0 : bean.datas.size();
                            commentNumTv.setText("留言  (" + size + ")");
                            if (size > 0) {
                                xloading.showContent();
                                // Page 1 clears the list before adding, so a refresh does not
                                // duplicate rows.
                                if (pageIndex == 1) {
                                    list.clear();
                                    refreshLayout.finishRefresh();
                                    adapter.addData(bean.datas);
                                } else {
                                    // Later pages append each received item to list directly, and
                                    // the shared notify below redraws.
                                    refreshLayout.finishLoadMore();
                                    if (bean.datas != null || bean.datas.size() > 0) {
                                        List<CommentBean.comment> datas = bean.datas;
                                        for (int i = 0; i < size; i++) {
                                            list.add(datas.get(i));
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page only stops the spinner that matches the request;
                                // the empty view appears only when nothing has been loaded so far.
                                if (pageIndex == 1) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            // A null response shows the empty state and a zero count only when the
                            // list is still empty; rows already shown stay.
                            if (list.size() == 0) {
                                xloading.showEmpty();
                                commentNumTv.setText("留言  (0)");
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; a failed first page just ends the refresh.
                        if (pageIndex > 1) {
                            pageIndex--;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        showToast(e.getMessage());
                    }
                });
    }
}
