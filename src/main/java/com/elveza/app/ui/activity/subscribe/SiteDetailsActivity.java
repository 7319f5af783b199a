/*
 * Shows a bookable site's details page: a header with cover, address, contact, capacity, cost,
 * HTML introduction, rating and a seven-day morning, afternoon and evening availability table,
 * followed by a paged comment list. initData builds the list and its header, then getDetails posts
 * the site id from the launching intent and fills the header in its success callback, while the
 * presenter fetches comment pages that come back through loadCommentData or loadCommentThrowable.
 * detailsBean, set by getDetails, is read by the click handlers, refreshSiteTable and the like and
 * collect result callbacks, so several actions do nothing or uncheck until it has loaded. The
 * like, collect and attention flags and counts change in the presenter's result callbacks, and
 * returning from a pause reloads the details and the first comment page.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.SiteDetailsEventAdapter;
import com.elveza.app.bean.SiteDetailsBean;
import com.elveza.app.bean.SiteDetailsEventContentBean;
import com.elveza.app.bean.SiteDetailsEventItem;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.EvaluateMainActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.app.utils.DialogUtils;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * @Description: 场地详情
 */

public class SiteDetailsActivity extends BaseActivity<BaseCommentPresent> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentV {


    private TextView areaTv;
    private TextView deviceTv;
    private TextView costTv;
    private TextView leaderTv;
    private TextView phoneTv;
    private WebView mWebView;
    private ImageView attentionIv;
    private ImageView coverImg;
    private TextView labelTv;
    private TextView photoNumber;
    private TextView titleTv;
    private TextView locationTv;
    private TextView sourceTv;
    private View line;
    private TextView commentNumTv;//留言数
    private RelativeLayout ratingLayout;//评分入口
    private CustomRatingBar ratingBar;//评分
    private TextView evaluateNumTv;//评价人数
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    private CommentAdapter adapter;
    private List<CommentBean.comment> commentList;
    private List<String> imgList;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    /**
     * Starts empty, so tapping the phone row shows the no-phone toast until getDetails has copied
     * the site's telephone here.
     */
    private String phone = "";
    private String id;
    /**
     * One-based comment page number, reset to 1 on refresh or resume, raised by load-more and
     * lowered again when a page request fails.
     */
    private int pageIndex = 1;
    /**
     * These three flags start from the server's isLike, isCollection and isAttention values in
     * getDetails and are flipped by postLikeResult, postCollectResult and postAttentionResult on
     * each confirmed toggle.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isAttention = false;
    /**
     * Set on every pause so that the next onResume knows the page is being returned to and must
     * reload; it stays false for the first resume after creation.
     */
    private boolean onBackPause = false;
    @BindView(R.id.apply_btn)
    TextView applyBtn;
    private ImageView mapIv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    /**
     * A RecyclerView in the header, despite its name, that shows the seven-day availability table
     * built from list.
     */
    private RecyclerView mSiteDetailsEventAdapter;//活动字段
    /**
     * Backing list of siteDetailsEventAdapter; refreshSiteTable clears and refills it on each
     * details load, so the same instance must be kept.
     */
    private List<SiteDetailsEventItem> list;//活动数据
    private SiteDetailsEventAdapter siteDetailsEventAdapter;// 活动适配器


    /**
     * Null until the first successful details response; getDetails replaces it on every reload.
     */
    private SiteDetailsBean detailsBean;

