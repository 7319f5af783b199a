/*
 * Shows one video from a list: it plays the video, shows the title, venue and play count in a
 * header, and lists other videos under it, with like, collect, follow and comment actions.
 * initData reads the video id, builds the list and its header, then starts three loads: the video
 * details over HTTP, the first page of the video list, and the comments through the presenter,
 * which calls back into loadCommentData. Like, collect and follow requests go through the
 * presenter, and their result callbacks flip local flags and update the views. The comment and
 * reply dialogs share commentList and replyList with those callbacks. The isReply flag, set when
 * the write dialog opens, decides which list gets a newly posted comment.
 */
package com.qcloud.live.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.bean.VideoBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CommentRequest;
import com.qcloud.live.R;
import com.qcloud.live.adapter.VideoLikeAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV{

    @BindView(R.id.contentLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.videoplayer)
    NiceVideoPlayer videoplayer;
    /**
     * Video id from the launching intent; the details request, likes, collects, comments and reply
     * lookups all use it.
     */
    private String id;
    /**
     * Backing list of likeAdapter; the list requests fill it in place, then notify the adapter.
     */
    private List<VideoBean.data> list;
    /**
     * Details of the current video, null until the first details request succeeds; the like and
     * collect callbacks read its original counts.
     */
    private VideoBean.data liveBean;
    private final int TYPE = 1;
    private final int OPTION = 1;
    /**
     * pageIndex pages the video list and starts at 0; commentPageIndex starts at 1 and is sent
     * with the comment and reply requests.
     */
    private int pageIndex = 0,commentPageIndex = 1;
    private VideoLikeAdapter likeAdapter ;
    /**
     * Local like, collect and follow states, first set from the details response and then flipped
     * by each result callback.
     */
    private boolean isLike = false,isCollect = false,isAttention = false,isReply = false;
    private DialogUtil dialogUtil;
    /**
     * Top-level comments filled by loadCommentData and shared with the comment dialog's adapter,
     * so later additions show up in a dialog that is already open.
     */
    private List<CommentBean.comment> commentList;
    private CommentAdapter commentAdapter;
    TextView titleTv,timeTv,nameTv,playCountTv;
    ImageView attentionIv,collocationIv;
    QMUIRadiusImageView headimg;
    private int LandlordId;
    /**
     * Replies to one comment, replaced on each successful showReply before the reply dialog is
     * built.
     */
    private List<CommentBean.comment> replyList;
    private CommentAdapter replyadapter;

    @Override
    public int getLayoutId() {
        // Turns off the base activity's title bar before the layout is returned.
        isHidenTitle = true;
        return R.layout.activity_video_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id must be read before the three loads below, because every request sends it.
        id = getIntent().getStringExtra("id");
        initRecyclerView();
        getListData();
        getDetaileData();
        // Comment results come back through loadCommentData and loadCommentThrowable and not to
        // this method.
        getP().getComment(activity,id,commentPageIndex);

    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        commentList = new ArrayList<>();
        // The header holds the video's title, venue, time and play count; it scrolls with the
        // video list as an adapter header view.
        View headView = LayoutInflater.from(activity).inflate(R.layout.activity_video_detail_head,null);
        titleTv = headView.findViewById(R.id.title_tv);
        headimg = headView.findViewById(R.id.head_img);
        timeTv = headView.findViewById(R.id.time_tv);
        nameTv = headView.findViewById(R.id.name_tv);
        attentionIv = headView.findViewById(R.id.attention_iv);
        playCountTv = headView.findViewById(R.id.browse_count_tv);
        likeAdapter = new VideoLikeAdapter(R.layout.activity_video_detail_list_item,list);
        likeAdapter.addHeaderView(headView);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(likeAdapter);
        recyclerview.scrollBy(0,0);
        // Item clicks and refresh and load-more events go to this activity's overrides below.
        likeAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        attentionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Following needs both a login and loaded details, because the request sends the
                // venue id from liveBean.
                if (TokenManager.getInstance().isLogin()){
                    if (liveBean != null){
                        getP().postAttention(activity, liveBean.getVenuesId(),1);
                    }
                }else {
                    showNoLogin();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens another instance of this activity for the tapped video, so each video in the chain
        // gets its own screen.
        Intent intent = new Intent(activity, VideoDetailsActivity.class);
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // A pull-to-refresh reloads the details and the first list page, but not the comments.
        pageIndex = 0;
        getDetaileData();
        getListData();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Each load-more asks for the next page, and getListData appends it because pageIndex is
        // no longer 0.
        pageIndex++;
        getListData();
    }

    @OnClick({R.id.comment_tv, R.id.back, R.id.like_tv, R.id.collect_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.like_tv:
                // Puts the CheckBox back to the stored state after the tap toggled it, so the box
                // only changes when postLikeResult runs.
                likeTv.setChecked(isLike);
                if (TokenManager.getInstance().isLogin()){
                    getP().postLike(activity,id, Constants.LIKE_TYPE[9]);
                }else {
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                // Same reset as for likes; the box only changes in postCollectResult, after the
                // server confirms.
                collectTv.setChecked(isCollect);
                if (TokenManager.getInstance().isLogin()){
                    if (liveBean != null){
                        getP().postCollect(activity, id, 9, liveBean.getName(), liveBean.getVenueName(), liveBean.getCollectCount(), liveBean.getFrontCover());
                    }
                }else {
                    showNoLogin();
                }
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()){
                    // showComment reads the user's icon with no null check, so it is only reached
                    // here after the login check.
                    showComment();
                }else {
                    showNoLogin();
                }
                break;
        }
    }

    public void getDetaileData() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            // If building the JSON fails, the request is still sent, without an id.
            request.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/livevod/v1/pcOrApp-getResourceToFront").upJson(request.toString()).execute(VideoBean.data.class).subscribe(new ProgressSubscriber<VideoBean.data>(activity) {

            @Override
            public void onSuccess(VideoBean.data bean) {
                try{
                    if (bean != null){

                        // Stored before the views are filled, so the like and collect callbacks
                        // can compute counts from the server's original values.
                        liveBean = bean;
                        // A non-zero flag means true. Only true states reach the views below; a
                        // false state leaves the CheckBox and follow icon as they are.
                        isLike = bean.getIsLike() == 0 ? false : true;
                        isCollect = bean.getIsCollect() == 0 ? false : true;
                        isAttention = bean.getIsAttention() == 0 ? false : true;
                        if (isLike)
                            likeTv.setChecked(true);
                        if (isCollect)
                            collectTv.setChecked(true);
                        if (isAttention){
                            attentionIv.setImageResource(R.drawable.icon_attention_yes);
                        }
                        titleTv.setText(bean.getName());
                        timeTv.setText(bean.getPublishDate());
                        // Counts are ints and are turned into text by string concatenation,
                        // because setText with an int would be read as a resource id.
                        playCountTv.setText(bean.getViewCount()+"");
                        nameTv.setText(bean.getVenueName());

                        GlideImageLoader.getInstance().displayImage(activity,bean.getVenueLogo(),headimg);
                        likeTv.setText(bean.getLikeCount()+"");
                        commentTv.setText(bean.getCommentCount()+"");
                        collectTv.setText(bean.getCollectCount()+"");
                        videoplayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IJK模式
                        TxVideoPlayerController mController = new TxVideoPlayerController(activity);
                        mController.setLength(bean.getDuration());
//        设置显示时长

                        GlideImageLoader.getInstance().displayImage(activity,bean.getFrontCover(),mController.imageView());
                        videoplayer.setController(mController);
                        // The video address is Constants.IMG_URL followed by the path returned by
                        // the server.
                        videoplayer.setUp(Constants.IMG_URL + bean.getVideoUrl(), null);
                        videoplayer.start(1000);
                        
                    }
                }catch (Exception e){
                    // Any exception while the views are filled is printed, and the rest of the
                    // binding for that response is skipped.
                    e.printStackTrace();
                }
            }
        });
    }

    private void getListData() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            // Asks for a page of 10 entries of type 3, numbered by pageIndex starting at 0.
            request.put("type",3);
            request.put("pageIndex",pageIndex);
            request.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/livevod/v1/pcOrApp-getResourceListToFront").upJson(request.toString()).execute(VideoBean.class).subscribe(new ProgressSubscriber<VideoBean>(activity) {
            @Override
            public void onError(ApiException e) {
                switch (e.getCode()) {
                    case 101:
                    case 102:
                    case 103:
                    default:
                        // Every error code closes the progress and both the refresh and load-more
                        // indicators.
                        onComplete();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        break;
                }
            }

            @Override
            public void onSuccess(VideoBean bean) {
                // A null bean leaves both indicators running; only a non-null response finishes
                // them.
                if (bean != null){
                    int size = bean.list.size();
                    if (size > 0){
                        // Page 0 replaces the list, and any later page is appended; the indicator
                        // that matches the request is closed.
                        if (pageIndex == 0){
                            list.clear();
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        for (int i = 0; i < size; i++) {
                            if (pageIndex == 0){
                                // on the first page the first entry is skipped
                                if (size > 1){
                                    if (i < size -1){
                                        // On page 0, i runs from 0 to size-2 and adds entry i+1.
                                        // With 10 results, entries 1 to 9 are kept, so 9 items.
                                        // With 1 result the list is cleared and left empty.
                                        list.add(bean.list.get(i+1));
                                    }
                                }
                            }else{
                                list.add(bean.list.get(i));
                            }
                        }
                        likeAdapter.notifyDataSetChanged();
                    }else if (pageIndex == 0){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    private void showWriteComment(final boolean isReply, final String commentId, final String replyUserId) {
        // Stored in the field so postCommentResult, which runs later, knows whether the new
        // comment goes to replyList or commentList.
        this.isReply = isReply;
        dialogUtil = new DialogUtil(activity, true);
        // Tapping outside or pressing back closes the dialog, and the dismiss listener then hides
        // the keyboard.
        dialogUtil.getDialog().setCancelable(true);
        dialogUtil.getDialog().setCanceledOnTouchOutside(true);
        dialogUtil.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                QMUIKeyboardHelper.hideKeyboard(dialogUtil.getView(R.id.comment_et));
            }
        });
        dialogUtil.setContentView(R.layout.dialog_write_comment);
        dialogUtil.setGravity(Gravity.BOTTOM);
        dialogUtil.setAlpha(0);
        dialogUtil.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The header icon is only loaded when user info is present; otherwise the image view keeps
        // its layout default.
        PersonBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null){
            GlideImageLoader.getInstance().displayHeadImage(activity, userInfo.getIcon(),(ImageView) dialogUtil.getView(R.id.head_img));
        }
        dialogUtil.getView(R.id.publish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView comment = (TextView) dialogUtil.getView(R.id.comment_et);
                String content = comment.getText().toString().trim();
                // Blank or whitespace-only text is rejected with a toast, and the dialog stays
                // open.
                if (!TextUtils.isEmpty(content)){
                    if (isReply){
                        // A reply sends the parent comment id and the user id being replied to. A
                        // top-level comment uses the shorter overload with empty ids. Both pass 9.
                        getP().postComment(activity,id,commentId,replyUserId,"",content,1,0,9);
                    }else {
                        getP().postComment(activity,id,"","",content,9);
                    }
                    // The dialog closes right after the request is sent, before postCommentResult
                    // confirms it.
                    dialogUtil.close();
                }else {
                    showToast("请输入要发表的评论");
                }
            }
        });
        dialogUtil.show();
        // The keyboard is asked for after show(), once the EditText belongs to the visible dialog.
        QMUIKeyboardHelper.showKeyboard((EditText) dialogUtil.getView(R.id.comment_et), true);

    }

    /**
     * Builds a new bottom dialog on each call over the shared commentList. Tapping its input field
     * opens the write dialog for a top-level comment.
     */
    private void showComment() {
        final DialogUtil commentDialog = new DialogUtil(activity, true);
        commentDialog.setContentView(R.layout.dialog_show_comment);
        commentDialog.setGravity(Gravity.BOTTOM);
        commentDialog.setAlpha(0);
        XLoadingView xloading = (XLoadingView) commentDialog.getView(R.id.xloading);
        xloading.showContent();
        GlideImageLoader.getInstance().displayHeadImage(activity, UserManager.getInstance().getUserInfo().getIcon(), (ImageView) commentDialog.getView(R.id.head_img));
        PRecyclerView recyclerView = (PRecyclerView) commentDialog.getView(R.id.recyclerview);
        recyclerView.verticalLayoutManager(activity);
        // A new adapter is made for each dialog, and commentAdapter always refers to the last one,
        // which postCommentResult notifies.
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.like:

                        // A comment like only updates that row's state after the request reports
                        // success; a failure shows a toast.
                        CommentRequest.postLike(activity, commentList.get(position).commentId, 9, new CommentRequest.GetCommentRequestResult() {
                            @Override
                            public void getResult(boolean isSuccess) {
                                if (isSuccess){
                                    commentAdapter.setSelectLike(position);
                                }else {
                                    showToast("点赞失败");
                                }
                            }
                        });

                        break;
                    case R.id.reply_count:
                        // The reply-count button and a tap on the row both open that comment's
                        // replies through showReply.
                        showReply(commentList.get(position).commentId, commentList.get(position).replyUserId);
                        break;
                }
            }
        });
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showReply(commentList.get(position).commentId, commentList.get(position).replyUserId);
            }
        });
        // The dialog's height is the screen height minus the player height and the status bar, so
        // it fills the space below the video. For example, 1920 − 600 − 60 = 1260 px.
        commentDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.getScreenHeight(activity) - videoplayer.getHeight() - QMUIDisplayHelper.getStatusBarHeight(activity));
        commentDialog.setOnclickListener(R.id.content_et, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWriteComment(false,"","");
            }
        });
        commentDialog.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentDialog.close();
            }
        });
        commentDialog.show();
    }

    /**
     * Loads the replies to one comment over HTTP and then opens a reply dialog for them. Page size
     * is 20, and the page number is commentPageIndex.
     */
    private void showReply(String commentId, final String replyUserId) {
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("commentId", commentId);
            request.put("objectId", id);
            request.put("type", 1);
            request.put("selectType", 0);
            request.put("pageIndex", commentPageIndex);
            request.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the anonymous subscriber can pass it to showReplyDialog.
        final String finalCommentId = commentId;
        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList").upJson(request.toString()).execute(CommentBean.class).subscribe(new ProgressSubscriber<CommentBean>(activity) {
            @Override
            public void onSuccess(CommentBean comment) {
                if (comment != null) {
                    int size = comment.datas == null ? 0 : comment.datas.size();
                    // The dialog opens whenever datas is non-null, even when it is empty, and the
                    // empty case then shows XLoadingView's empty state.
                    if (comment.datas != null || size > 0) {
                        replyList = comment.datas;
                        showReplyDialog(finalCommentId,replyUserId);
                    }
                }
            }
        });

    }

    /**
     * Same dialog layout as showComment, with a reply title and hint. Its adapter gets replyList
     * with two false flags, and writing from here posts a reply to commentId.
     */
    private void showReplyDialog(final String commentId, final String replyUserId) {
        final DialogUtil commentDialog = new DialogUtil(activity, true);
        commentDialog.setContentView(R.layout.dialog_show_comment);
        commentDialog.setGravity(Gravity.BOTTOM);
        commentDialog.setAlpha(0);
        commentDialog.setText(R.id.title_tv, "回复");
        ((EditText) commentDialog.getView(R.id.content_et)).setHint("回复评论");
        GlideImageLoader.getInstance().displayImage(activity, UserManager.getInstance().getUserInfo().getIcon(), (ImageView) commentDialog.getView(R.id.head_img));
        PRecyclerView recyclerView = (PRecyclerView) commentDialog.getView(R.id.recyclerview);
        recyclerView.verticalLayoutManager(activity);
        XLoadingView xLoading = (XLoadingView) commentDialog.getView(R.id.xloading);
        // replyList was set by showReply just before this call, so it is not null here.
        if (replyList.size() > 0) {
            xLoading.showContent();
        } else {
            xLoading.showEmpty();
        }

        replyadapter = new CommentAdapter(R.layout.comment_list_item, replyList,false,false);
        recyclerView.setAdapter(replyadapter);
        replyadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Unlike the top-level dialog, reply likes check for a login on every tap.
                if (TokenManager.getInstance().isLogin()){
                    switch (view.getId()) {
                        case R.id.like:
                            // Reply likes send 0 as the type, while top-level comment likes send
                            // 9.
                            CommentRequest.postLike(activity, replyList.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if (isSuccess){
                                        replyadapter.setSelectLike(position);
                                    }else {
                                        showToast("点赞失败");
                                    }
                                }
                            });
                            break;
                    }
                }else {
                    showNoLogin();
                }

            }
        });
        commentDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.getScreenHeight(activity) - videoplayer.getHeight() - QMUIDisplayHelper.getStatusBarHeight(activity));
        commentDialog.setOnclickListener(R.id.content_et, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the write dialog in reply mode, so the posted result goes to replyList and
                // replyadapter.
                showWriteComment(true,commentId,replyUserId);
            }
        });
        commentDialog.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentDialog.close();
            }
        });
        commentDialog.show();
    }


    /**
     * Fills commentList in place, so any open comment dialog sees the new entries once its adapter
     * refreshes.
     */
    @Override
    public void loadCommentData(CommentBean comment) {
        if (comment != null){
            int size = comment.datas == null ? 0 : comment.datas.size();
            // The branch depends on pageIndex, the video-list counter. At 1 the list is replaced
            // with this result; otherwise a non-empty result is appended.
            if (pageIndex == 1){
                commentList.clear();
                if (comment.datas != null)
                    commentList.addAll(comment.datas);
            } else if (comment.datas != null && comment.datas.size() > 0) {
                List<CommentBean.comment> datas = comment.datas;
                for (int i = 0; i < size; i++) {
                    commentList.add(datas.get(i));
                }
            }
        }

    }

    @Override
    public void loadCommentThrowable(Throwable throwable) {
        // No comments (or no more): the comment dialog shows what has been loaded.
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {
        // isReply comes from the last showWriteComment call; each new comment is added at the end
        // of the list and only that row is notified.
        if (isReply){
            replyList.add(comment);
            replyadapter.notifyItemInserted(replyList.size() - 1);
        }else {
            commentList.add(comment);
            commentAdapter.notifyItemInserted(commentList.size() - 1);
        }
    }

    /**
     * Flips the like state and shows a count relative to the server's original value. If the
     * server said liked with 5: unlike shows 4, like again shows 5. If it said not liked with 5:
     * like shows 6, unlike shows 5.
     */
    @Override
    public void postLikeResult() {
        if (isLike){
            isLike = false;
            likeTv.setChecked(false);
            if (liveBean.getIsLike() != 0){
                likeTv.setText((liveBean.getLikeCount()-1)+"");
            }else {
                likeTv.setText(liveBean.getLikeCount()+"");
            }

        }else {
            isLike = true;
            likeTv.setChecked(true);
            if (liveBean.getIsLike() != 0){
                likeTv.setText(liveBean.getLikeCount()+"");
            }else {
                likeTv.setText((liveBean.getLikeCount()+1)+"");
            }

        }
    }

    /**
     * Same count logic as postLikeResult, using the collect flag and count from liveBean. For
     * example, if the server said not collected with 3, a collect shows 4.
     */
    @Override
    public void postCollectResult() {
        if (isCollect){
            isCollect = false;
            collectTv.setChecked(false);
            if (liveBean.getIsCollect() != 0){
                collectTv.setText((liveBean.getCollectCount()-1)+"");
            }else {
                collectTv.setText(liveBean.getCollectCount()+"");
            }

        }else {
            isCollect = true;
            collectTv.setChecked(true);
            if (liveBean.getIsCollect() != 0){
                collectTv.setText(liveBean.getCollectCount()+"");
            }else {
                collectTv.setText((liveBean.getCollectCount()+1)+"");
            }

        }
    }

    /**
     * Follow has no count, so only the icon changes with the flipped state.
     */
    @Override
    public void postAttentionResult() {
        if (isAttention){
            isAttention = false;
            attentionIv.setImageResource(R.drawable.icon_attention_no);
        }else {
            isAttention = true;
            attentionIv.setImageResource(R.drawable.icon_attention_yes);
        }
    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }


    @Override
    public void onStop() {
        super.onStop();
        // The player is released whenever the screen is no longer visible, including when another
        // video screen is opened from the list.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager takes the back press, it returns true and the activity stays open;
        // otherwise normal back handling runs.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
