/*
 * Builds the training home screen from a single POST request. The request asks for up to 6
 * notices, 9 teachers and 8 courses. Notices fill a vertical marquee and teachers fill a
 * cover-flow, both inside a header view. Courses form the list below that header. teacherList and
 * coursesList are created once and shared by reference with their adapters, so each response
 * clears and refills them in place and then notifies the adapters. Pull-to-refresh repeats the
 * request, clicks open list or detail screens, and the collect checkbox posts a collection and
 * syncs the course's flag with the result.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.CoverFlowAdapter;
import com.elveza.app.adapter.TrainingHomeListAdapter;
import com.elveza.app.bean.TrainHomeBean;
import com.elveza.app.ui.activity.training.CourseListActivity;
import com.elveza.app.ui.activity.training.RecruitMessageDetailsActivity;
import com.elveza.app.ui.activity.training.RecruitMessageListActivity;
import com.elveza.app.ui.activity.training.TeacherListActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.app.weight.RxTextViewVerticalMore;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.coverflow.CoverFlowLayoutManger;
import com.elveza.commonlib.widget.coverflow.RecyclerCoverFlow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Desc 培训
 */
public class TrainFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener {

    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    /**
     * These header views are found by hand in initRecyclerView, because they live in the
     * separately inflated header rather than in the fragment layout.
     */
    RxTextViewVerticalMore infomationTv;
    TextView noticeMore;
    TextView teacherMore;
    private CoverFlowAdapter coverFlowAdapter;
    RecyclerCoverFlow recyclerCoverflow;
    TextView courseMore;
    private TrainingHomeListAdapter adapter;

    /**
     * Sent as the recruitStudentsTop, teacherTop and courseTop values of every request.
     */
    private int noticeNum = 6;
    private int teacherNum = 9;
    private int courseNum = 8;