    /**
     * Sets the inherited isHidenTitle flag as a side effect before returning the layout id.
     */
    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        Log.d(TAG, "getLayoutId: ");
        return R.layout.activity_community_details;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The list and header views must exist before getDetails runs, because its success
        // callback writes into the header views and the schedule list.
        Log.d(TAG, "initData: ");
        initRecyclerView();
        // The id from the launching intent is used for both the details request and every comment
        // request, so it is read before either starts.
        id = getIntent().getStringExtra("id");
        getDetails();
        getP().getComment(activity, id, pageIndex);
        applyBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the comment list with the site header as its header view; the header is inflated
     * without a parent and its views are bound by initHeadView before the adapter receives it.
     */
    private void initRecyclerView() {
        commentList = new ArrayList<>();
        imgList = new ArrayList<>();
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_site_details_head, null);
        initHeadView(view);
        adapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        adapter.setHeaderView(view);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Binds every header view, sets up the nested availability table with its own empty list, and
     * routes the header's clickable views to onClick.
     */
    private void initHeadView(View view) {
        coverImg = view.findViewById(R.id.cover_img);
        labelTv = view.findViewById(R.id.label_tv);
        photoNumber = view.findViewById(R.id.photo_number);
        titleTv = view.findViewById(R.id.title_tv);
        mapIv = view.findViewById(R.id.map_iv);
        locationTv = view.findViewById(R.id.location_tv);
        shareIv = view.findViewById(R.id.share_iv);
        sourceTv = view.findViewById(R.id.source_tv);
        attentionIv = view.findViewById(R.id.attention_iv);
        areaTv = view.findViewById(R.id.area_tv);
        deviceTv = view.findViewById(R.id.device_tv);
        costTv = view.findViewById(R.id.cost_tv);
        leaderTv = view.findViewById(R.id.leader_tv);
        phoneTv = view.findViewById(R.id.phone_tv);
        mWebView = view.findViewById(R.id.webView);
        commentNumTv = view.findViewById(R.id.comment_num_tv);
        line = view.findViewById(R.id.line);
        ratingLayout = view.findViewById(R.id.rating_layout);
        ratingBar = view.findViewById(R.id.ratingbar);
        evaluateNumTv = view.findViewById(R.id.evaluate_num_tv);
        mSiteDetailsEventAdapter = view.findViewById(R.id.opening_time_recyclerview);//活动字段
        mSiteDetailsEventAdapter.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        siteDetailsEventAdapter = new SiteDetailsEventAdapter(list);
        mSiteDetailsEventAdapter.setAdapter(siteDetailsEventAdapter);

        coverImg.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);
        contentLayout.setOnLoadMoreListener(this);
        sourceTv.setOnClickListener(this);
    }


    /**
     * Handles the bottom bar: back, apply, comment, like and collect; every action except back,
     * and apply's closed-window exit, needs a login and otherwise shows the login prompt.
     */
    @OnClick({R.id.apply_btn, R.id.comment_tv, R.id.like_tv, R.id.collect_tv, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.apply_btn://我要申请

                // getDetails sets this exact text when the current time is outside the booking
                // window, so the button becomes inert without being disabled.
                if (applyBtn.getText().equals("未开放")) {
                    return;
                }
                // Booking also requires an authenticated account; otherwise the auth dialog is
                // shown instead of opening session selection.
                if (TokenManager.getInstance().isLogin()) {
                    if (UserManager.getInstance().getIsAuth()) {
                        // The whole details bean goes to session selection as the "info" extra,
                        // with page 1.
                        Router.newIntent(activity).putSerializable("info", detailsBean)
                                .putInt("page", 1)
                                .to(SelectSessionActivity.class)
                                .launch();
                    } else {
                        DialogUtils.showAuthDialog(activity);
                    }
                } else {
                    showNoLogin();
                }

                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Opens the reply screen for a new top-level comment on this site, passing
                    // type 16 and the site id as objectId.
                    Router.newIntent(activity)
                            .putInt("type", 16)
                            .putString("objectId", id)
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                // The CheckBox has already toggled itself on tap; without login it is forced back
                // to unchecked, while with login its final state and count are set by
                // postLikeResult.
                CheckBox like_tv = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    getP().postLike(activity, id, 16);
                } else {
                    like_tv.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                CheckBox collect_tv1 = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // Collect sends the title, address, count and cover from detailsBean, so
                    // before details load the tap is undone and nothing is sent.
                    if (detailsBean == null) {
                        collect_tv1.setChecked(false);
                        break;
                    }
                    // Reads detailsBean and its first album, if there is one. It waits until
                    // details have loaded.
                    List<String> collectAlbums = detailsBean.getAlbums();
                    getP().postCollect(activity, id, 16, detailsBean.getTitle(), detailsBean.getAddress(), detailsBean.getCollectionCount(), collectAlbums != null && !collectAlbums.isEmpty() ? collectAlbums.get(0) : "");
                } else {
                    collect_tv1.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }


    /**
     * Handles taps on the header views: venue source, phone, rating, attention, cover and map.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.source_tv: //活动来源去场地详情
                if (detailsBean != null)
                    Router.newIntent(activity).putString("id", detailsBean.getVenueId()).to(VenueDetailsActivity.class).launch();
                break;

            case R.id.phone_tv: // 呼叫电话
                // phone holds the site's tel from the last details load; an empty value gives a
                // toast instead of dialling.
                if (!TextUtils.isEmpty(phone)) {
                    SystemUtils.diallPhone(activity, phone);
                } else {
                    showToast("暂无联系电话");
                }

                break;
            case R.id.rating_layout: // 去评价详情
                Router.newIntent(activity).putString("id", id).to(EvaluateMainActivity.class).launch();
                break;
            case R.id.attention_iv://关注
                // Attention is posted for the venue id from detailsBean, not the site id, with a
                // fixed type of 1.
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null)
                        getP().postAttention(activity, detailsBean.getVenueId(), 1);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.cover_img:// 查看大图页
                // It waits until details have loaded. The viewer
                // gets the whole album list.
                if (detailsBean != null && detailsBean.getAlbums() != null && detailsBean.getAlbums().size() > 0) {
                    Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) detailsBean.getAlbums());
                    startActivity(intent);
                }

                break;
            case R.id.map_iv: //打开地图
                // Navigation uses longitude, the latitude stored as dimension, and the address
                // from detailsBean, and is skipped until details have loaded.
                if (detailsBean == null) break;
                double longitude = detailsBean.getLongitude();
                double dimension = detailsBean.getDimension();
                String address = detailsBean.getAddress();
                NavigationDialogtUtil.showSuccessDialog(activity, longitude, dimension, address);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);//一级回复
        if (TokenManager.getInstance().isLogin()) {
            Router.newIntent(activity).putInt("type", 1)
                    .putString("objectId", id)
                    .putString("commentId", commentList.get(position).commentId)
                    .putString("landlordUserId", commentList.get(position).replyUserId)
                    .to(CommentReplyActivity.class).launch();
        } else {
            showNoLogin();
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.like:
                CheckBox like = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // The like request is sent with the comment id and 0; the callback then
                    // updates the cached comment to match the box's current checked state.
                    CommentRequest.postLike(activity, commentList.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean success) {
                            if (success) {
                                CommentBean.comment info = commentList.get(position);
                                int likeNo = info.likeNo;
                                boolean isChecked = like.isChecked();
                                // An unchecked box means an unlike: the count drops by one and
                                // isLike goes to 0, but only if the count is at least 1, so a
                                // cached count of 0 stays 0.
                                if (!isChecked) {
                                    if (likeNo >= 1) {
                                        info.likeNo = likeNo - 1;
                                        info.isLike = 0;
                                    }
                                } else {
                                    // A checked box means a like: likeNo 4 becomes 5 and isLike
                                    // becomes 1; updateData then redraws from the changed list.
                                    info.likeNo = likeNo + 1;
                                    info.isLike = 1;
                                }
                                SiteDetailsActivity.this.adapter.updateData(commentList);
                            } else {
                                // On failure the box is forced unchecked whatever its earlier
                                // state, and a toast reports the failed like.
                                like.setChecked(false);
                                showToast("点赞失败");
                            }
                        }
                    });

                } else {
                    like.setChecked(false);
                    showNoLogin();
                }
                break;

            case R.id.reply_count:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).putInt("type", 0)
                            .putString("objectId", id)
                            .putString("commentId", commentList.get(position).commentId)
                            .putString("landlordUserId", commentList.get(position).replyUserId)
                            .to(CommentReplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);//下拉刷新
        pageIndex = 1;
        getDetails();
        getP().getComment(activity, id, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        pageIndex++;
        getP().getComment(activity, id, pageIndex);
    }



    /*获取场地详情*/
    private void getDetails() {
        // Posts the site id as a JSON body and, on success, stores the bean, rebuilds the
        // availability table and fills every header field and the bottom bar state.
        Log.d(TAG, "getDetails: 获取详情");
        // The body is a single "id" field; a JSONException while building it is only printed, and
        // the request is still sent.
        final BaseJsonObject requestInfo = new BaseJsonObject();
        try {
            requestInfo.put("id", id);
            Log.d(TAG, "getDetails: " + requestInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-GetSiteDetails").upJson(requestInfo.toString()).execute(SiteDetailsBean.class).subscribe(new ProgressSubscriber<SiteDetailsBean>(activity) {
            @Override
            public void onError(ApiException e) {
                // Errors are only logged, so the header keeps its previous content or stays empty.
                Log.d(TAG, "onError: " + e.getMessage() + "---" + e.getCode());
            }

            @Override
            public void onSuccess(SiteDetailsBean data) {
                Log.d(TAG, "onSuccesshhhhh: " + JSON.toJSONString(data));
                if (data == null)
                    return;
                try {
                    // detailsBean must be set before refreshSiteTable, which reads the event list
                    // and the validity times from it.
                    detailsBean = data;
                    /*排班数据赋值*/
                    refreshSiteTable();

                    phone = data.getTel();
                    titleTv.setText(data.getTitle());//名字
                    locationTv.setText(data.getAddress());
                    locationTv.setText("地址：" + data.getAddress());
                    String source = "来源：" + data.getVenueName();
                    // The prefix "来源：" has 3 characters, so offset 3 and length minus 3 cover
                    // exactly the venue name; the phone line works the same way with the
                    // 5-character prefix "联系电话：".
                    StringUtils.setText(sourceTv, source, 3, source.length() - 3);
                    String tel = "联系电话：" + data.getTel();
                    StringUtils.setText(phoneTv, tel, 5, tel.length() - 5);
                    // A null album list counts as 0 photos.
                    photoNumber.setText((data.getAlbums() == null ? 0 : data.getAlbums().size()) + "张");//图片数量
                    //是否显示场地容量
                    if (data.getContain() > 0) {
                        String contain = "容纳" + data.getContain() + "人";
                        StringUtils.setText(labelTv, contain, 2, contain.length() - 3);
                        labelTv.setVisibility(View.VISIBLE);
                    } else {
                        labelTv.setVisibility(View.INVISIBLE);
                    }
                    /*是否能预约*/
                    String start = data.getValidStartTime();
                    Log.d(TAG, "开始时间：" + start);
                    String end = data.getValidEndTime();
                    Log.d(TAG, "截止时间：" + end);
                    // Booking is closed only when a start time exists; a missing end time means
                    // the window has no upper bound, and a parse error leaves the button as it
                    // was.
                    if (start != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date startTime = sdf.parse(start);
                            Date endTime = end != null ? sdf.parse(end) : null;
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            // Formatting the current time and parsing it back with the same
                            // pattern drops milliseconds, so now is compared at whole-second
                            // precision like the parsed start and end.
                            String curTimeStr = formatter.format(curDate);
                            Date curTime = sdf.parse(curTimeStr);
                            // For a window from 2 to 10 in the month, a current day of 1 or 11
                            // falls outside and sets the closed text and gray background that
                            // onViewClicked checks.
                            if (curTime.getTime() < startTime.getTime() || (endTime != null && curTime.getTime() > endTime.getTime())) {
                                applyBtn.setText("未开放");
                                applyBtn.setBackgroundResource(R.drawable.common_bt_bg_solid_theme_color_gray); //更改背景颜色
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    deviceTv.setText("设备：" + data.getEquipments());
                    areaTv.setText("面积：" + data.getArea() + "平米");
                    costTv.setText("费用：" + (data.getCost() == 0 ? "免费" : data.getCost() + "元"));
                    leaderTv.setText("负责人：" + data.getPrincipal());
                    WebSettings settings = mWebView.getSettings();
                    // If the WebView has no settings, this return skips the introduction, comment
                    // count, rating, cover image and like, collect and attention state below.
                    if (settings == null) return;
                    settings.setJavaScriptEnabled(true); //启用js
                    settings.setSavePassword(false);
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    settings.setSupportZoom(false);
                    mWebView.setWebViewClient(new TMWebViewClient());
                    // The introduction is loaded as HTML with no base URL, through
                    // TMWebViewClient.
                    mWebView.loadDataWithBaseURL(null, data.getIntroduction(), "text/html", "utf-8", null);
                    commentNumTv.setText(data.getCommentCount() + "  留言");
                    // A rating of exactly 0 is shown as full five stars.
                    ratingBar.setStar(data.getStars() == 0 ? 5.0F : data.getStars());//评分
                    evaluateNumTv.setText(data.getEvaluationCount() + "人评价");//评分人数
                    List<String> albums = data.getAlbums();
                    if (albums != null && albums.size() > 0) {
                        GlideImageLoader.getInstance().displayImage(activity,  albums.get(0), coverImg);
                    }
                    // Any positive server value counts as true for these three flags.
                    isCollect = data.getIsCollection() > 0;
                    isLike = data.getIsLike() > 0;
                    isAttention = data.getIsAttention() > 0;
                    // Counts of 0 leave the bar's default text in place, and the boxes are only
                    // ever checked here, never unchecked.
                    if (data.getLikeCount() > 0) likeTv.setText(data.getLikeCount() + "");
                    if (data.getCollectionCount() > 0)
                        collectTv.setText(data.getCollectionCount() + "");
                    if (data.getCommentCount() > 0) commentTv.setText(data.getCommentCount() + "");
                    if (isLike) likeTv.setChecked(true);
                    if (isCollect) collectTv.setChecked(true);
                    if (isAttention)
                        attentionIv.setImageResource(R.drawable.icon_attention_yes);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * 刷新场地排班表
     */
    private void refreshSiteTable() {
        // Rebuilds the table as one leading item of type 0 with no content, then one row for each
        // of the next seven days starting today.
        list.clear();
        list.add(new SiteDetailsEventItem(0, null));
        List<SiteDetailsBean.EventListBean> eventList = detailsBean.getEventList();
        // A null event list is treated as empty, so every day row is still added with no slots
        // set.
        if (eventList == null) eventList = new ArrayList<>();
        Log.e(TAG, "refreshSiteTable: " + eventList.size());
        //星期几，某个事件，场馆开放内容
        HashMap<String, SiteDetailsEventContentBean> siteTableDate = new HashMap<>();

        // 转换eventList为 上下午是否有活动
        for (SiteDetailsBean.EventListBean eventListBean : eventList) {
            // Entries with an empty week are skipped; "周一" style names become "星期一" so they match
            // the day labels built in the loop below.
            String week = eventListBean.getWeek();
            if (TextUtils.isEmpty(week)) {
                continue;
            }
            week = week.replace("周", "星期");
            SiteDetailsEventContentBean czeventContentBean = siteTableDate.get(week);

            // Several entries for the same weekday share one content bean, each setting one slot
            // of it.
            if (czeventContentBean == null) {
                czeventContentBean = new SiteDetailsEventContentBean();
                siteTableDate.put(week, czeventContentBean);
            }
            // 设置上下午 是否有活动
            String state = eventListBean.getEvent();
            // An entry without an event is skipped. Event names
            // other than the three listed are ignored.
            if (state == null) continue;
            // Each slot takes the entry's state value; a later entry for the same weekday and slot
            // overwrites an earlier one.
            switch (state) {
                case "上午":
                    czeventContentBean.setMoning(eventListBean.getState());
                    break;
                case "下午":
                    czeventContentBean.setAfternoon(eventListBean.getState());
                    break;
                case "晚上":
                    czeventContentBean.setNight(eventListBean.getState());
                    break;
            }

        }

        // 得到向后一周的数据，及该字段上下午分别是否有活动
        String bstartTime = detailsBean.getValidStartTime();
        // Either validity bound may be blank, in which case it stays null and does not limit any
        // slot.
        String bendTime = detailsBean.getValidEndTime();
        Date endDate = null;
        Date startDate = null;

        if(!TextUtils.isEmpty(bendTime)) {
            endDate = RxTimeUtils.string2Date("yyyy-MM-dd HH:mm:ss", bendTime);
        }

        if(!TextUtils.isEmpty(bstartTime)) {
            startDate = RxTimeUtils.string2Date("yyyy-MM-dd HH:mm:ss", bstartTime);
        }

        // The calendar starts at today's midnight and is advanced one day per iteration after the
        // first.
        Calendar calendarToday = RxTimeUtils.getCurTimeDate();
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            // 从今天起依次向后一天
            if (i > 0) {
                // The previous iteration left the hour at 22, but only the date matters for the
                // label and the hour is set again below.
                calendarToday.add(Calendar.DATE, 1);
            }
            int month = calendarToday.get(Calendar.MONTH) + 1;
            int day = calendarToday.get(Calendar.DAY_OF_MONTH);
            int week = calendarToday.get(Calendar.DAY_OF_WEEK);
            // The day label must equal the keys built from the server's week names, so this lookup
            // only finds a bean when getCnDayOfWeekNumber yields the same weekday text.
            String dayOfWeek = String.format(Locale.CHINA, "星期%s", RxTimeUtils.getCnDayOfWeekNumber(week));
            SiteDetailsEventContentBean czeventContentBean = siteTableDate.get(dayOfWeek);
            if (czeventContentBean == null) {
                // Days with no server events still get a row, with only the date label set.
                czeventContentBean = new SiteDetailsEventContentBean(String.format(Locale.CHINA, "%02d月%02d日\n%s", month, day, dayOfWeek));
            } else {
                czeventContentBean.setDay(String.format(Locale.CHINA, "%02d月%02d日\n%s", month, day, dayOfWeek));
            }

            // 上面已经把每个星期数据结构存入 siteTableDate 中，
            // 如果有活动，则表示有预约，还要判断是否在开放时间内
            Log.e(TAG, "refreshSiteTable: " + startDate+", "+endDate);
            // 初始化上午9点到12点，下午14点到17点，晚上19点到22点时间
            calendarToday.set(Calendar.HOUR_OF_DAY, 9);
            calendarToday.set(Calendar.MINUTE, 0);
            calendarToday.set(Calendar.SECOND, 0);
            // Slots are fixed at 9 to 12, 14 to 17 and 19 to 22 on the row's date; each boundary
            // is read in milliseconds for the checks below.
            long morningStartTime = calendarToday.getTimeInMillis();
            calendarToday.set(Calendar.HOUR_OF_DAY, 12);
            long morningEndTime = calendarToday.getTimeInMillis();
            calendarToday.set(Calendar.HOUR_OF_DAY, 14);
            long afternoonStartTime = calendarToday.getTimeInMillis();
            calendarToday.set(Calendar.HOUR_OF_DAY, 17);
            long afternoonEndTime = calendarToday.getTimeInMillis();
            calendarToday.set(Calendar.HOUR_OF_DAY, 19);
            long nightStartTime = calendarToday.getTimeInMillis();
            calendarToday.set(Calendar.HOUR_OF_DAY, 22);
            long nightEndTime = calendarToday.getTimeInMillis();

            // A slot is cleared to 0 if it has already started, starts before the validity start,
            // or ends after the validity end; at 10:30 today the morning slot is cleared while
            // afternoon and evening keep their states.
            if(morningStartTime < currentTimeMillis  //当前时间 已过,或者当时不在预约时间段内
                    || (startDate != null && morningStartTime < startDate.getTime())
                    || (endDate != null && morningEndTime > endDate.getTime()) ) {
                czeventContentBean.setMoning(0);
            }

            Log.e(TAG, "refreshSiteTable: "+morningStartTime+", "+RxTimeUtils.formatTime(morningStartTime, "yyyy-MM-dd HH:mm:ss", null)+", "
                    +afternoonStartTime+", "+RxTimeUtils.formatTime(afternoonStartTime, "yyyy-MM-dd HH:mm:ss", null)+", "
                    +nightStartTime+", "+RxTimeUtils.formatTime(nightStartTime, "yyyy-MM-dd HH:mm:ss", null)+", "
                    +currentTimeMillis+", "+RxTimeUtils.formatTime(currentTimeMillis, "yyyy-MM-dd HH:mm:ss", null));
            // Same rule for the afternoon slot, using the 14:00 start and 17:00 end.
            if(afternoonStartTime < currentTimeMillis  //当前时间 已过,或者当时不在预约时间段内
                    || (startDate != null && afternoonStartTime < startDate.getTime())
                    || (endDate != null && afternoonEndTime > endDate.getTime()) ) {
                czeventContentBean.setAfternoon(0);
            }

            // Same rule for the evening slot, using the 19:00 start and 22:00 end.
            if(nightStartTime < currentTimeMillis  //当前时间 已过,或者当时不在预约时间段内
                    || (startDate != null && nightStartTime < startDate.getTime())
                    || (endDate != null && nightEndTime > endDate.getTime()) ) {
                czeventContentBean.setNight(0);
            }

            // The map bean itself is wrapped and added, so clearing its slots above also changes
            // the map entry.
            list.add(SiteDetailsEventItem.wrapperContentItem(czeventContentBean));
        }

        // The table is redrawn only once, after all seven rows are in place.
        siteDetailsEventAdapter.notifyDataSetChanged();
    }




    @Override
    public void loadCommentData(CommentBean commentInfo) {
        if (commentInfo != null) {
            int size = commentInfo.datas == null ? 0 : commentInfo.datas.size();
            if (pageIndex == 1) {
                commentList.clear();
                contentLayout.finishRefresh();
                if (commentInfo.datas != null) {
                    // After the clear, new rows go in through the adapter, while later pages below
                    // are added to commentList directly and shown by the notify call at the end.
                    adapter.addData(commentInfo.datas);
                }
            } else {
                contentLayout.finishLoadMore();
                if (commentInfo.datas != null && commentInfo.datas.size() > 0) {
                    List<CommentBean.comment> datas = commentInfo.datas;
                    for (int i = 0; i < size; i++) {
                        commentList.add(datas.get(i));
                    }
                }

            }
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void loadCommentThrowable(Throwable e) {
        // For a failure on page 3, pageIndex falls back to 2 so the next load-more asks for page 3
        // again; a page-1 failure only stops the refresh indicator.
        ToastUtils.showShortToast(getApplicationContext(), getApplicationContext().getString(R.string.load_fail_format, e.getMessage()));
        contentLayout.finishRefresh();
        if (pageIndex > 1) {
            pageIndex--;
            contentLayout.finishLoadMore();
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {

    }

    @Override
    public void postLikeResult() {
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText((detailsBean.getLikeCount() - 1) + "");
            } else {
                likeTv.setText((detailsBean.getLikeCount()) + "");
            }

        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText((detailsBean.getLikeCount()) + "");
            } else {
                likeTv.setText((detailsBean.getLikeCount() + 1) + "");
            }
        }
    }

    @Override
    public void postCollectResult() {
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText((detailsBean.getCollectionCount() - 1) + "");
            } else {
                collectTv.setText((detailsBean.getCollectionCount()) + "");
            }
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText((detailsBean.getCollectionCount()) + "");
            } else {
                collectTv.setText((detailsBean.getCollectionCount() + 1) + "");
            }
        }
    }

    @Override
    public void postAttentionResult() {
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
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(false);
        if (onBackPause) {
            onBackPause = false;
            pageIndex = 1;
            getDetails();
            getP().getComment(activity, id, pageIndex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        fitsSystemWindows(true);
        onBackPause = true;
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 6;
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }



    private ImageView shareIv;

}
