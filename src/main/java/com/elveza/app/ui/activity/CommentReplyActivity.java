/*
 * Shows a paged comment thread for one object, in one of two modes chosen by the isReply extra:
 * the top-level comments of objectId, or the replies under commentId. initData reads the extras,
 * builds the list and asks the BaseCommentPresent for page 1. The presenter answers through the
 * CommentV callbacks loadCommentData, loadCommentThrowable and postCommentResult, which share
 * pageIndex and list with the refresh and load-more handlers. Tapping a comment or its reply count
 * reopens this same activity in reply mode for that comment. The bottom dialog posts a new comment
 * or reply, after which the thread reloads from page 1.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CommentRequest;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyActivity extends BaseActivity<BaseCommentPresent> implements CommentV, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Rows shown by the adapter; a page 1 result replaces its contents and later pages are
     * appended.
     */
    private List<CommentBean.comment> list;
    private CommentAdapter adapter;
    /**
     * 1-based number of the last requested page. It is reset to 1 on refresh or after posting,
     * raised on load-more, and lowered again if that load fails.
     */
    private int pageIndex = 1;
    @BindView(R.id.reply_face_iv)
    ImageView replyFaceIv;
    @BindView(R.id.replay_content)
    EditText replayContent;
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.head_img)
    ImageView headImg;
    private CommentBean.comment comment;
    private String headIcon;
    private String landlordUserId;
    /**
     * In reply mode, the comment whose replies are listed and answered; the top-level mode does
     * not read it.
     */
    private String commentId;
    private String objectId;
    private int type;
    /**
     * True lists the top-level comments of objectId and posts new top-level ones; false lists and
     * answers the replies of commentId. It is false when the extra is missing.
     */
    private boolean isReply = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_reply_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isReply = getIntent().getBooleanExtra("isReply", false);
        if (isReply) {
            toolbar.setTitle("留言");
        } else {
            toolbar.setTitle("回复");
        }
        type = getIntent().getIntExtra("type", 0);
        objectId = getIntent().getStringExtra("objectId");
        commentId = getIntent().getStringExtra("commentId");
        landlordUserId = getIntent().getStringExtra("landlordUserId");
        initRecyclerView();
        // The two modes call different presenter overloads, and reply mode also passes
        // Constants.COMMENT_TYPE[1]. The same branch is repeated in onRefresh, onLoadMore and
        // postCommentResult, so a change to the request has to be made in all four places.
        if (isReply) {
            getP().getComment(activity, objectId, pageIndex);
        } else {
            getP().getComment(activity, objectId, commentId, pageIndex, Constants.COMMENT_TYPE[1]);
        }
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new CommentAdapter(R.layout.comment_list_item, list, isReply, false);

        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);

        // The activity itself receives pull-to-refresh and load-more through onRefresh and
        // onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // The current user's avatar is shown beside the input and kept in headIcon for the write
        // dialog; with no cached user, headIcon stays null.
        PersonBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            headIcon = userInfo.getIcon();
            GlideImageLoader.getInstance().displayHeadImage(activity, headIcon, headImg);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Only a logged-in user in top-level mode opens a comment's replies. In reply mode a tap
        // does nothing, and a logged-out user is prompted to log in instead. The clicked comment's
        // replyUserId travels as landlordUserId, which the new screen passes to postComment when
        // replying.
        if (TokenManager.getInstance().isLogin()) {
            if (isReply) {
                Router.newIntent(activity)
                        .putInt("type", type)
                        .putString("commentId", list.get(position).commentId)
                        .putString("landlordUserId", list.get(position).replyUserId)
                        .putString("objectId", objectId)
                        .putBoolean("isReply", false)
                        .to(CommentReplyActivity.class).launch();
            }
        } else {
            showNoLogin();
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            // Unlike a row tap, the reply counter opens the replies without checking login or the
            // current mode.
            case R.id.reply_count:
                Router.newIntent(activity)
                        .putInt("type", type)
                        .putString("commentId", list.get(position).commentId)
                        .putString("landlordUserId", list.get(position).replyUserId)
                        .putString("objectId", objectId)
                        .putBoolean("isReply", false)
                        .to(CommentReplyActivity.class).launch();
                break;
            case R.id.like:
                // The like is sent through CommentRequest, not the presenter. Only on success is
                // setSelectLike applied to the row at position; on failure a toast is shown.
                CommentRequest.postLike(activity, list.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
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
    }

    @OnClick({R.id.replay_content, R.id.reply_face_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay_content:
                showWriteComment();
                break;
            case R.id.reply_face_iv://表情
                break;
        }
    }

    private void showWriteComment() {
        // A new bottom-anchored, full-width input dialog is built each time the input is tapped.
        DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_write_comment);
        dialogUtil.setGravity(Gravity.BOTTOM);
        dialogUtil.setAlpha(0);
        dialogUtil.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogUtil.getView(R.id.publish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView commentTv = (TextView) dialogUtil.getView(R.id.comment_et);
                // A top-level post sends empty comment and user ids. A reply sends commentId and
                // landlordUserId along with the text.
                if (isReply) {
                    getP().postComment(activity, objectId, "", "", commentTv.getText().toString(), type);
                } else {
                    getP().postComment(activity, objectId, commentId, landlordUserId, "", commentTv.getText().toString(), 1, type, 0);
                }
                // The dialog closes as soon as the request is sent, without waiting for the
                // result; the reload happens later in postCommentResult.
                dialogUtil.close();
            }
        });
        GlideImageLoader.getInstance().displayHeadImage(activity, headIcon, (ImageView) dialogUtil.getView(R.id.head_img));
        dialogUtil.show();
        // The keyboard is requested after show() so the field already sits in a visible window.
        QMUIKeyboardHelper.showKeyboard((EditText) dialogUtil.getView(R.id.comment_et), true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Refresh always restarts at page 1, so loadCommentData clears the list before adding the
        // result.
        pageIndex = 1;
        if (isReply) {
            getP().getComment(activity, objectId, pageIndex);
        } else {
            getP().getComment(activity, objectId, commentId, pageIndex, Constants.COMMENT_TYPE[1]);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // If this request fails, loadCommentThrowable steps pageIndex back so the next attempt
        // asks for the same page. For example, a failed page 3 returns pageIndex to 2, and the
        // next load-more requests page 3 again.
        pageIndex += 1;
        if (isReply) {
            getP().getComment(activity, objectId, pageIndex);
        } else {
            getP().getComment(activity, objectId, commentId, pageIndex, Constants.COMMENT_TYPE[1]);
        }
    }

    @Override
    public void loadCommentData(CommentBean bean) {
        if (bean != null) {
            List<CommentBean.comment> datas = bean.datas;
            // A null bean or an empty page leaves the list as it is; the indicators are still
            // stopped below.
            if (datas.size() > 0) {
                // Page 1 clears the old rows and adds the new ones through the adapter. Later
                // pages are appended to list one by one, and the notifyDataSetChanged below
                // redraws in either case.
                if (pageIndex == 1) {
                    list.clear();
                    adapter.addData(bean.datas);
                    refreshLayout.finishRefresh();
                } else {
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        list.add(datas.get(i));
                    }
                    refreshLayout.finishLoadMore();
                }
            }
        }
        // Both finish calls run on every response, whichever action started it, so neither
        // indicator keeps spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void loadCommentThrowable(Throwable throwable) {
        // pageIndex never drops below 1; a failed page 1 load stays at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {
        showToast("评论发布成功");
        pageIndex = 1;
        if (isReply) {
            // This reloads from page 1, so loadCommentData replaces the list.
            getP().getComment(activity, objectId, pageIndex);
        } else {
            getP().getComment(activity, objectId, commentId, pageIndex, Constants.COMMENT_TYPE[1]);
        }
    }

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


}
