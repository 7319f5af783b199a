/*
 * Shows the detail screen for one culture-brand item named by the "id" intent extra. The screen
 * has a header filled from a details POST request, above a paged comment list that the presenter
 * loads. Clicks on like, collect, attention and comment go to the presenter or to
 * CommentReplyActivity only when the user is logged in. The presenter's result callbacks then flip
 * the local flags and recompute the displayed counts from the counts first fetched. onLoadMore,
 * loadCommentData and loadCommentThrowable share pageIndex, and initRecyclerView must run before
 * getDetails because the details callback writes into header views found during that setup.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.app.bean.CultureDetailsBean;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.app.utils.SystemUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Clicks arrive by four routes: ButterKnife sends bottom-bar clicks to onViewClicked, header views
 * use onClick, list rows use onItemClick and onItemChildClick, and the presenter reports back
 * through the CommentV callbacks.
 */
public class CultureDetailsActivity extends BaseActivity<BaseCommentPresent> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentV {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    /**
     * This is the same list handed to the adapter, so appending to it and calling
     * notifyDataSetChanged updates the screen; row callbacks index it by position without counting
     * the header.
     */
    private List<CommentBean.comment> commentList;
    private CultureDetailsBean detailsBean;
    /**
     * Page 1 replaces the list and later pages append to it; a failed load steps this back so the
     * same page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * These three flags start from the fetched details and change only in the post*Result
     * callbacks, never on the click itself.
     */
    private boolean isLike = false; // 点赞
    private boolean isCollect = false;  // 收藏
    private boolean isAttention = false;  // 关注
    private String id;
    /**
     * Holds the raw tel from the details; it stays null until details load, so a phone tap before
     * then does nothing.
     */
    private String phone; // 联系方式

    private CommentAdapter adapter;

    /***********************头部**********************/
    private ImageView coverImg;         //封面
    private TextView photoNumber;         //照片数量

    private TextView labelTv;          // 标签

