/*
 * Shows one exhibition hall, loaded by the intent's "id", as a header view above a paged comment
 * list, with like, collect, comment and apply actions in a bottom bar. initData builds the list
 * and header, then starts the details POST and the first comment page with no ordering between
 * them. The details callback fills the header and sets detailsBean, which most click handlers need
 * before they act, and seeds the like, collect and attention flags. Presenter callbacks from the
 * CommentV interface then flip those flags after each request and feed comment pages. Load-more
 * advances pageIndex, and a failed load steps it back.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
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
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.app.bean.GalleryDeatilsBean;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.app.utils.DialogUtils;
import com.elveza.app.utils.SystemUtils;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Requests go through the BaseCommentPresent returned by getP(), which newP creates; the type code
 * 23 is sent with every like, collect and comment request about this hall.
 */
public class GalleryDetailsActivity extends BaseActivity<BaseCommentPresent> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentV {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.apply_btn)
    TextView applyBtn;


    /*head*/
    private ImageView coverImg;
    private TextView labelTv, photoNumber;
    private TextView titleTv;
    private ImageView mapIv;
    private TextView locationTv;
    private ImageView shareIv;
    private ImageView attentionIv;
    private TextView sourceTv;
    private TextView areaTv;
    private TextView costTv;
    private TextView leaderTv;
    private TextView phoneTv;
    private TextView contentTv;
    private TextView commentNumTv;
    private RelativeLayout ratingLayout;
    private View line;


    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Stays null until the details request succeeds, so apply, collect, cover, map and attention
     * taps do nothing before then.
     */
    private GalleryDeatilsBean detailsBean;
    private CommentAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so items added here show up once the
     * adapter is notified.
     */
    private List<CommentBean.comment> commentList;
    private List<String> imgList;
    private String id;
    /**
     * Empty until details load; the phone tap shows a toast instead of dialling while it is empty,
     * and TextUtils.isEmpty also treats null as empty.
     */
    private String phoneNum = "";
    /**
     * One-based; page 1 replaces the list and any higher page appends to it.
     */
    private int pageIndex = 1;
    /**
     * Seeded from the server's flags when details load, then flipped by each successful result
     * callback; the current value decides which way the next result toggles.
     */
    private boolean isLike=false, isCollect=false, isAttention=false;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_community_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Used as the objectId for the details, comment, like and collect requests; a missing
        // extra leaves it null.
        id=getIntent().getStringExtra("id");
        initRecyclerView();
        // The details and first-page comment requests run side by side, and either may finish
        // first.
        getDetails();
        getP().getComment(activity, id, pageIndex);
        applyBtn.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView(){
        commentList = new ArrayList<>();
        imgList = new ArrayList<>();
        // Inflated without a parent and installed as the adapter header, so the adapter's first
        // row is this view and comment rows follow it.
        View head = LayoutInflater.from(activity).inflate(R.layout.activity_gallery_details_head, null);
        initHeadView(head);
        adapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        adapter.setHeaderView(head);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // Row taps reach onItemClick, and taps on a row's reply count or like view reach
        // onItemChildClick.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Load-more on the refresh layout drives onLoadMore.
        contentLayout.setOnLoadMoreListener(this);
    }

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
        areaTv = head.findViewById(R.id.area_tv);
        costTv = head.findViewById(R.id.cost_tv);
        leaderTv = head.findViewById(R.id.leader_tv);
        phoneTv = head.findViewById(R.id.phone_tv);
        contentTv = head.findViewById(R.id.content_tv);
        commentNumTv = head.findViewById(R.id.comment_num_tv);
        line = head.findViewById(R.id.line);
        ratingLayout = head.findViewById(R.id.rating_layout);

        coverImg.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        // These header views use onClick below, while the bound bottom-bar views go through
        // ButterKnife to onViewClicked.
        phoneTv.setOnClickListener(this);
    }

    @OnClick({R.id.apply_btn, R.id.back, R.id.like_tv, R.id.collect_tv, R.id.comment_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.apply_btn://我要申请: as on a site's details, the hall's sessions are picked on page 3
                // Checks run in order: login first, then identity verification, then whether
                // details have arrived; only the first failing check shows its prompt.
                if (!TokenManager.getInstance().isLogin()) {
                    showNoLogin();
                } else if (!UserManager.getInstance().getIsAuth()) {
                    DialogUtils.showAuthDialog(activity);
                } else if (detailsBean != null) {
                    Router.newIntent(activity).putSerializable("info", detailsBean)
                            .putInt("page", 3)
                            .to(SelectSessionActivity.class)
                            .launch();
                }
                break;
            // Only sends the request; the checkbox and count change in postLikeResult once it
            // succeeds.
            case R.id.like_tv:
                if (TokenManager.getInstance().isLogin())
                    getP().postLike(activity, id, 23);
                else
                    showNoLogin();
                break;
            // The collect request carries the title, address, count and first album image, if any,
            // as well as the id, so it needs the details loaded.
            case R.id.collect_tv:
                if (!TokenManager.getInstance().isLogin())
                    showNoLogin();
                else if (detailsBean != null)
                    getP().postCollect(activity, id, 23, detailsBean.getTitle(), detailsBean.getAddress(), detailsBean.getCollectionCount(), detailsBean.getAlbums() != null && detailsBean.getAlbums().size() > 0 ? detailsBean.getAlbums().get(0) : "");
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin())
                    Router.newIntent(activity)
                            .putInt("type", 23)
                            .putString("objectId", id)
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class)
                            .launch();
                else
                    showNoLogin();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cover_img:
                // The gallery opens only when at least one album image exists.
                if(detailsBean!=null && detailsBean.getAlbums()!=null){
                    int size= detailsBean.getAlbums().size();
                    if(size>0){
                        Intent intent=new Intent(activity, ImgViewPagerActivity.class);
                        intent.putStringArrayListExtra("list", (ArrayList<String>) detailsBean.getAlbums());
                        startActivity(intent);
                    }
                }

                break;
            case R.id.map_iv:
                if (detailsBean != null) {
                    // The navigation dialog takes longitude first, and the latitude comes from the
                    // bean's getDimension.
                    double longitude = detailsBean.getLongitude();
                    double latitude = detailsBean.getDimension();
                    NavigationDialogtUtil.showSuccessDialog(activity, longitude, latitude);
                }
                break;
            case R.id.attention_iv:
                if (TokenManager.getInstance().isLogin()) {
                    if(detailsBean!=null)
                        getP().postAttention(activity,detailsBean.getVenueId(),1);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.phone_tv:
                if(!TextUtils.isEmpty(phoneNum))
                    SystemUtils.diallPhone(activity, phoneNum);
                else
                    showToast("暂无联系电话");
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The superclass handler runs first; position indexes commentList directly, and its
        // commentId and replyUserId open the reply screen for that comment.
        super.onItemClick(adapter, view, position);
        if(TokenManager.getInstance().isLogin()){
            Router.newIntent(activity)
                    .putInt("type", 23)
                    .putString("objectId", id)
                    .putString("commentId", commentList.get(position).commentId)
                    .putString("landlordUserId", commentList.get(position).replyUserId)
                    .to(CommentReplyActivity.class)
                    .launch();
        }else {
            showNoLogin();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if(TokenManager.getInstance().isLogin()){
            switch (view.getId()){
                case R.id.reply_count://评论
                    Router.newIntent(activity)
                            .putInt("type", 23)
                            .putString("objectId", id)
                            .putString("commentId", commentList.get(position).commentId)
                            .putString("landlordUserId", commentList.get(position).replyUserId)
                            .to(CommentReplyActivity.class)
                            .launch();
                    break;
                case R.id.like://点赞
                    // Comment likes bypass the presenter and use CommentRequest with type 0, with
                    // the result arriving through the callback.
                    CommentRequest.postLike(activity, commentList.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if(isSuccess){
                                // position indexes commentList, while the adapter's first row is
                                // the header, hence position+1 is passed on.
                                adapter.setSelectLike(position+1);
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

    private void getDetails(){
        // The body is a JSON object holding just the hall id; a JSONException is only printed, and
        // the request is still sent.
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest post = HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallDetails")
                .upJson(request.toString());
        // ProgressSubscriber takes the activity; failures land in the empty onError, so the header
        // stays unfilled.
        post.execute(GalleryDeatilsBean.class)
                .subscribe(new ProgressSubscriber<GalleryDeatilsBean>(activity) {
                    @Override
                    public void onSuccess(GalleryDeatilsBean bean) {
                        // Any exception thrown partway is only printed, leaving the header filled
                        // up to that point.
                        try {
                            if(bean!=null){
                                detailsBean=bean;
                                phoneNum = bean.getTel();
                                titleTv.setText(bean.getTitle());
                                locationTv.setText(bean.getAddress());
                                locationTv.setText("地址："+bean.getAddress());
                                String source = "来源：" + bean.getVenueName();
                                // In each of these setText calls the second argument is the prefix
                                // length and the third works out to the value's length, e.g. a
                                // four-letter venue name gives a 7-character string, so 3 and 4.
                                StringUtils.setText(sourceTv, source, 3, source.length()-3);
                                String phoneStr = "联系电话：" + bean.getTel();
                                // The prefix here is five characters, so a 7-digit number yields a
                                // 12-character string and arguments 5 and 7.
                                StringUtils.setText(phoneTv, phoneStr, 5, phoneStr.length()-5);
                                photoNumber.setText((bean.getAlbums() == null ? 0 : bean.getAlbums().size()) + "张");
                                String labelText = "容纳" + bean.getContain() + "人";
                                // Two leading characters and one trailing, so a capacity of 120
                                // gives a 6-character string and arguments 2 and 3.
                                StringUtils.setText(labelTv, labelText, 2, labelText.length()-3);
                                // Only the "2" at index 1 is shrunk to half size and raised, so
                                // appending this after the area value renders as a square-metre
                                // unit.
                                SpannableString ss = new SpannableString("m2");
                                ss.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置字体大小
                                ss.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置上标
                                SpannableStringBuilder ssb = new SpannableStringBuilder("面积：" + bean.getArea());
                                ssb.append(ss);
                                areaTv.setText(ssb);
                                // A cost of 0 shows the free label; any other value shows the
                                // number followed by the currency character.
                                costTv.setText("费用：" + (bean.getCost() == 0 ? "免费" : bean.getCost() + "元"));
                                leaderTv.setText("负责人：" + bean.getPrincipal());
                                // The introduction is HTML and is rendered through Html.fromHtml
                                // rather than shown as markup.
                                contentTv.setText(Html.fromHtml(bean.getIntroduction()));
                                commentNumTv.setText(bean.getCommentCount() + "  留言");
                                if (bean.getAlbums() != null && bean.getAlbums().size() > 0) {
                                    GlideImageLoader.getInstance().displayImage(activity, detailsBean.getAlbums().get(0), coverImg);
                                }
                                // Any nonzero server flag counts as set.
                                isCollect=bean.getIsCollection()==0?false:true;
                                isLike=bean.getIsLike()==0?false:true;
                                isAttention=bean.getIsAttention()==0?false:true;
                                // The bottom bar shows bare counts; the checkbox check state, not
                                // the text, marks whether the user has liked or collected.
                                likeTv.setText(""+bean.getLikeCount());
                                collectTv.setText(""+bean.getCollectionCount());
                                commentTv.setText(""+bean.getCommentCount());
                                if(isLike)
                                    likeTv.setChecked(true);
                                if(isCollect)
                                    collectTv.setChecked(true);
                                if(isAttention)
                                    attentionIv.setImageResource(R.drawable.icon_attention_yes);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @Override
    public void loadCommentData(CommentBean commentBean) {
        if (commentBean != null) {
            // Number of comments on this page, with 0 when datas is null.
            int sum = commentBean.datas == null ? 0 : commentBean.datas.size();
            if(pageIndex==1){
                // The first page clears the list and adds through the adapter; later pages append
                // to the shared list directly and rely on the notify below.
                commentList.clear();
                contentLayout.finishRefresh();
                if (commentBean.datas != null)
                    adapter.addData(commentBean.datas);
            }else {
                contentLayout.finishLoadMore();
                // An empty later page adds nothing but still ends the load-more animation.
                if (commentBean.datas == null || commentBean.datas.size() <= 0) {
                } else {
                    List<CommentBean.comment> temp = commentBean.datas;
                    for (int i = 0; i < sum; i++) {
                        commentList.add(temp.get(i));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment commentBean) {

    }

    @Override
    public void postLikeResult() {
        // The new count comes from the load-time count and flag, not the current label, so
        // toggling stays between two values: loaded unliked at 10 shows 11 then 10; loaded liked
        // at 10 shows 9 then 10.
        if(isLike){
            isLike=false;
            likeTv.setChecked(false);
            if(detailsBean.getIsLike()!=0){
                likeTv.setText(""+(detailsBean.getLikeCount()-1));
            }else {
                likeTv.setText(""+detailsBean.getLikeCount());
            }
        }else {
            isLike=true;
            likeTv.setChecked(true);
            if(detailsBean.getIsLike()==0){
                likeTv.setText(""+(detailsBean.getLikeCount()+1));
            }else {
                likeTv.setText(""+detailsBean.getLikeCount());
            }
        }

    }

    @Override
    public void postCollectResult() {
        // Same two-value rule as likes: loaded uncollected at 5 shows 6 after collecting and 5
        // after undoing it.
        if(isCollect){
            isCollect=false;
            collectTv.setChecked(false);
            if(detailsBean.getIsCollection()!=0){
                collectTv.setText(""+(detailsBean.getCollectionCount()-1));
            }else {
                collectTv.setText(""+detailsBean.getCollectionCount());
            }
        }else {
            isCollect=true;
            collectTv.setChecked(true);
            if(detailsBean.getIsCollection()==0){
                collectTv.setText(""+(detailsBean.getCollectionCount()+1));
            }else {
                collectTv.setText(""+detailsBean.getCollectionCount());
            }
        }
    }

    @Override
    public void postAttentionResult() {
        // Attention has no count, so only the icon flips.
        if(isAttention){
            isAttention=false;
            attentionIv.setImageResource(R.drawable.icon_attention_no);
        }else {
            isAttention=true;
            attentionIv.setImageResource(R.drawable.icon_attention_yes);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request is sent; loadCommentThrowable steps it back if the
        // load fails, so the next load-more asks for the same page again.
        pageIndex++;
        getP().getComment(activity, id, pageIndex);
    }

    @Override
    public BaseCommentPresent newP() {
        return  new BaseCommentPresent();
    }

    @Override
    public void loadCommentThrowable(Throwable throwable) {
        // Page 1 is never decremented, and both finish calls run because either a refresh or a
        // load-more may be pending.
        if (pageIndex > 1) {
            pageIndex--;
        }
        contentLayout.finishRefresh();
        contentLayout.finishLoadMore();
    }
}
