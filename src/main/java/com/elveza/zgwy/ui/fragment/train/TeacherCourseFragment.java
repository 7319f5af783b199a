/*
 * Lists the courses taught by one teacher and opens a course's details when tapped. initData reads
 * the teacher id from the arguments and calls getListRequest, which posts the id and uses Gson to
 * turn the reply's "objects" array into TrainingBean.DatasBean items. Only pull-to-refresh is
 * registered, and it repeats the same request. pageIndex is only ever set to 1, so every
 * successful reply clears the list before filling it.
 */
package com.elveza.zgwy.ui.fragment.train;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.TeacherCourseAdapter;
import com.elveza.zgwy.bean.TrainingBean;
import com.elveza.zgwy.ui.activity.training.TrainingDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherCourseFragment extends BaseListFragment {


    /**
     * Bundle key under which newInstance stores the teacher id that initData reads back.
     */
    private static final String BEAN = "BEAN";//教师id
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    private String teacherId;
    private TeacherCourseAdapter adapter;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place on each reply.
     */
    private List<TrainingBean.DatasBean> list;
    private int pageIndex = 1;

    public static TeacherCourseFragment newInstance(String teacherId) {
        Bundle args = new Bundle();
        args.putString(BEAN, teacherId);
        TeacherCourseFragment pageFragment = new TeacherCourseFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        teacherId = getArguments().getString(BEAN);
        initRecyclerView();
        getListRequest();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        recyclerview.verticalLayoutManager(context);
        adapter = new TeacherCourseAdapter(R.layout.activity_teacher_course_list_item, list);
        recyclerview.setAdapter(adapter);
        // Only refresh is wired and no load-more listener is set, so the list holds whatever a
        // single request returns.
        contentLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Keeps onSuccess on its page-1 path, which clears the list before the new reply is added.
        pageIndex = 1;
        getListRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens the course details with the tapped course's id; position indexes list directly.
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .to(TrainingDetailsActivity.class)
                .launch();
    }

    /**
     * Sends only the teacher id, with no page fields; the method is public, so code outside this
     * fragment can start the same reload.
     */
    public void getListRequest() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("teacherId", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is read as a raw String and parsed by hand below.
        HttpManager.post("/api/courses/v1/pcOrApp-getCourseByTeacher")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {

                    @Override
                    public void onSuccess(String bean) {
                        JSONObject obj = null;
                        try {
                            // Clearing happens before parsing, so a reply that fails to parse
                            // leaves the list empty and the exception is only printed.
                            if (pageIndex == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                contentLayout.finishRefresh();
                            }
                            obj = new JSONObject(bean);
                            // optJSONArray returns null when "objects" is missing or is not an
                            // array, which leads to the outer else branch.
                            JSONArray result = obj.optJSONArray("objects");
                            if (result != null) {
                                int size = result.length();
                                Gson gson = new Gson();
                                if (size > 0) {
                                    xloading.showContent();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject courseobj = result.optJSONObject(i);
                                        // Each element is turned back into text and mapped by
                                        // Gson, so DatasBean fields are filled from matching JSON
                                        // names.
                                        TrainingBean.DatasBean itemBean = gson.fromJson(courseobj.toString(), TrainingBean.DatasBean.class);
                                        list.add(itemBean);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // When the response has no courses the adapter is not
                                    // notified again; the empty view is shown only if the list holds
                                    // nothing.
                                    if (list.size() == 0) {
                                        xloading.showEmpty();
                                    }
                                }
                            } else {
                                // A reply without an "objects" array shows the empty view only if
                                // the list holds nothing.
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


}