    private TextView titleTv; // 文化社团名称
    private ImageView mapIv; // 导航
    private TextView locationTv; // 位置
    private ImageView shareIv;  // 分享
    private TextView sourceTv; // 来源
    private ImageView attentionIv; // 关注
    private TextView timeTv; // 时间
    private TextView leaderTv;  // 负责人
    private TextView phoneTv; // 联系电话
    private TextView contentTv; // 详情内容
    private TextView commentNumTv; // 评论人数
    private TextView clubTv; // 文化社团
    private TextView distributionTv; // 派送

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_community_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The same id is sent with the details, comment, like and collect requests and to the
        // reply screen.
        id = getIntent().getStringExtra("id");
        initRecyclerView();
        getDetails();
        // The first comment page is requested alongside the details; both answers arrive
        // asynchronously and in either order.
        getP().getComment(activity, id, pageIndex);
    }

    private void initRecyclerView() {
        commentList = new ArrayList<>();

        // The header is inflated with no parent because the adapter places it as the first row
        // above the comments.
        View head = LayoutInflater.from(activity).inflate(R.layout.activity_culture_details_head, null);
        initHeadView(head);
        adapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        adapter.setHeaderView(head);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // item 点击监听
        adapter.setOnItemClickListener(this);
        // 设置 item 子 view 点击
        adapter.setOnItemChildClickListener(this);


        // Only load-more is wired here, yet loadCommentData still calls finishRefresh when page 1
        // arrives.
        contentLayout.setOnLoadMoreListener(this);
    }

    /**
     * 初始化头部数据
     *
     * @param head
     */
    private void initHeadView(View head) {
        coverImg = head.findViewById(R.id.cover_img);
        labelTv = head.findViewById(R.id.label_tv);
        photoNumber = head.findViewById(R.id.photo_number);
        titleTv = head.findViewById(R.id.title_tv);
        mapIv = head.findViewById(R.id.map_iv);
        locationTv = head.findViewById(R.id.location_tv);
        shareIv = head.findViewById(R.id.share_iv);
        sourceTv = head.findViewById(R.id.source_tv);
        attentionIv = head.findViewById(R.id.attention_iv);
        timeTv = head.findViewById(R.id.time_tv);
        leaderTv = head.findViewById(R.id.leader_tv);
        phoneTv = head.findViewById(R.id.phone_tv);
        contentTv = head.findViewById(R.id.content_tv);
        commentNumTv = head.findViewById(R.id.comment_num_tv);
        clubTv = head.findViewById(R.id.club_tv);
        distributionTv = head.findViewById(R.id.distribution_tv);

        // Only these four header views react to taps; the other header views just display text.
        coverImg.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
    }

    @OnClick({R.id.back, R.id.like_tv, R.id.collect_tv, R.id.comment_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Opens the reply screen with the object id only and isReply set, unlike row
                    // taps, which also pass a commentId and landlordUserId.
                    Router.newIntent(activity)
                            .putInt("type", 22)
                            .putString("objectId", id)
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // The like checkbox state and count are not changed here; postLikeResult
                    // toggles them once the request succeeds.
                    getP().postLike(activity, id, 22);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Collecting needs the title, count and cover from the details, so taps before
                    // the details load are ignored.
                    if (detailsBean != null) {
                        getP().postCollect(activity, id, 22, detailsBean.getTitle(), "",
                                detailsBean.getCollectionCount(), detailsBean.getCover());
                    }
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_tv:
                if (!TextUtils.isEmpty(phone)) {
                    SystemUtils.diallPhone(activity, phone);
                }
                break;
            case R.id.cover_img: {
                //查看图片
                if (detailsBean != null && detailsBean.getAlbums() != null) {
                    // The image pager opens only when the item has at least one album image.
                    int size = detailsBean.getAlbums().size();
                    if (size > 0) {
                        Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                        intent.putStringArrayListExtra("list", (ArrayList<String>) detailsBean.getAlbums());
                        startActivity(intent);
                    }
                }

            }
            break;
            case R.id.map_iv: {
                //跳转地图
                if (detailsBean != null) {
                    double longitude = detailsBean.getLongitude();
                    double dimension = detailsBean.getDimension();
                    // Passes longitude first and then the value named dimension, in that order.
                    NavigationDialogtUtil.showSuccessDialog(activity, longitude, dimension);
                }
            }
            break;
            case R.id.attention_iv: {
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        // Attention targets the venue id from the details, not this item's id, and
                        // passes the fixed value 1.
                        getP().postAttention(activity, detailsBean.getVenueId(), 1);
                    }
                } else {
                    showNoLogin();
                }

            }
            break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The base handler runs first, and a logged-in tap then opens the reply thread for the
        // tapped comment.
        super.onItemClick(adapter, view, position);
        if (TokenManager.getInstance().isLogin()) {
            Router.newIntent(activity)
                    .putInt("type", 22)
                    .putString("objectId", id)
                    .putString("commentId", commentList.get(position).commentId)
                    .putString("landlordUserId", commentList.get(position).replyUserId)
                    .to(CommentReplyActivity.class)
                    .launch();
        } else {
            showNoLogin();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (TokenManager.getInstance().isLogin()) {
            switch (view.getId()) {
                case R.id.reply_count: // 回复
                    Router.newIntent(activity)
                            .putInt("type", 22)
                            .putString("objectId", id)
                            .putString("commentId", commentList.get(position).commentId)
                            .putString("landlordUserId", commentList.get(position).replyUserId)
                            .to(CommentReplyActivity.class)
                            .launch();
                    break;
                case R.id.like: // 点赞
                    // Comment likes go straight through CommentRequest with 0 rather than through
                    // the presenter, and the callback handles the result.
                    CommentRequest.postLike(activity, commentList.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                // 列表带头部，下标加一
                                adapter.setSelectLike(position+1);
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

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number goes up before the request. If the request fails, loadCommentThrowable
        // lowers it again, so a failed page 3 leaves pageIndex at 2 and the next load-more asks
        // for page 3 again.
        pageIndex += 1;
        getP().getComment(activity, id, pageIndex);
    }

    /**
     * 获取文化社团详情
     */
    private void getDetails() {
        // The body is the JSON {"id": id}; if put throws, the error is only logged and the request
        // is still sent.
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandDetails")
                .upJson(request.toString())
                .execute(CultureDetailsBean.class)
                .subscribe(new ProgressSubscriber<CultureDetailsBean>(activity) {
                    // On error nothing is shown, detailsBean stays null, and the cover, map,
                    // attention and collect taps then do nothing.
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(CultureDetailsBean bean) {
                        if (bean != null) {
                            detailsBean = bean;
                            phone = detailsBean.getTel();
                            titleTv.setText(bean.getTitle());
                            locationTv.setText("地址：" + bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
                            String source = "来源：" + (bean.getVenueName() == null ? "无" : bean.getVenueName());
                            // 3 is the length of the prefix 来源：, and length minus 3 is the length
                            // of the venue part after it; for 来源：无 that gives 3 and 1.
                            StringUtils.setText(sourceTv, source, 3, source.length() - 3);
                            if (bean.getAlbums() != null) {
                                photoNumber.setText(bean.getAlbums().size() + "张");
                            }
                            String label = "派送" + bean.getSuccessCount() + "次";
                            // 2 is the length of 派送, and length minus 3 leaves out both that
                            // prefix and the trailing 次; for 派送12次 that gives 2 and 2, which
                            // covers "12".
                            StringUtils.setText(labelTv, label, 2, label.length() - 3);
                            timeTv.setText("演出时长：" + bean.getDuration() + "分钟");
                            if (bean.getLeagues() != null && bean.getLeagues().size() > 0) {
                                clubTv.setText("文化社团：" + bean.getLeagues().get(0).getTitle());
                            }
                            distributionTv.setText("派送成功：" + bean.getSuccessCount() + "次");
                            leaderTv.setText("负责人：" + bean.getContacts());
                            // This local string hides the phone field, which keeps only the raw
                            // tel set above for dialing.
                            String phone = "联系电话：" + (bean.getTel() == null ? "无" : bean.getTel());
                            // 5 is the length of 联系电话：, so the arguments mark the number or 无 that
                            // follows it.
                            StringUtils.setText(phoneTv, phone, 5, phone.length() - 5);
                            // The introduction is rendered as HTML, so markup in it shows as
                            // styled text.
                            contentTv.setText(Html.fromHtml(bean.getIntroduction()));
                            commentNumTv.setText(bean.getCommentCount() + "  留言");
                            GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), coverImg);
                            // Any nonzero server value counts as true.
                            isCollect = bean.getIsCollection() == 0 ? false : true;
                            isLike = bean.getIsLike() == 0 ? false : true;
                            isAttention = bean.getIsAttention() == 0 ? false : true;
                            likeTv.setText(bean.getLikeCount() + "");
                            collectTv.setText(bean.getCollectionCount() + "");
                            commentTv.setText(bean.getCommentCount() + "");

                            // A checkbox is only ever set to checked here, never cleared, so
                            // unchecked depends on its starting state.
                            if (isLike) {
                                likeTv.setChecked(true);
                            }
                            if (isCollect) {
                                collectTv.setChecked(true);
                            }
                            if (isAttention) {
                                attentionIv.setImageResource(R.drawable.icon_attention_yes);
                            }
                        }
                    }

                });
    }


    @Override
    public void loadCommentData(CommentBean comment) {
        // A null response is ignored completely, so the refresh or load-more indicator is not
        // finished in that case.
        if (comment != null) {
            int size = comment.datas == null ? 0 : comment.datas.size();
            // Page 1 clears the list before adding, so a reload does not duplicate comments; later
            // pages append to the shared list, and notifyDataSetChanged below redraws both cases.
            if (pageIndex == 1) {
                commentList.clear();
                contentLayout.finishRefresh();
                if (comment.datas != null) {
                    adapter.addData(comment.datas);
                }
            } else {
                contentLayout.finishLoadMore();
                if (comment.datas != null && comment.datas.size() > 0) {
                    List<CommentBean.comment> datas = comment.datas;
                    for (int i = 0; i < size; i++) {
                        commentList.add(datas.get(i));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment bean) {
    }

    @Override

    public void postLikeResult() {
        // Counts come from the values first fetched, not from the text on screen, so repeated
        // toggles never drift. Example: fetched count 10 and not liked gives 11 after a like and
        // 10 after an unlike; fetched count 10 and already liked gives 9 after an unlike and 10
        // after a like.
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() == 0) {
                likeTv.setText(detailsBean.getLikeCount() + "");
            } else {
                likeTv.setText((detailsBean.getLikeCount() - 1) + "");
            }
        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(detailsBean.getLikeCount() + "");
            } else {
                likeTv.setText((detailsBean.getLikeCount() + 1) + "");
            }

        }

    }

    /**
     * Uses the same rule as likes. Example: fetched count 5 and not collected shows 6 once
     * collected and 5 once uncollected; if it was fetched as collected, it shows 4 and then 5.
     */
    @Override
    public void postCollectResult() {
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollection() == 0) {
                collectTv.setText((detailsBean.getCollectionCount() + ""));
            } else {
                collectTv.setText((detailsBean.getCollectionCount() - 1) + "");
            }
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollection() == 0) {
                collectTv.setText(detailsBean.getCollectionCount() + 1 + "");
            } else {
                collectTv.setText(detailsBean.getCollectionCount() + "");
            }
        }
    }

    @Override
    public void postAttentionResult() {
        // Attention has no counter, so only the flag and the icon flip.
        if (isAttention) {
            isAttention = false;
            attentionIv.setImageResource(R.drawable.icon_attention_no);
        } else {
            isAttention = true;
            attentionIv.setImageResource(R.drawable.icon_attention_yes);
        }
    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    public void loadCommentThrowable(Throwable throwable) {
        // Page 1 is never stepped back, so it stays the lowest page; both indicators are finished
        // because the failed request could be a first load or a load-more.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        contentLayout.finishRefresh();
        contentLayout.finishLoadMore();
    }
}
