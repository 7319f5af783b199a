/*
 * Builds the training home screen: one request fetches recruitment notices, teachers and courses,
 * which fill a header (a vertical scrolling notice list and a cover-flow of teachers) above a
 * vertical course list. initData styles the status bar, builds the views and the adapters over
 * teacherList and coursesList, then sends the request. Each response clears and refills those same
 * list objects, so the adapters only need notifyDataSetChanged. Pull-to-refresh resets the course
 * adapter and repeats the request. Course taps open details, the collect checkbox posts a
 * favourite when logged in, and the "more" links open full list screens.
 */
package com.elveza.zgwy.ui.fragment;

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
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.coverflow.CoverFlowLayoutManger;
import com.elveza.commonlib.widget.coverflow.RecyclerCoverFlow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.CoverFlowAdapter;
import com.elveza.zgwy.adapter.TrainingHomeListAdapter;
import com.elveza.zgwy.bean.TrainHomeBean;
import com.elveza.zgwy.ui.activity.training.CourseListActivity;
import com.elveza.zgwy.ui.activity.training.RecruitMessageDetailsActivity;
import com.elveza.zgwy.ui.activity.training.RecruitMessageListActivity;
import com.elveza.zgwy.ui.activity.training.TeacherListActivity;
import com.elveza.zgwy.ui.activity.training.TrainingDetailsActivity;
import com.elveza.zgwy.utils.CommentRequest;
import com.elveza.zgwy.weight.RxTextViewVerticalMore;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 培训首页
 */

