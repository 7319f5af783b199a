/*
 * Shows a paged list of comments on one club, taken from the club bean in the fragment arguments,
 * and lets a logged-in user like a comment or open its reply screen. initData must run first: it
 * reads the bean, builds the list and the adapter that share the list field, and fetches page 1.
 * Pull-to-refresh resets pageIndex to 1 and load-more raises it, and both then call getComment.
 * Its callback clears the rows on page 1, appends the page through the adapter and writes the
 * loaded count into the header. A like is posted through CommentRequest and, on success, patched
 * into the comment item in place.
 */
package com.elveza.app.ui.fragment.club;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.ClubDetailsBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.CommentAdapter;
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

public class ClubCommentFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_num_tv)
    TextView commentNumTv;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Backing list shared with the adapter. adapter.addData appends into it and getComment clears
     * it on page 1, so adapter positions index straight into it.
     */
    private List<CommentBean.comment> list;
    private CommentAdapter adapter;
    private static final String BEAN = "BEAN";
    /**
     * Starts at 1. onLoadMore raises it before fetching, and onError lowers it again when a later
     * page fails, so a retry asks for the same page.
     */
    private int pageIndex = 1;//分页的时候需要
    /**
     * Number of comments loaded so far across pages, not a server total; getComment resets it on
     * page 1 and grows it as later pages arrive.
     */
    private int commentSize = 0;
    private ClubDetailsBean clubDetails;

    /**
     * Passes the club bean as a Serializable argument so it is kept with the fragment; initData
     * reads it back under the same key.
     */
    public static ClubCommentFragment newInstance(ClubDetailsBean clubDetails) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, clubDetails);
        ClubCommentFragment fragment = new ClubCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_details_layout_comment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on newInstance having set the arguments. clubDetails is then used by every
        // request and every navigation below.
        clubDetails = (ClubDetailsBean) getArguments().getSerializable(BEAN);
        initRecyclerView();
        getComment();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new CommentAdapter(R.layout.comment_list_item, list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // Registers this fragment for whole-row taps and for taps on child views such as the like
        // box and the reply counter; refresh and load-more go to the overrides below.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Going back to the first page makes the success callback clear the old rows before it
        // adds the new ones.
        pageIndex = 1;
        getComment();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex += 1;
        getComment();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // A row tap and a reply-counter tap open the same reply screen, passing the club id, the
        // comment id and that comment's replyUserId as landlordUserId. Without a login the prompt
        // is shown instead.
        if (TokenManager.getInstance().isLogin()) {
            Router.newIntent(context)
                    .putInt("type", 14)
                    .putString("objectId", clubDetails.getId())
                    .putString("commentId", list.get(position).commentId)
                    .putString("landlordUserId", list.get(position).replyUserId)
                    .to(CommentReplyActivity.class)
                    .launch();
        } else {
            showNoLogin();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final CommentBean.comment bean = list.get(position);
        // Skips null entries; the position comes from the adapter and so lies within list.
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            //点赞
            case R.id.like: {
                // The child view is the like CheckBox, which has already toggled when this runs,
                // so its checked state tells a like from an unlike.
                final CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // The callback runs later, so it reads the box state at that time and not at
                    // the tap.
                    CommentRequest.postLike(context, bean.commentId, 0,
                            new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean result) {
                                    if (result) {
                                        int likeNO = bean.likeNo;
                                        if (checkBox.isChecked()) {
                                            bean.likeNo = likeNO + 1;
                                            bean.isLike = 1;
                                        } else {
                                            // An unlike never takes the count below zero: with
                                            // likeNo at 0 the item is left unchanged.
                                            if (likeNO >= 1) {
                                                bean.likeNo = likeNO - 1;
                                                bean.isLike = 0;
                                            }
                                        }
                                        // Rebinding only this position redraws the patched count
                                        // and like flag.
                                        ClubCommentFragment.this.adapter.notifyItemChanged(position);    //刷新数据
                                    } else {
                                        //如果点赞失败 置灰
                                        checkBox.setChecked(false);
                                        showToast("点赞失败");
                                    }
                                }
                            });
                } else {
                    // Undo the toggle the tap made, since nothing was sent.
                    checkBox.setChecked(false);
                    showNoLogin();
                }
            }
            break;
            //回复
            case R.id.reply_count:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context)
                            .putInt("type", 14)
                            .putString("objectId", clubDetails.getId())
                            .putString("commentId", list.get(position).commentId)
                            .putString("landlordUserId", list.get(position).replyUserId)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    public void getComment() {
        // A JSONException is only printed, so the request is still sent with the fields already
        // put.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("objectId", clubDetails.getId());
            jsonObject.put("type", 0);
            jsonObject.put("selectType", 0);
            jsonObject.put("pageIndex", pageIndex);
            // Pages hold 10 comments and are numbered from 1.
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList")
                .upJson(jsonObject.toString())
                .execute(CommentBean.class)
                .subscribe(new ProgressSubscriber<CommentBean>(context) {
                    @Override
                    public void onSuccess(CommentBean commentBean) {
                        // Page 1 is a refresh or the first load: drop the old rows and the running
                        // count before appending. Either way the matching refresh or load-more
                        // indicator is closed.
                        if (pageIndex == 1) {
                            list.clear();
                            commentSize = 0;
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (commentBean != null) {
                            int size = commentBean.datas == null ? 0 : commentBean.datas.size();
                            if (size > 0) {
                                // Page 1 always arrives with commentSize reset to 0 and sets it to
                                // the page size; later pages add theirs. For example, pages of 10,
                                // 10 and 4 give 24.
                                if (commentSize == 0) {
                                    commentSize = size;
                                } else {
                                    if (pageIndex != 1) {
                                        commentSize += size;
                                    }
                                }
                                xloading.showContent();
                                // addData appends into the shared list; the extra
                                // notifyDataSetChanged rebinds every row.
                                adapter.addData(commentBean.datas);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty later page leaves the existing rows visible. The empty
                                // state appears only when page 1 returns nothing and no rows
                                // remain.
                                if (pageIndex == 1 && list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            if (pageIndex == 1 && list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                        // The header shows the loaded count, so it grows as more pages load.
                        commentNumTv.setText("留言  (" + commentSize + ")");
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed first page keeps pageIndex at 1. A failed later page steps it
                        // back, so the next load-more asks for the same page again.
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            pageIndex -= 1;
                            refreshLayout.finishLoadMore();
                        }
                        showToast("加载失败");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }

}
