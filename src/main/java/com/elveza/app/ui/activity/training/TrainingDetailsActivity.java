/*
 * Shows one training course's detail screen: a header view sits at the top of a comment list,
 * filled by a single POST request for the course, while comments load page by page through the
 * presenter. Each user action (like, collect, follow the venue, apply, comment, reply) first
 * checks login with TokenManager. The presenter reports back through postLikeResult,
 * postCollectResult and postAttentionResult, which flip local flags and redraw counts from the
 * loaded course. pageIndex is shared by the first load, load-more, the reload after commenting and
 * the rollback on error. Applying opens a commitment dialog whose checkbox must be ticked before
 * TrainingApplyActivity starts with the course.
 */
package com.elveza.app.ui.activity.training;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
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
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.app.bean.CourseDetailsBean;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.EvaluateMainActivity;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.app.utils.SystemUtils;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 培训详情
 */
public class TrainingDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Comment page being requested, starting at 1; onLoadMore raises it and loadCommentThrowable
     * lowers it again when a later page fails.
     */
    private int pageIndex = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;

    @BindView(R.id.like_tv)
    CheckBox likeTv;

    /**
     * Mirror the server's isLike, isCollection and isAttention flags once details load, then flip
     * locally on each successful toggle callback.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isAttention = false;
    /**
     * Request code for the comment screen; onActivityResult uses it to decide whether to reload
     * the comments from page 1.
     */
    private final int COMMENT = 1001;

    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;

    @BindView(R.id.apply_tv)
    TextView applyTv;


    /**
     * Header views are not bound by ButterKnife, because they live in a separately inflated
     * layout; initRecyclerView assigns them, and getDetaileRequest needs them assigned before its
     * success callback runs.
     */
    TextView hourTv;
    TextView scopeTv;
    ImageView coverImg;
    RelativeLayout ratingLayout;
    CustomRatingBar ratingbar;
    TextView evaluateNumTv;
    TextView contentTv;

    TextView courseTimeTv;
    TextView courseRequireTv;

    TextView commentNumTv;
    TextView timeTv;
    TextView periodsTv;
    TextView costTv;
    TextView teacherTv;
    TextView leaderTv;
    TextView phoneTv;

    TextView titleTv;
    TextView locationTv;
    TextView endTimeTv;
    TextView sourceTv;
    ImageView attentionIv;

    TextView placesTv;
    ImageView shareIv;
    TextView photoNumberTv;
    ImageView mapIv;


    /**
     * Album image URLs from the course; the cover image opens the viewer only when this list is
     * non-empty.
     */
    private ArrayList<String> imgList;

    /**
     * Backing list for commentAdapter; loadCommentData clears it for page 1 and appends to it for
     * later pages.
     */
    private List<CommentBean.comment> commentList;
    private CommentAdapter commentAdapter;
    private String id;
    /**
     * Stays null until the detail request succeeds, so click handlers that need it check for null
     * and do nothing before then.
     */
    private CourseDetailsBean course;
    private String callPhone;


    /**
     * Builds the comment list with the course header on top and wires the click listeners;
     * initData calls it before any request so the callbacks find the lists and views in place.
     */
    @SuppressLint("WrongViewCast")
    private void initRecyclerView() {
        imgList = new ArrayList<>();
        commentList = new ArrayList<>();

        // Inflated without a parent because the adapter attaches it as the header row.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_training_details_header, null);
        shareIv = headView.findViewById(R.id.share_iv);
        photoNumberTv = headView.findViewById(R.id.photo_number);
        placesTv = headView.findViewById(R.id.places_tv);
        mapIv = headView.findViewById(R.id.map_iv);

        coverImg = headView.findViewById(R.id.cover_img);
        titleTv = headView.findViewById(R.id.title_tv);
        locationTv = headView.findViewById(R.id.location_tv);
        //培训信息
        timeTv = headView.findViewById(R.id.time_tv);
        periodsTv = headView.findViewById(R.id.periods_tv);
        costTv = headView.findViewById(R.id.cost_tv);
        hourTv = headView.findViewById(R.id.hour_tv);
        scopeTv = headView.findViewById(R.id.scope_tv);

        teacherTv = headView.findViewById(R.id.teacher_tv);
        leaderTv = headView.findViewById(R.id.leader_tv);
        phoneTv = headView.findViewById(R.id.phone_tv);

        ratingbar = headView.findViewById(R.id.ratingbar);
        evaluateNumTv = headView.findViewById(R.id.evaluate_num_tv);
        //内容详情
        contentTv = headView.findViewById(R.id.content_tv);

        //课程要求
        courseTimeTv = headView.findViewById(R.id.course_time_tv);
        courseRequireTv = headView.findViewById(R.id.course_require_tv);

        commentNumTv = headView.findViewById(R.id.comment_num_tv);
        endTimeTv = headView.findViewById(R.id.end_time_tv);
        sourceTv = headView.findViewById(R.id.source_tv);
        attentionIv = headView.findViewById(R.id.attention_iv);
        ratingLayout = headView.findViewById(R.id.rating_layout);
        // The adapter receives commentList itself, so later changes to that list are what
        // notifyDataSetChanged redraws.
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList);

        commentAdapter.setHeaderView(headView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);

        // Pull-to-refresh is off; only load-more paging is enabled, and that is what calls
        // onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        commentAdapter.setOnItemClickListener(this);
        ratingLayout.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        coverImg.setOnClickListener(this);

    }


    /**
     * Besides returning the layout, sets the base-class flag isHidenTitle so the screen draws its
     * own title bar.
     */
    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_subscribe_details;
    }

    /**
     * Reads the course id from the intent extra "id", builds the list, then starts the detail
     * request and the first comment page; both requests use that id.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        initRecyclerView();
        getDetaileRequest();
        getP().getComment(activity, id, pageIndex);
    }

    /**
     * Moves to the next page before asking; if that page fails, loadCommentThrowable steps
     * pageIndex back so the same page is retried next time.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        pageIndex++;
        getP().getComment(activity, id, pageIndex);

    }

    /**
     * Handles taps on header views registered in initRecyclerView; ButterKnife-bound bottom bar
     * taps go to onViewClicked instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_tv:
                if (course != null && !TextUtils.isEmpty(course.getTel())) {
                    SystemUtils.diallPhone(activity, course.getTel());
                } else {
                    showToast("暂无联系电话");
                }
                break;
            case R.id.cover_img:
                // Does nothing until the details have loaded, because imgList is filled only in
                // the success callback.
                if (imgList.size() > 0) {
                    Router.newIntent(activity).putStringArrayList("list", imgList).to(ImgViewPagerActivity.class).launch();

                }
                break;
            case R.id.map_iv:
                // Passes the course coordinates to the navigation dialog; the map icon is already
                // hidden when longitude is 0.
                if (course == null) {
                    break;
                }
                double longitude = course.getLongitude();
                double dimension = course.getDimension();

                NavigationDialogtUtil.showSuccessDialog(activity, longitude, dimension);
                break;
            case R.id.attention_iv:
                // Follows the course's venue, not the course; the fixed 1 is passed through to the
                // presenter unchanged.
                if (TokenManager.getInstance().isLogin()) {
                    if (course != null)
                        getP().postAttention(activity, course.getVenueId(), 1);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.rating_layout:
                Router.newIntent(activity).putString("id", id).to(EvaluateMainActivity.class).launch();
                break;


        }
    }

    /**
     * Handles the bottom bar; each action except back needs a logged-in user, and the
     * network-backed ones need the course to have loaded.
     */
    @OnClick({R.id.comment_tv, R.id.back, R.id.apply_tv, R.id.like_tv, R.id.collect_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Started for a result with COMMENT so a returned comment triggers a reload of
                    // page 1; type 17 is the same object type used for likes and collects below.
                    Router.newIntent(activity).requestCode(COMMENT).putString("objectId", id).putInt("type", 17).putBoolean("isReply", true).to(CommentReplyActivity.class).launch();

                } else {
                    showNoLogin();
                }
                break;
            case R.id.back:
                finish();
                break;


            //立即报名
            case R.id.apply_tv:

                if (TokenManager.getInstance().isLogin()) {
                    if (course == null) {
                        break;
                    }
                    // This gate uses the training end time, while the button's disabled state set
                    // on load uses the sign-up end time.
                    boolean overdue = RxTimeUtils.isOverdue(course.getTrainEndTime());
                    if (!overdue) {
                        // Clears the shared tick state so an earlier dialog's checkbox does not
                        // carry over to this one.
                        isChecked = false;
                        QMAutoTestDialogBuilder autoTestDialogBuilder = new QMAutoTestDialogBuilder(activity);
                        autoTestDialogBuilder.addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.cancel();
                            }
                        });
                        autoTestDialogBuilder.addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {

                                // isChecked is written by the dialog's checkbox listener; without
                                // a tick the dialog stays open and only a toast appears.
                                if (isChecked) {
                                    dialog.cancel();
                                    Intent intent = new Intent(activity, TrainingApplyActivity.class);
                                    intent.putExtra("course", course);
                                    startActivity(intent);
                                } else {
                                    showToast("请勾选阅读并同意");
                                }
                            }


                        });

                        autoTestDialogBuilder.show();
                    } else {
                        showToast("该培训已过期，不能进行报名！");
                    }
                } else {
                    showNoLogin();
                }

                break;
            //点赞
            case R.id.like_tv:
                // Undoes the toggle the CheckBox applied on tap, so its checked state is set by
                // postLikeResult after the request succeeds.
                likeTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    if (course != null) {
                        getP().postLike(activity, id, 17);
                    }
                } else {
                    showNoLogin();
                }
                break;
            //收藏
            case R.id.collect_tv:
                // Same reset as the like box; postCollectResult sets the final state. The title,
                // address, count and cover are sent along with the collect request.
                collectTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    if (course != null)
                        getP().postCollect(activity, id, 17, course.getTitle(), course.getAddress(), course.getCollectionCount(), course.getCover());

                } else {
                    showNoLogin();
                }
                break;

        }
    }


    /**
     * Opens the reply screen for the tapped comment, passing its id and replyUserId as the thread
     * owner; type 0 marks a comment rather than the course.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        if (TokenManager.getInstance().isLogin()) {
            Router.newIntent(activity).putInt("type", 0).putString("objectId", id).putString("commentId", commentList.get(position).commentId)
                    .putString("landlordUserId", commentList.get(position).replyUserId).to(CommentReplyActivity.class).launch();
        } else {
            showNoLogin();
        }

    }

    /**
     * Handles taps inside a comment row; the login check covers both the reply count and the like
     * button.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (TokenManager.getInstance().isLogin()) {
            switch (view.getId()) {
                //回复评论
                case R.id.reply_count:
                    Router.newIntent(activity).putInt("type", 0).putString("objectId", id).putString("commentId", commentList.get(position).commentId)
                            .putString("landlordUserId", commentList.get(position).replyUserId).to(CommentReplyActivity.class).launch();
                    break;
                //点赞
                case R.id.like:
                    // Likes the comment directly through CommentRequest rather than the presenter;
                    // on success the adapter is given the position plus one.
                    CommentRequest.postLike(activity, commentList.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                commentAdapter.setSelectLike(position + 1);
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

    /**
     * Fetches the course by id and fills every header view in the success callback; on error only
     * a toast is shown and course stays null.
     */
    public void getDetaileRequest() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/courses/v1/pcOrApp-getCourseInfo")
                .upJson(request.toString())
                .execute(CourseDetailsBean.class).subscribe(new ProgressSubscriber<CourseDetailsBean>(activity) {
            @Override
            public void onError(ApiException e) {
                showToast("加载失败");
            }

            @Override
            public void onSuccess(CourseDetailsBean bean) {
                // A null body leaves course null, so the like, collect, apply and map actions stay
                // inactive.
                if (bean != null) {
                    course = bean;

                    // The two numbers after the text mark where the value starts and how many
                    // characters it spans: for balance 12 the text "剩余名额：12人" has 8 characters,
                    // giving 5 and 2, which cover exactly "12".
                    String blance = "剩余名额：" + bean.getBalance() + "人";

                    StringUtils.setText(placesTv, blance, 5, blance.length() - 6);
                    photoNumberTv.setText(bean.getAlbumCount() + "张");

                    titleTv.setText(bean.getTitle());
                    locationTv.setText(bean.getAddress());
                    // Appended, not replaced, so the viewer list is built from this one response.
                    imgList.addAll(bean.getAlbums());
                    //时间相关字体颜色
                    int color = Color.parseColor("#222222");

                    // The label "来源：" is 3 characters, so the span starts at 3 and covers the
                    // whole venue name.
                    String source = "来源：" + bean.getVenueName();

                    StringUtils.setText(sourceTv, source, 3, source.length() - 3);


                    String time = "培训时间：" + bean.getStrTrainStartTime() + "至" + bean.getStrTrainEndTime();
                    String periods = "计划周期：" + bean.getPlanPeriod() + "期";
                    String hour = "每期课时：" + bean.getClassHour() + "节";
                    String scope = "招生范围：" + bean.getMinimal() + "-" + bean.getMaximum() + "岁";
                    // A cost of 0 shows as free; otherwise the number gets the yuan suffix, e.g.
                    // 80 becomes "费用：80元".
                    String cost = "费用：" + (bean.getCost() == 0 ? "免费" : bean.getCost() + "元");
                    String leader, phone, endTime;
                    // With no teachers the teacher line is left as it is in the layout.
                    if (bean.getTeachers() != null && bean.getTeachers().size() > 0) {
                        int size = bean.getTeachers().size();

                        StringBuffer names = new StringBuffer();
                        //获取所有老师姓名 字符串拼接
                        for (int i = 0; i < size; i++) {
                            names.append(bean.getTeachers().get(i).getName() + ",");

                        }
                        // Drops the trailing comma from the loop: names A and B build "A,B," and
                        // end up as "A,B".
                        String name = names.substring(0, names.length() - 1);
                        String teacher = "培训教师：" + name;
                        StringUtils.setText(teacherTv, teacher, 5, teacher.length() - 5);
                    }
                    leader = "负责人：" + bean.getContact();
                    phone = "联系电话：" + bean.getTel();
                    endTime = "报名结束时间：" + bean.getSignUpEndTime();


                    // The sign-up end line uses a 7-character label, so its value span starts at
                    // 7; these lines share the dark color parsed above.
                    StringUtils.setText(endTimeTv, endTime, 7, endTime.length() - 7, color);

                    StringUtils.setText(timeTv, time, 5, time.length() - 5, color);
                    StringUtils.setText(periodsTv, periods, 5, periods.length() - 5, color);
                    StringUtils.setText(hourTv, hour, 5, hour.length() - 5, color);
                    StringUtils.setText(scopeTv, scope, 5, scope.length() - 5, color);
                    StringUtils.setText(costTv, cost, 3, cost.length() - 3, color);
                    StringUtils.setText(leaderTv, leader, 4, leader.length() - 4, color);
                    // The phone line gets no color argument, unlike the lines before it; the phone
                    // view is also the tap target for dialing.
                    StringUtils.setText(phoneTv, phone, 5, phone.length() - 5);

                    // A rating of 0 is drawn as five stars, so a course with no ratings still
                    // shows a full bar.
                    ratingbar.setStar(bean.getStars() == 0 ? 5f : bean.getStars());
                    evaluateNumTv.setText(bean.getEvaluationCount() + "人评价");
                    // The introduction is rendered as HTML; an empty one shows "暂无", as do empty
                    // requirements below.
                    contentTv.setText(TextUtils.isEmpty(bean.getIntroduction()) ? "暂无" : Html.fromHtml(bean.getIntroduction()));
                    courseRequireTv.setText(TextUtils.isEmpty(bean.getRequirements()) ? "暂无" : bean.getRequirements());

                    courseTimeTv.setText(bean.getClassTime());

                    GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), coverImg);


                    commentNumTv.setText(bean.getCommentCount() + " 留言");

                    commentTv.setText(bean.getCommentCount() + "");
                    likeTv.setText(bean.getLikeCount() + "");
                    collectTv.setText(bean.getCollectionCount() + "");
                    // The server reports each flag as an int where 1 means set; anything else
                    // counts as not set.
                    isLike = bean.getIsLike() == 1;
                    isCollect = bean.getIsCollection() == 1;
                    isAttention = bean.getIsAttention() == 1;

                    if (isLike) {
                        likeTv.setChecked(true);
                    }

                    if (isCollect) {
                        collectTv.setChecked(true);
                    }
                    if (isAttention) {
                        attentionIv.setImageResource(R.drawable.icon_attention_yes);

                    }

                    // A longitude of 0 is taken as no location, so the map icon is removed.
                    if (course.getLongitude() == 0) {
                        mapIv.setVisibility(View.GONE);
                    }


                    // Any parse exception is swallowed and overdue stays false, leaving the button
                    // enabled.
                    boolean overdue = false;
                    try {
                        RxTimeUtils.IsYesterday(course.getStrSignUpEndTime());
                        overdue = RxTimeUtils.isOverdue(course.getSignUpEndTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 报名按钮规则：报名已截止则置灰
                    if (overdue) {
                        // Both rules can apply; the full-places check runs second, so "已招满"
                        // replaces "报名结束" when sign-up has closed and no places remain.
                        applyTv.setText("报名结束");
                        applyTv.setBackgroundResource(R.drawable.common_bt_bg_solid_gray);
                        applyTv.setEnabled(false);
                    }

                    // 报名按钮规则：判断剩余名额是否==0，是则设置置灰
                    if (course.getBalance() == 0) {
                        applyTv.setText("已招满");
                        applyTv.setBackgroundResource(R.drawable.common_bt_bg_solid_gray);
                        applyTv.setEnabled(false);
                    }
                }


            }
        });

    }

    /**
     * Merges a page of comments into commentList; a null response is ignored and leaves the list
     * and the load-more spinner as they were.
     */
    @Override
    public void loadCommentData(CommentBean comment) {
        if (comment != null) {
            int size = comment.datas == null ? 0 : comment.datas.size();

            // Page 1 replaces the whole list, which is how the reload after posting a comment
            // removes stale rows.
            if (pageIndex == 1) {
                commentList.clear();
                refreshLayout.finishRefresh();
                if (comment.datas != null)
                    commentAdapter.addData(comment.datas);
            } else {
                // Later pages are appended one by one; an empty page still ends the load-more
                // spinner.
                refreshLayout.finishLoadMore();
                if (comment.datas != null && comment.datas.size() > 0) {
                    List<CommentBean.comment> datas = comment.datas;
                    for (int i = 0; i < size; i++) {
                        commentList.add(datas.get(i));
                    }
                }
            }
            // Redraws the list after either branch, because the appends above bypass the adapter.
            commentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {

    }

    /**
     * Computes the shown count from the loaded course, never from the current text, so repeated
     * taps cannot drift. Example: loaded with 10 likes and isLike 1, unliking shows 9 and liking
     * again shows 10; loaded with 10 and isLike 0, liking shows 11 and unliking shows 10.
     */
    @Override
    public void postLikeResult() {

        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (course.getIsLike() != 0) {
                likeTv.setText(course.getLikeCount() - 1 + "");
            } else {
                likeTv.setText(course.getLikeCount() + "");
            }

        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (course.getIsLike() != 0) {
                likeTv.setText(course.getLikeCount() + "");
            } else {
                likeTv.setText(course.getLikeCount() + 1 + "");
            }
        }

    }

    /**
     * Uses the same rule as postLikeResult with the collection count: loaded with 5 and
     * isCollection 0, collecting shows 6 and uncollecting shows 5 again.
     */
    @Override
    public void postCollectResult() {
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (course.getIsCollection() != 0) {
                collectTv.setText(course.getCollectionCount() - 1 + "");
            } else {
                collectTv.setText(course.getCollectionCount() + "");
            }
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (course.getIsCollection() != 0) {
                collectTv.setText(course.getCollectionCount() + "");
            } else {
                collectTv.setText(course.getCollectionCount() + 1 + "");
            }
        }
    }

    /**
     * Only swaps the icon and flag; no follower count is shown for the venue.
     */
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

    /**
     * Any data returned from the comment screen reloads from page 1, which clears and refills the
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COMMENT && data != null) {
            pageIndex = 1;
            getP().getComment(activity, id, pageIndex);
        }
    }

    /**
     * Supplies the presenter that getP() returns; it serves the comment, like, collect and
     * attention requests.
     */
    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    /**
     * Shared between the apply handler, which resets it, the dialog checkbox, which sets it, and
     * the confirm action, which reads it.
     */
    private boolean isChecked = false;

    /**
     * Inner class, so it writes the activity's isChecked directly instead of keeping its own
     * state.
     */
    class QMAutoTestDialogBuilder extends QMUIDialog.AutoResizeDialogBuilder {
        private Context mContext;

        public QMAutoTestDialogBuilder(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public View onBuildContent(QMUIDialog dialog, ScrollView parent) {
            // Built fresh each time the dialog shows, with an unticked checkbox that matches the
            // reset done before show().
            View view = LayoutInflater.from(activity).inflate(R.layout.security_commitment_dialog, null);
            TextView textView = view.findViewById(R.id.text);
            CheckBox checkbox = view.findViewById(R.id.checkbox);
            // Every change of the tick is copied to isChecked, so unticking after ticking blocks
            // confirmation again.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    isChecked = b;

                }
            });
            // The guardian safety-commitment text the user must accept before applying.
            textView.setText("为了保证您的孩子安全，形成学校与家庭教育的合力，增强学生的法制观念和安全意识，确保学生正常地学习，健康地成长，请您加强孩子安全教育，认真履行监\n" +
                    "护职责，有下列行为导致学生自身或他人伤害的，家长或监护人应依法承担全部责任：\n\n" +
                    "       1、交通安全监护：要教育孩子在上、放学途中自觉遵守交通规则，自觉按路队行进，注意交通安全，不要在马路上追赶打闹，禁止未满12周岁儿童在道路上\n" +
                    "驾驶自行车等车辆，禁止未满16周岁少年儿童在道路上驾驶电动自行车，严禁中小学生使用机动车、电动自行车上下学，严禁乘坐超载车、酒后驾驶的车、无牌无\n" +
                    "证车，以确保孩子的人身安全。要教育孩子按照学校作息时间到校，不过早到校。小学低段学生和新集镇来校就读学生上、放学家长必须亲自接送。\n\n" +
                    "　　ic_launcher、学生具有危险行为，学校教师已经教育、纠正，但学生不听劝阻，拒不改正的，家长要督促教育、帮其改正。\n\n" +
                    "　　3、学生行为或监护人知道学生有特异体质的，或者患有特定疾病，但未告知学校。\n\n" +
                    "　　4、未成年学生的身体状况、行为、情绪等异常情况，监护人知道或已被学校告知，但未履行相应监护职责。");

            return view;
        }

        /**
         * Returns the activity-wide flag, the same value the confirm action reads.
         */
        public boolean getIsChecked() {
            return isChecked;
        }

    }

    /**
     * Rolls back the page raised by onLoadMore so the failed page is requested again, and stops
     * both spinners because either kind of load may have been running.
     */
    @Override
    public void loadCommentThrowable(Throwable throwable) {
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
