/*
 * Shows one venue's details above its paged comment list and lets the user like, collect, follow,
 * dial, navigate and comment. initData reads the "id" extra, builds the list with an inflated
 * header, then starts the details request and the first comment page. getDetails fills the header
 * and sets detailsBean and the isLike, isCollect and isAttention flags, which the click handlers
 * and result callbacks read later. Like, collect, follow and comment actions require login, else
 * showNoLogin runs. The presenter performs them and calls back into postLikeResult,
 * postCollectResult or postAttentionResult, which flip local state without reloading details.
 */
package com.elveza.zgwy.ui.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.SiteDetailsBean;
import com.elveza.zgwy.interfaces.CommentV;
import com.elveza.zgwy.ui.activity.CommentReplyActivity;
import com.elveza.zgwy.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.zgwy.ui.present.BaseCommentPresent;
import com.elveza.zgwy.utils.CommentRequest;
import com.elveza.zgwy.utils.SystemUtils;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SiteDetailsActivity extends BaseActivity<BaseCommentPresent> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentV {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Venue id from the launching intent, used for the details request, comment pages, likes,
     * collects and reply screens.
     */
    private String id;

    private CommentAdapter adapter;
    private List<CommentBean.comment> commentList;
    /**
     * Comment page to request. It starts at 1 and only onLoadMore raises it, so loadCommentData
     * treats page 1 as a fresh list and any later page as an append.
     */
    private int pageIndex = 1;
    private ImageView coverImg;
    private ImageView attentionIv;
    private ImageView mapIv;
    private ImageView shareIv;
    private TextView phoneTv;
    private TextView locationTv;
    private TextView titleTv;
    private TextView sourceTv;
    private TextView photoNumber;
    private TextView labelTv;
    private TextView deviceTv;
    private TextView areaTv;
    private TextView costTv;
    private TextView leaderTv;
    private TextView contentTv;
    private TextView commentNumTv;
    private View line;
    private RelativeLayout ratingLayout;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;

    /**
     * Last successful details response. It stays null until getDetails succeeds, which is why the
     * collect, cover, map and follow handlers check it first.
     */
    private SiteDetailsBean detailsBean;
    /**
     * Raw telephone number from the details response, used by the phone click. While it is empty,
     * that click shows a toast instead of dialing.
     */
    private String phone = "";
    /**
     * On-screen like, collect and follow states. They are seeded from the server's 0 or non-0
     * flags and flipped by each successful result callback.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isAttention = false;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    private List<String> imgList;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_community_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list and its header must exist before either request is sent, because both responses
        // write into the header views and the adapter.
        initRecyclerView();
        id = getIntent().getStringExtra("id");
        getDetails();
        getP().getComment(activity, id, pageIndex);
    }

    private void initRecyclerView() {
        commentList = new ArrayList<>();
        imgList = new ArrayList<>();
        View head = LayoutInflater.from(activity).inflate(R.layout.activity_site_details_head, null);
        initHeadView(head);
        adapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        // The details block is the adapter's header view, so it scrolls together with the
        // comments.
        adapter.setHeaderView(head);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void initHeadView(View head) {
        coverImg = (ImageView) head.findViewById(R.id.cover_img);
        labelTv = (TextView) head.findViewById(R.id.label_tv);
        photoNumber = (TextView) head.findViewById(R.id.photo_number);
        titleTv = (TextView) head.findViewById(R.id.title_tv);
        mapIv = (ImageView) head.findViewById(R.id.map_iv);
        locationTv = (TextView) head.findViewById(R.id.location_tv);
        shareIv = (ImageView) head.findViewById(R.id.share_iv);
        sourceTv = (TextView) head.findViewById(R.id.source_tv);
        attentionIv = (ImageView) head.findViewById(R.id.attention_iv);
        areaTv = (TextView) head.findViewById(R.id.area_tv);
        deviceTv = (TextView) head.findViewById(R.id.device_tv);
        costTv = (TextView) head.findViewById(R.id.cost_tv);
        leaderTv = (TextView) head.findViewById(R.id.leader_tv);
        phoneTv = (TextView) head.findViewById(R.id.phone_tv);
        contentTv = (TextView) head.findViewById(R.id.content_tv);
        commentNumTv = (TextView) head.findViewById(R.id.comment_num_tv);
        line = head.findViewById(R.id.line);
        ratingLayout = (RelativeLayout) head.findViewById(R.id.rating_layout);
        coverImg.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        // Load-more on the refresh layout calls this activity's onLoadMore, which fetches the next
        // comment page.
        contentLayout.setOnLoadMoreListener(this);
    }


    @OnClick({R.id.comment_tv, R.id.back, R.id.like_tv, R.id.collect_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_tv:
                // Opens the reply screen in top-level comment mode (isReply true) for this venue,
                // using the same type value 16 that like and collect send.
                if (TokenManager.getInstance().isLogin())
                    Router.newIntent(activity).putInt("type", 16).putString("objectId", id).putBoolean("isReply", true)
                            .to(CommentReplyActivity.class).launch();
                else showNoLogin();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.like_tv:
                if (TokenManager.getInstance().isLogin())
                    getP().postLike(activity, id, 16);
                else showNoLogin();
                break;
            case R.id.collect_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Collect needs loaded details. It sends the title, address, current
                    // collection count and the first album image, or an empty string when the
                    // album list is null or empty.
                    if (detailsBean != null)
                        getP().postCollect(activity, id, 16, detailsBean.getTitle(), detailsBean.getAddress(),
                                detailsBean.getCollectionCount(), detailsBean.getAlbums() != null && detailsBean.getAlbums().size() > 0 ? detailsBean.getAlbums().get(0) : "");
                } else showNoLogin();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_tv:
                // Dials only when details have supplied a non-empty number; otherwise a toast is
                // shown.
                if (!TextUtils.isEmpty(phone)) {
                    SystemUtils.diallPhone(activity, phone);
                } else showToast("暂无联系电话");
                break;
            case R.id.cover_img:
                // Opens the full image pager with every album URL, but only when details are
                // loaded and hold at least one image.
                if (detailsBean != null && detailsBean.getAlbums() != null && detailsBean.getAlbums().size() > 0) {
                    Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) detailsBean.getAlbums());
                    startActivity(intent);
                }
                break;
            case R.id.map_iv:

                if (detailsBean == null) break;
                // Coordinates come from the loaded details and are passed as read to the
                // navigation dialog.
                float longitude = detailsBean.getLongitude() ;
                float dimension = detailsBean.getDimension();
                NavigationDialogtUtil.showSuccessDialog(activity, longitude , dimension);
                break;
            case R.id.attention_iv:
                if (TokenManager.getInstance().isLogin()) {
                    // Follow is sent for the venueId from the details, not for the page id.
                    if (detailsBean != null)
                        getP().postAttention(activity, detailsBean.getVenueId(), 1);
                } else showNoLogin();
                break;
        }
    }

    /*item点击*/
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens the reply thread for the tapped comment. The position indexes commentList
        // directly, and the comment's replyUserId is passed as the thread owner.
        if (TokenManager.getInstance().isLogin())
            Router.newIntent(activity).putInt("type", 0).putString("objectId", id)
                    .putString("commentId", commentList.get(position).commentId)
                    .putString("landlordUserId", commentList.get(position).replyUserId)
                    .to(CommentReplyActivity.class).launch();
        else showNoLogin();
    }

    //回复与点赞
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (TokenManager.getInstance().isLogin()) {
            switch (view.getId()) {
                case R.id.reply_count:
                    Router.newIntent(activity).putInt("type", 0).putString("objectId", id)
                            .putString("commentId", commentList.get(position).commentId)
                            .putString("landlordUserId", commentList.get(position).replyUserId)
                            .to(CommentReplyActivity.class).launch();
                    break;

                case R.id.like:
                    // Likes a single comment. The request reports through the callback, and only
                    // on success does the adapter mark the row, at position plus one.
                    CommentRequest.postLike(activity, commentList.get(position).commentId,
                            0, new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if (isSuccess)
                                        adapter.setSelectLike(position + 1);
                                    else showToast("点赞失败");
                                }
                            });
                    break;
            }
        } else showNoLogin();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Increments before requesting. For example, after the initial page 1, the first load-more
        // asks for page 2.
        pageIndex++;
        getP().getComment(activity, id, pageIndex);
    }

    private void getDetails() {
        // The request body is a JSON object with the single key "id". A put failure is only
        // printed, and the request is still sent.
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) HttpManager.post("/api/reserve/v1/pcOrApp-GetSiteDetails").upJson(request.toString())).execute(SiteDetailsBean.class)
                .subscribe(new ProgressSubscriber<SiteDetailsBean>(activity) {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(SiteDetailsBean bean) {
                        // Any exception while filling the header is caught and printed, so a
                        // partial or malformed bean stops the filling without crashing the screen.
                        try {
                            if (bean != null) {
                                detailsBean = bean;
                                // Sets the field used for dialing. The local variable named phone
                                // below shadows it only for the labelled display text.
                                phone = bean.getTel();
                                titleTv.setText(bean.getTitle());
                                locationTv.setText(bean.getAddress());
                                locationTv.setText("地址：" + bean.getAddress());
                                String source = "来源：" + bean.getVenueName();
                                // The prefix "来源：" is three characters, so the range starts at
                                // index 3 and spans exactly the venue name.
                                StringUtils.setText(sourceTv, source, 3, source.length() - 3);
                                String phone = "联系电话：" + bean.getTel();
                                // The prefix "联系电话：" is five characters, so the range covers just
                                // the number part after it.
                                StringUtils.setText(phoneTv, phone, 5, phone.length() - 5);
                                photoNumber.setText((bean.getAlbums() != null ? bean.getAlbums().size() : 0) + "张");
                                String label = "容纳" + bean.getContain() + "人";
                                // The range skips the two-character prefix and the one-character
                                // suffix. For example, contain 120 gives "容纳120人", of length 6, so
                                // the start is 2 and the length is 3, covering "120".
                                StringUtils.setText(labelTv, label, 2, label.length() - 3);
                                deviceTv.setText("设备：" + bean.getEquipments());
                                areaTv.setText("面积：" + bean.getArea() + "平米");
                                // A cost of 0 shows the free label; any other value shows the
                                // number followed by its unit.
                                costTv.setText("费用：" + (bean.getCost() == 0 ? "免费" : bean.getCost() + "元"));
                                leaderTv.setText("负责人：" + bean.getPrincipal());
                                // The introduction is rendered as HTML markup, not shown as plain
                                // text.
                                contentTv.setText(Html.fromHtml(bean.getIntroduction()));
                                commentNumTv.setText(bean.getCommentCount() + "  留言");
                                List<String> albums = bean.getAlbums();

                                if (albums != null) {
                                    int size = albums.size();
                                    if (size > 0)
                                        GlideImageLoader.getInstance().displayImage(activity, albums.get(0), coverImg);
                                }
                                // Any non-zero flag counts as true.
                                isCollect = bean.getIsCollection() == 0 ? false : true;
                                isLike = bean.getIsLike() == 0 ? false : true;
                                isAttention = bean.getIsAttention() == 0 ? false : true;
                                likeTv.setText(bean.getLikeCount() + "");
                                collectTv.setText(bean.getCollectionCount() + "");
                                commentTv.setText(bean.getCommentCount() + "");
                                // Views are only switched on here and never set unchecked, so an
                                // off state relies on the view's initial state.
                                if (isLike) likeTv.setChecked(true);
                                if (isCollect) collectTv.setChecked(true);
                                if (isAttention)
                                    attentionIv.setImageResource(R.drawable.icon_attention_yes);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void loadCommentData(CommentBean comment) {
        if (comment != null) {
            int size = comment.datas == null ? 0 : comment.datas.size();
            // On the first page, the list is cleared and the refresh indicator ended before the
            // new comments are added.
            if (pageIndex == 1) {
                commentList.clear();
                contentLayout.finishRefresh();
                if (comment.datas != null) adapter.addData(comment.datas);
            } else {
                contentLayout.finishLoadMore();
                // Later pages are appended straight into commentList, the list handed to the
                // adapter's constructor, and the load-more indicator is ended even when the page
                // is empty.
                if (comment.datas != null && comment.datas.size() > 0) {
                    List<CommentBean.comment> datas = comment.datas;
                    for (int i = 0; i < size; i++) {
                        commentList.add(datas.get(i));
                    }
                }
            }
            // A single full refresh covers both branches.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {

    }

    @Override
    public void postLikeResult() {
        // The displayed count is derived from the server's original state, not accumulated. With
        // likeCount 10 and isLike 0, a like shows 11 and a second tap shows 10 again. With isLike
        // 1 and a count of 10, an unlike shows 9. The method relies on detailsBean already being
        // loaded.
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() != 0)
                likeTv.setText((detailsBean.getLikeCount() - 1) + "");
            else likeTv.setText((detailsBean.getLikeCount()) + "");
        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0)
                likeTv.setText((detailsBean.getLikeCount()) + "");
            else likeTv.setText((detailsBean.getLikeCount() + 1) + "");
        }
    }

    @Override
    public void postCollectResult() {
        // Follows the same rule as likes. With collectionCount 5 and isCollection 0, a collect
        // shows 6 and an uncollect shows 5.
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollection() != 0)
                collectTv.setText((detailsBean.getCollectionCount() - 1) + "");
            else collectTv.setText((detailsBean.getCollectionCount()) + "");
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollection() != 0)
                collectTv.setText((detailsBean.getCollectionCount()) + "");
            else collectTv.setText((detailsBean.getCollectionCount() + 1) + "");
        }
    }

    @Override
    public void postAttentionResult() {
        // Follow only swaps the icon; no count is kept.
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
}
