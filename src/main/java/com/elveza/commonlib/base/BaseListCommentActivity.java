/*
 * Reads objectId and type from the intent in initData, asks BaseCommentPresent for page 1, and
 * gets the answer back through the CommentV callbacks loadCommentData or loadCommentThrowable.
 * Those callbacks fill commentList, the same list object the CommentAdapter displays.
 * Pull-to-refresh resets pageIndex to 1 and load-more advances it, so pageIndex is the state that
 * the requests and the callbacks share to decide between replacing and appending. Publishing
 * checks login and non-blank text before posting, and a successful post clears the field and
 * reloads page 1. Likes go through CommentRequest, and a row changes only once the server answers.
 */
package com.elveza.commonlib.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.R;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The route /comment/list that the book and live modules open: the comments of "objectId" page by page,
 * listed with the comment list's "type" (which a new comment also carries as its product type). "isReply"
 * shows each row's reply count, "isBook" its stars instead of the like. A row's like and a comment written
 * in the bar below go to the server.
 */
@Route(path = "/comment/list")
public class BaseListCommentActivity extends BaseActivity<BaseCommentPresent> implements CommentV, BaseQuickAdapter.OnItemChildClickListener {
    private int LandlordId;
    private CommentAdapter commentAdapter;
    /**
     * This is the adapter's backing list: it is cleared and refilled in place rather than
     * replaced, so notifyDataSetChanged picks up the new rows.
     */
    private List<CommentBean.comment> commentList;
    private SmartRefreshLayout refreshLayout;
    private EditText commentEt;
    private String objectId;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("评论");
        objectId = getIntent().getStringExtra("objectId");
        // Defaults to 0 when the caller passes no type; the same value is used for listing and, as
        // the product type, for posting.
        type = getIntent().getIntExtra("type", 0);
        commentList = new ArrayList<>();
        // Both flags default to false, so without extras the rows show neither reply counts nor
        // stars.
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList,
                getIntent().getBooleanExtra("isReply", false), getIntent().getBooleanExtra("isBook", false));
        PRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The activity is registered as the refresh and load-more listener; onRefresh and
        // onLoadMore below handle those calls.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        commentEt = findViewById(R.id.comment_et);
        findViewById(R.id.publish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // The first load asks for pageIndex 1 with an empty commentId, which the presenter leaves
        // out of the request.
        getP().getComment(activity, objectId, "", pageIndex, type);
    }

    private void publish() {
        if (!TokenManager.getInstance().isLogin()) {
            showNoLogin();
            return;
        }
        // The text is trimmed first, so a comment made only of spaces counts as empty and is
        // rejected with a toast.
        String content = commentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入要发表的评论");
            return;
        }
        // Empty landlord and comment ids are both dropped from the request body by the presenter.
        getP().postComment(activity, objectId, "", "", content, type);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the like view reacts here; the other child views that the adapter registers are
        // ignored.
        if (view.getId() != R.id.like) {
            return;
        }
        if (!TokenManager.getInstance().isLogin()) {
            // Redrawing the row resets the CheckBox, which the tap already toggled, back to the
            // item's stored isLike, so an unsent like does not stay checked.
            commentAdapter.notifyItemChanged(position);
            showNoLogin();
            return;
        }
        // Like type 0 is sent; the row's count and state change only in the callback.
        CommentRequest.postLike(activity, commentList.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
            @Override
            public void getResult(boolean isSuccess) {
                if (isSuccess) {
                    commentAdapter.setSelectLike(position);
                } else {
                    // After a failure the same redraw undoes the box's own toggle.
                    commentAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        getP().getComment(activity, objectId, "", pageIndex, type);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is incremented before the request, and loadCommentThrowable undoes that if the
        // page fails, so a retry asks for the same page again.
        pageIndex++;
        getP().getComment(activity, objectId, "", pageIndex, type);
    }

    @Override
    public void loadCommentData(CommentBean result) {
        // Page 1 replaces the list. Example: after pages 1 and 2 (20 rows), a refresh answer of 10
        // rows leaves 10 rows, while a page 3 answer would make 30.
        if (pageIndex == 1) {
            commentList.clear();
        }
        if (result != null && result.datas != null) {
            commentList.addAll(result.datas);
        }
        // Both finish calls always run, because this callback cannot tell a refresh answer from a
        // load-more answer.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadCommentThrowable(Throwable throwable) {
        // The page never drops below 1, so a failed first load retries page 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void postCommentResult(CommentBean.comment commentBean) {
        showToast("评论发布成功");
        commentEt.setText("");
        // Reloads from page 1 so that the new comment appears in the list; the returned bean
        // itself is not inserted.
        pageIndex = 1;
        getP().getComment(activity, objectId, "", pageIndex, type);
    }

    /**
     * Likes on this screen go through CommentRequest instead, so the presenter's like, collect and
     * attention callbacks do nothing here.
     */
    @Override
    public void postLikeResult() {

    }

    @Override
    public void postCollectResult() {

    }

    @Override
    public void postAttentionResult() {

    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }


    /**
     * The page that the next answer fills: 1 replaces the list, a later one is appended.
     */
    private int pageIndex = 1;

}