public class TrainFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Sent in getListRequest as recruitStudentsTop, teacherTop and courseTop, the counts of
     * notices, teachers and courses asked for.
     */
    private int noticeNum = 6;
    private int teacherNum = 9;
    private int courseNum = 8;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    /**
     * These header views are looked up by hand in initRecyclerView because they live in the
     * separately inflated header layout, not in the fragment layout that BindView covers.
     */
    RxTextViewVerticalMore infomationTv;
    TextView noticeMore;
    TextView teacherMore;
    TextView courseMore;
    RecyclerCoverFlow recyclerCoverflow;
    private TrainingHomeListAdapter adapter;

    /**
     * Created once and handed to the adapters; afterwards they are only cleared and refilled,
     * never replaced, so each adapter keeps seeing the current data.
     */
    private List<TrainHomeBean.TeachersBean> teacherList;
    private List<TrainHomeBean.CoursesBean> coursesList;

    private ImmersionBar mImmersionBar;
    private CoverFlowAdapter coverFlowAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).
                statusBarColor(R.color.title_bg_color)
                .init();
        initRecyclerView();
        getListRequest();
    }

    private void initRecyclerView() {
        teacherList = new ArrayList<>();
        coursesList = new ArrayList<>();
        // Inflated without a parent and then added to the course adapter as its header, which puts
        // it at adapter position 0 ahead of every course row.
        View headView = LayoutInflater.from(context).inflate(R.layout.fragment_train_head, null);
        infomationTv = (RxTextViewVerticalMore) headView.findViewById(R.id.infomation_tv);
        noticeMore = (TextView) headView.findViewById(R.id.notice_more);
        teacherMore = (TextView) headView.findViewById(R.id.teacher_more);
        courseMore = (TextView) headView.findViewById(R.id.course_more);
        recyclerCoverflow = (RecyclerCoverFlow) headView.findViewById(R.id.recycler_coverflow);
        //讲师
        ((SimpleItemAnimator) recyclerCoverflow.getItemAnimator()).setSupportsChangeAnimations(false);//禁用闪烁动画
        coverFlowAdapter = new CoverFlowAdapter(R.layout.fragment_train_home_teacher_item, teacherList);
        recyclerCoverflow.setAdapter(coverFlowAdapter);
        // 监听选中
        recyclerCoverflow.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                // The position reaches the adapter unless the view is both scrolling and in the
                // middle of a layout pass.
                if (recyclerCoverflow.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recyclerCoverflow.isComputingLayout()) {
                    //选中时的position
                    coverFlowAdapter.setSelectItem(position);
                }
            }
        });
        // Starts the cover flow on the first teacher; the list is still empty here and is filled
        // by the response.
        recyclerCoverflow.scrollToPosition(0);

        //最近课程
        adapter = new TrainingHomeListAdapter(R.layout.activity_train_list_item, coursesList);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // With this header, a course at coursesList index i sits at adapter position i + 1, which
        // the collect callback accounts for.
        adapter.addHeaderView(headView);
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);//禁用闪烁动画
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);

        // This fragment is the refresh listener, so a pull lands in onRefresh below.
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
        adapter.refresh();
        // The pull indicator stops only in onSuccess, and only when a non-null bean arrives.
        getListRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into coursesList.
        super.onItemClick(adapter, view, position);
        // 课程详情

        Router.newIntent(context)
                .putString("id", coursesList.get(position).getId())
                .to(TrainingDetailsActivity.class)
                .launch();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ((CheckBox) view).setChecked(false);
        switch (view.getId()) {
            // 收藏
            case R.id.collect_cbx:
                if (TokenManager.getInstance().isLogin()) {
                    // Posts the favourite with the course id, the type code 17, title, cover, cost
                    // and cover again; the outcome arrives later through the callback.
                    CommentRequest.postCollect(context,
                            coursesList.get(position).getId(),
                            17,
                            coursesList.get(position).getTitle(),
                            coursesList.get(position).getCover(),
                            coursesList.get(position).getCost(),
                            coursesList.get(position).getCover(),
                            new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // 列表带头布局，位置加一
                                        adapter.setCollectSelect(position + 1);
                                    } else {
                                        showToast("收藏失败");

                                    }
                                }
                            });
                } else {
                    // Without a login no request is sent and the box stays unchecked.
                    showNoLogin();
                }
                break;
            default:

        }
    }

    // 更多列表跳转
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notice_more: //招生公告列表
                Router.newIntent(context).to(RecruitMessageListActivity.class).launch();
                break;
            case R.id.teacher_more://讲师列表
                Router.newIntent(context).to(TeacherListActivity.class).launch();
                break;
            case R.id.course_more://课程列表
                Router.newIntent(context).to(CourseListActivity.class).launch();
                break;
            default:

        }
    }

    /**
     * Makes one TextView per notice from the broadcast layout with its title, in input order, so a
     * click position in the scrolling view is also an index into the notice list; an empty list
     * gives no views.
     */
    private List<View> setUPMarqueeView(List<TrainHomeBean.RecruitStudentsInfosBean> infomationTitle) {
        List<View> views = new ArrayList<>();
        int size = infomationTitle.size();
        for (int i = 0; i < size; i++) {
            //设置滚动的单个布局
            TextView moreView = (TextView) LayoutInflater.from(context).inflate(R.layout.home_layout_broadcast_textview, null);
            //初始化布局的控件
            moreView.setText(infomationTitle.get(i).getTitle());
            //添加到循环滚动数组里面去
            views.add(moreView);
        }
        return views;
    }

    /**
     * 获取列表请求
     */
    public void getListRequest() {
        // A JSONException here is only printed and the request is still sent with whatever fields
        // were set.
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("recruitStudentsTop", noticeNum);
            request.put("teacherTop", teacherNum);
            request.put("courseTop", courseNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // FIRSTREMOTE tries the network first and falls back to the disk copy stored under key
        // "train", which the serializable converter writes and reads.
        HttpManager
                .post("/api/courses/v1/pcOrApp-getTrainIndex")
                .upJson(request.toString())
                .cacheKey("train")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(TrainHomeBean.class)
                .subscribe(new ProgressSubscriber<TrainHomeBean>(context) {
                    @Override
                    public void onSuccess(TrainHomeBean bean) {
                        // A null bean changes nothing, not even the refresh indicator.
                        if (bean != null) {
                            contentLayout.finishRefresh();
                            coursesList.clear();
                            teacherList.clear();
                            // Declared final so the click listener below can capture it and look
                            // up the tapped notice's id by position.
                            final List<TrainHomeBean.RecruitStudentsInfosBean> recruitStudentsInfos = bean.getRecruitStudentsInfos();
                            if (recruitStudentsInfos != null) {
                                List<View> views = setUPMarqueeView(recruitStudentsInfos);
                                infomationTv.setViews(views);
                                infomationTv.setOnItemClickListener(new RxTextViewVerticalMore.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) { // 招生公告详情
                                        Router.newIntent(context)
                                                .putString("id", recruitStudentsInfos.get(position).getId())
                                                .to(RecruitMessageDetailsActivity.class)
                                                .launch();
                                    }
                                });
                            }
                            // A missing teacher or course list leaves the matching list empty
                            // after the clears above.
                            List<TrainHomeBean.TeachersBean> teachers = bean.getTeachers();
                            if (teachers != null) {
                                teacherList.addAll(teachers);
                            }
                            List<TrainHomeBean.CoursesBean> courses = bean.getCourses();
                            if (courses != null) {
                                coursesList.addAll(courses);
                            }
                            // Both adapters are told after both lists are refilled, so the header
                            // cover flow and the course rows show the same response.
                            coverFlowAdapter.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover a resume before the views and adapters exist.
        if (recyclerCoverflow != null && coverFlowAdapter != null) {
            coverFlowAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the status bar styling set up in initData.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }
}