    /**
     * Must not be reassigned after initRecyclerView, because the adapters hold these exact list
     * instances.
     */
    private List<TrainHomeBean.TeachersBean> teacherList;
    private List<TrainHomeBean.CoursesBean> coursesList;

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        getListRequest();
    }

    private void initRecyclerView() {
        teacherList = new ArrayList<>();
        coursesList = new ArrayList<>();

        // Inflated without a parent; addHeaderView later places it at adapter position 0.
        View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_train_head, null);
        infomationTv = headerView.findViewById(R.id.infomation_tv);
        noticeMore = headerView.findViewById(R.id.notice_more);
        teacherMore = headerView.findViewById(R.id.teacher_more);
        courseMore = headerView.findViewById(R.id.course_more);

        recyclerCoverflow = headerView.findViewById(R.id.recycler_coverflow);
        //去除动画效果，防止频繁刷新数据，有香影
        ((SimpleItemAnimator) recyclerCoverflow.getItemAnimator()).setSupportsChangeAnimations(false);
        coverFlowAdapter = new CoverFlowAdapter(R.layout.fragment_train_home_teacher_item, teacherList);
        recyclerCoverflow.setAdapter(coverFlowAdapter);
        // The highlighted teacher is updated unless the cover-flow is both scrolling and computing
        // layout at that moment.
        recyclerCoverflow.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                if (recyclerCoverflow.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        || !recyclerCoverflow.isComputingLayout()) {
                    coverFlowAdapter.setSelectItem(position);
                }
            }
        });

        adapter = new TrainingHomeListAdapter(R.layout.activity_train_list_item, coursesList);
        adapter.openLoadAnimation(3);
        // With the header at position 0, the course at coursesList index i appears at adapter
        // position i + 1.
        adapter.addHeaderView(headerView);

        //去除动画效果，防止频繁刷新数据，有香影
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // The fragment handles refresh itself: onRefresh runs the base handling and then reloads.
        contentLayout.setOnRefreshListener(this);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        noticeMore.setOnClickListener(this);
        teacherMore.setOnClickListener(this);
        courseMore.setOnClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getListRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // position is used directly as a coursesList index, unlike notifyItemChanged below, which
        // adds 1 for the header.
        Router.newIntent(context).putString("id", coursesList.get(position).getId())
                .to(TrainingDetailsActivity.class).launch();
    }

    //点击收藏
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // An out-of-range position throws here; a null entry just ends the handler.
        final TrainHomeBean.CoursesBean bean = coursesList.get(position);
        if (bean == null) return;
        if (view.getId() == R.id.collect_cbx) {
            final CheckBox collectCheck = (CheckBox) view;
            // Only logged-in users can collect. Otherwise the tap's toggle is undone by forcing
            // the box unchecked and the login prompt is shown.
            if (TokenManager.getInstance().isLogin()) {
                // Sends the course's id, title, cover and cost; the outcome arrives later in
                // getResult.
                CommentRequest.postCollect(context, bean.getId(), 17, bean.getTitle(),
                        bean.getCover(), bean.getCost(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                            @Override
                            public void getResult(boolean isSuccess) {
                                // On success the bean follows the box: checked stores 1 and
                                // unchecked stores 0. The row is then redrawn at position + 1
                                // because of the header.
                                if (isSuccess) {
                                    if (!collectCheck.isChecked()) {
                                        bean.setIsCollection(0);
                                    } else {
                                        bean.setIsCollection(1);
                                    }
                                    TrainFragment.this.adapter.notifyItemChanged(position + 1);
                                } else {
                                    // On failure the box is reset to the bean's last confirmed
                                    // flag (any non-zero value means checked), so the screen never
                                    // shows an unsaved state.
                                    collectCheck.setChecked(bean.getIsCollection() != 0);
                                    showToast("收藏失败");
                                }

                            }
                        });
            } else {
                collectCheck.setChecked(false);
                showNoLogin();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three "more" links fall through and do nothing.
        switch (v.getId()) {
            case R.id.course_more:
                Router.newIntent(context).to(CourseListActivity.class).launch();
                break;
            case R.id.notice_more:
                Router.newIntent(context).to(RecruitMessageListActivity.class).launch();
                break;
            case R.id.teacher_more:
                Router.newIntent(context).to(TeacherListActivity.class).launch();
                break;
        }
    }

    /**
     * 启动公告设置
     */
    private List<View> setUPMarqueeView(List<TrainHomeBean.RecruitStudentsInfosBean> infos) {
        // One TextView per entry, in list order, so marquee index i shows infos.get(i); the click
        // handler relies on this. An empty list yields no views.
        List<View> views = new ArrayList<>();
        //将infos中的数据放入views
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) LayoutInflater.from(context).
                    inflate(R.layout.home_layout_broadcast_textview, null);
            textView.setText(infos.get(i).getTitle());
            views.add(textView);
        }
        return views;
    }

    public void getListRequest() {
        // A JSONException is only logged, and the request still goes out with whatever keys were
        // put before it.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            //请求公告
            jsonObject.put("recruitStudentsTop", noticeNum);
            //请求老师
            jsonObject.put("teacherTop", teacherNum);
            //请求热门课程
            jsonObject.put("courseTop", courseNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response is cached on disk under this fixed key. FIRSTREMOTE asks the network first
        // and uses the cached copy if that fails.
        final String cacheKey = "train";
        PostRequest postRequest =
                HttpManager.post("/api/courses/v1/pcOrApp-getTrainIndex")
                        .upJson(jsonObject.toString()).cacheKey(cacheKey)
                        .cacheMode(CacheMode.FIRSTREMOTE)
                        .cacheDiskConverter(new SerializableDiskConverter());
        postRequest.execute(TrainHomeBean.class).subscribe(new ProgressSubscriber<TrainHomeBean>(context) {
            @Override
            public void onSuccess(TrainHomeBean trainHomeBean) {
                // Only a non-null result changes the screen.
                if (trainHomeBean != null) {
                    contentLayout.finishRefresh();
                    // Both lists are cleared before refilling, so a refresh replaces the data
                    // instead of appending to it. If teachers or courses come back null, that list
                    // stays empty.
                    coursesList.clear();
                    teacherList.clear();
                    //招生信息
                    final List<TrainHomeBean.RecruitStudentsInfosBean> recruitStudentsInfos = trainHomeBean.getRecruitStudentsInfos();
                    // If the notices are null, the previous marquee and its click handler stay as
                    // they were.
                    if (recruitStudentsInfos != null) {
                        List<View> markqueeViews = setUPMarqueeView(recruitStudentsInfos);
                        infomationTv.setViews(markqueeViews);
                        // The listener captures this response's list, so a tapped position maps to
                        // the entry the same index was built from.
                        infomationTv.setOnItemClickListener(new RxTextViewVerticalMore.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                Router.newIntent(TrainFragment.this.context).to(RecruitMessageDetailsActivity.class)
                                        .putString("id", recruitStudentsInfos.get(position).getId())
                                        .launch();
                            }
                        });
                    }
                    //老师信息
                    List<TrainHomeBean.TeachersBean> teachers = trainHomeBean.getTeachers();
                    if (teachers != null) {
                        teacherList.addAll(teachers);
                    }
                    List<TrainHomeBean.CoursesBean> coursesBeans = trainHomeBean.getCourses();
                    if (coursesBeans != null) {
                        coursesList.addAll(coursesBeans);
                    }
                    // Both adapters must be told about the in-place changes, or they keep drawing
                    // the old rows.
                    coverFlowAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train;
    }

}
