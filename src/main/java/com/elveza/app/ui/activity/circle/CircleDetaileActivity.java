/*
 * Loads one circle post by the "id" extra and its comments through BaseCommentPresent, and draws
 * the post into a header view above the comment list. The post and the first comment page are
 * requested together at start and on pull-to-refresh. Comment pages come back through the CommentV
 * callbacks, which use pageIndex to decide whether to replace the list or append to it. circle
 * stays null until the post arrives, and until then the like and forward buttons send nothing.
 * Likes on the post and on comments go through CommentRequest.postLike, a new comment reloads page
 * 1, and the shared video player is released when the screen stops.
 */
package com.elveza.app.ui.activity.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.VideoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.ImgAdapter;
import com.elveza.app.bean.CircleBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 圈子详情: the post of the "id" extra on top, its comments below, and like, comment and forward
 * at the bottom. A video post continues from the "position" extra (ms) where the list left it.
 */
public class CircleDetaileActivity extends BaseActivity<BaseCommentPresent> implements CommentV, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.transmit_tv)
    TextView transmitTv;

    /**
     * The id from the "id" extra; every request on this screen uses it.
     */
    private String circleId;
    /**
     * Playback offset in milliseconds; with 0 the video is set up but not started.
     */
    private long position;
    /**
     * Null until getCircle receives a non-null body; the like and forward handlers check it before
     * use.
     */
    private CircleBean.DatasBean circle;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * always sees the same object.
     */
    private List<CommentBean.comment> list;
    private CommentAdapter adapter;
    /**
     * Header row holding the post; because it sits above the comments, adapter rows of comments
     * are offset by getHeaderLayoutCount.
     */
    private View headView;
    /**
     * 1-based index of the comment page last requested.
     */
    private int pageIndex = 1;

    {
        // Set in an instance initializer, so the flag holds from construction, before any
        // lifecycle method runs.
        isHidenTitle = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_detaile;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        circleId = getIntent().getStringExtra("id");
        position = getIntent().getLongExtra("position", 0);
        list = new ArrayList<>();
        adapter = new CommentAdapter(R.layout.comment_list_item, list, true, false);
        headView = getLayoutInflater().inflate(R.layout.activity_circle_detaile_head, recyclerview, false);
        adapter.addHeaderView(headView);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // A pull down calls onRefresh and a pull up calls onLoadMore below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The two requests run side by side and either may return first, because showCircle and
        // loadCommentData fill different views.
        getCircle();
        getP().getComment(activity, circleId, pageIndex);
    }

    private void getCircle() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", circleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/circles/v1/pcOrApp-getCircleInfo")
                .upJson(jsonObject.toString())
                .execute(CircleBean.DatasBean.class)
                .subscribe(new ProgressSubscriber<CircleBean.DatasBean>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed request or an empty body shows the empty state; circle keeps
                        // its earlier value, which is null on the first load.
                        xloading.showEmpty();
                    }

                    @Override
                    public void onSuccess(CircleBean.DatasBean bean) {
                        if (bean == null) {
                            xloading.showEmpty();
                            return;
                        }
                        circle = bean;
                        xloading.showContent();
                        showCircle();
                    }
                });
    }

    /**
     * Fills the head with the post. A forward shows the original's author, text and media on a
     * grey block.
     */
    private void showCircle() {
        ((TextView) headView.findViewById(R.id.name)).setText(circle.getPublisherNickName());
        ((TextView) headView.findViewById(R.id.time)).setText(circle.getCreateTime());
        ((TextView) headView.findViewById(R.id.describe)).setText(circle.getContent());
        GlideImageLoader.getInstance().displayHeadImage(activity, circle.getIcon(), (ImageView) headView.findViewById(R.id.head_img));
        TextView transmitContent = headView.findViewById(R.id.transmit_content);
        View transmitLayout = headView.findViewById(R.id.transmit_bg_layout);
        int contentType;
        List<String> urls;
        // Type 1, or a post without forwarded content, shows its own media. Any other type with
        // forwardContent shows the original's media and text in the grey block. The listener is
        // cleared because a refresh redraws the same header.
        if (circle.getCircleType() == 1 || circle.getForwardContent() == null) {
            contentType = circle.getContentType();
            urls = circle.getImageOrVideoUrls();
            transmitContent.setVisibility(View.GONE);
            transmitLayout.setOnClickListener(null);
        } else {
            final CircleBean.DatasBean.ForwardContentBean forward = circle.getForwardContent();
            contentType = forward.getContentType();
            urls = forward.getImageOrVideoUrls();
            transmitContent.setVisibility(View.VISIBLE);
            // For example, the nickname "abc" and the content "hi" give "@abc: hi".
            transmitContent.setText("@" + forward.getPublisherNickName() + ": " + forward.getContent());
            transmitLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
            transmitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another detail screen for the original post without a position, so its
                    // video does not start by itself.
                    Router.newIntent(activity).putString("id", circle.getForwardedObjectId()).to(CircleDetaileActivity.class).launch();
                }
            });
        }
        NiceVideoPlayer videoPlayer = headView.findViewById(R.id.videoplayer);
        PRecyclerView imgRecyclerview = headView.findViewById(R.id.img_recyclerview);
        // contentType 2 with at least one URL is a video whose first URL, prefixed with
        // Constants.IMG_URL, is played. Any other type with URLs becomes a three-column image
        // grid, and with no URLs neither view is made visible.
        if (contentType == 2 && urls.size() > 0) {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
            TxVideoPlayerController controller = new TxVideoPlayerController(activity);
            videoPlayer.setController(controller);
            String videoUrl = urls.get(0);
            videoPlayer.setUp(Constants.IMG_URL + videoUrl, null);
            // A second URL serves as the cover image; otherwise an 800x600 thumbnail is made from
            // the video itself.
            if (urls.size() > 1) {
                GlideImageLoader.getInstance().displayImage(activity, urls.get(1), controller.imageView());
            } else {
                VideoUtils.createVideoThumbnail(Constants.IMG_URL + videoUrl, 800, 600, controller.imageView());
            }
            // Starts only when the list passed a positive offset; for example, 12000 resumes 12
            // seconds in.
            if (position > 0) {
                videoPlayer.start(position);
            }
        } else if (urls.size() > 0) {
            imgRecyclerview.setVisibility(View.VISIBLE);
            imgRecyclerview.gridLayoutManager(activity, 3);
            imgRecyclerview.setAdapter(new ImgAdapter(R.layout.list_img_item, urls));
        }
        likeTv.setChecked(circle.getIsLike() != 0);
        likeTv.setText("" + circle.getLikeNo());
        commentTv.setText("评论 " + circle.getCommentNo());
    }

    @OnClick({R.id.back, R.id.like_tv, R.id.comment_tv, R.id.transmit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.like_tv:
                // Before the post has loaded, the toggle from the tap is undone and nothing is
                // sent.
                if (circle == null) {
                    likeTv.setChecked(false);
                    return;
                }
                if (!TokenManager.getInstance().isLogin()) {
                    // The click has already toggled the box, so it is reset to the stored state
                    // before the login prompt.
                    likeTv.setChecked(circle.getIsLike() != 0);
                    showNoLogin();
                    return;
                }
                // The last argument is 1 for the post here and 0 for a comment in
                // onItemChildClick.
                CommentRequest.postLike(activity, circleId, 1, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean result) {
                        if (result) {
                            // The click has already toggled the box, so it says which way the
                            // like went.
                            if (likeTv.isChecked()) {
                                circle.setIsLike(1);
                                circle.setLikeNo(circle.getLikeNo() + 1);
                            } else {
                                circle.setIsLike(0);
                                // The count is clamped so that it never drops below zero; an
                                // unlike at 0 stays 0.
                                circle.setLikeNo(Math.max(0, circle.getLikeNo() - 1));
                            }
                        } else {
                            showToast("点赞失败");
                        }
                        // Both outcomes redraw from circle, so a failed request puts the box and
                        // the count back to their former values.
                        likeTv.setChecked(circle.getIsLike() != 0);
                        likeTv.setText("" + circle.getLikeNo());
                    }
                });
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    showWriteComment();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.transmit_tv:
                if (circle == null) {
                    return;
                }
                if (!TokenManager.getInstance().isLogin()) {
                    showNoLogin();
                    return;
                }
                // A forward is forwarded as its original post.
                if (circle.getCircleType() != 1 && circle.getForwardContent() != null) {
                    CircleBean.DatasBean.ForwardContentBean forward = circle.getForwardContent();
                    List<String> urls = forward.getImageOrVideoUrls();
                    Router.newIntent(activity).putString("id", forward.getForwardedObjectId())
                            .putString("name", forward.getPublisherNickName())
                            .putString("content", forward.getContent())
                            .putString("cover", urls.size() > 0 ? urls.get(0) : "")
                            .to(TranspondCircleActivity.class)
                            .launch();
                } else {
                    List<String> urls = circle.getImageOrVideoUrls();
                    Router.newIntent(activity).putString("id", circle.getCircleId())
                            .putString("name", circle.getPublisherNickName())
                            .putString("content", circle.getContent())
                            .putString("cover", urls.size() > 0 ? urls.get(0) : "")
                            .to(TranspondCircleActivity.class)
                            .launch();
                }
                break;
        }
    }

    private void showWriteComment() {
        // Each tap builds a new dialog.
        DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_write_comment);
        dialogUtil.setGravity(Gravity.BOTTOM);
        dialogUtil.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogUtil.getView(R.id.publish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText commentEt = dialogUtil.getView(R.id.comment_et);
                String content = commentEt.getText().toString().trim();
                // Content that is empty after trimming keeps the dialog open and shows a toast.
                if (content.isEmpty()) {
                    showToast("请输入评论内容");
                    return;
                }
                // The two empty strings and type 1 are passed to the presenter as they stand. The
                // dialog closes at once, before the server answers, and the result arrives in
                // postCommentResult.
                getP().postComment(activity, circleId, "", "", content, 1);
                dialogUtil.close();
            }
        });
        PersonBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            GlideImageLoader.getInstance().displayHeadImage(activity, userInfo.getIcon(), (ImageView) dialogUtil.getView(R.id.head_img));
        }
        dialogUtil.show();
        QMUIKeyboardHelper.showKeyboard((EditText) dialogUtil.getView(R.id.comment_et), true);
    }

    /**
     * A comment opens its replies.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the replies with type 1, the comment id, replyUserId as landlordUserId, the post
        // id as objectId and isReply false.
        CommentBean.comment comment = list.get(position);
        Router.newIntent(activity)
                .putInt("type", 1)
                .putString("commentId", comment.commentId)
                .putString("landlordUserId", comment.replyUserId)
                .putString("objectId", circleId)
                .putBoolean("isReply", false)
                .to(CommentReplyActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.reply_count:
                // Tapping the reply count does the same as tapping the comment.
                onItemClick(baseQuickAdapter, view, position);
                break;
            case R.id.like:
                if (!TokenManager.getInstance().isLogin()) {
                    ((CheckBox) view).setChecked(list.get(position).isLike != 0);
                    showNoLogin();
                    return;
                }
                CommentRequest.postLike(activity, list.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean isSuccess) {
                        if (isSuccess) {
                            // Adapter rows include the header, so the list position is shifted;
                            // with one header, comment 0 is row 1. On failure the row is redrawn
                            // from its unchanged isLike.
                            adapter.setSelectLike(position + adapter.getHeaderLayoutCount());
                        } else {
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                            showToast("点赞失败");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh reloads both the post and page 1, while onLoadMore only fetches the next
        // comment page.
        pageIndex = 1;
        getCircle();
        getP().getComment(activity, circleId, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request; loadCommentThrowable steps it back on failure,
        // so the next pull retries the same page.
        pageIndex++;
        getP().getComment(activity, circleId, pageIndex);
    }

    @Override
    public void loadCommentData(CommentBean bean) {
        // Page 1 replaces the list and later pages append; a null bean or null datas adds nothing,
        // so page 1 then leaves the list empty.
        if (pageIndex == 1) {
            list.clear();
        }
        if (bean != null && bean.datas != null) {
            list.addAll(bean.datas);
        }
        // Both finish calls run, whichever gesture started the load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadCommentThrowable(Throwable throwable) {
        // pageIndex is never decremented below 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {
        showToast("评论发布成功");
        // The comment count is raised locally instead of fetching the post again, and the comments
        // reload from page 1 so the new one appears.
        if (circle != null) {
            circle.setCommentNo(circle.getCommentNo() + 1);
            commentTv.setText("评论 " + circle.getCommentNo());
        }
        pageIndex = 1;
        getP().getComment(activity, circleId, pageIndex);
    }

    /**
     * Left empty; likes on this screen are handled in the CommentRequest callbacks.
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

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the shared player on stop ends playback whenever this screen leaves the
        // foreground, for example when the original post is opened.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
