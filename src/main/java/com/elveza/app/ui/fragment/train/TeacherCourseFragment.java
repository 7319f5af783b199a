/*
 * Shows one teacher's courses in a pull-to-refresh list and opens a course's details when an item
 * is tapped. The teacher id comes in through the fragment arguments. initData builds the adapter
 * around the shared list field and then posts the id to the courses endpoint. The success callback
 * parses the "objects" array with Gson into that same list and switches the loading view between
 * content and empty. A refresh resets pageIndex to 1, which makes the callback clear the list
 * before appending.
 */
package com.elveza.app.ui.fragment.train;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.TeacherCourseAdapter;
import com.elveza.app.bean.TrainingBean;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherCourseFragment extends BaseListFragment {
	
	@BindView(R.id.recyclerview) PRecyclerView recyclerview;
	@BindView(R.id.contentLayout) SmartRefreshLayout contentLayout;
	@BindView(R.id.xloading) XLoadingView xloading;
	
	/**
	 * Argument key shared by newInstance, which writes the teacher id, and initData, which reads
	 * it back.
	 */
	private static final String BEAN="BEAN";
	
	private TeacherCourseAdapter adapter;
	/**
	 * The adapter is built with this exact list instance, so filling it and calling
	 * notifyDataSetChanged is how the screen updates; only initRecyclerView assigns it.
	 */
	private List<TrainingBean.DatasBean> list;
	/**
	 * When this is 1, the success callback clears the list and ends the refresh animation before
	 * adding the new items.
	 */
	private int pageIndex = 1;
	private String teacherId;
	
	public static TeacherCourseFragment newInstance(String id){
		Bundle bundle=new Bundle();
		bundle.putString(BEAN,id);
        TeacherCourseFragment teacherIntroFragment = new TeacherCourseFragment();
		teacherIntroFragment.setArguments(bundle);
        return teacherIntroFragment;
    }

	@Override
	public int getLayoutId() {
		return R.layout.fragment_teacher_course;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Requires creation through newInstance, since without setArguments getArguments() returns
		// null here.
		teacherId = getArguments().getString(BEAN);
		// Must run before getListRequest, because the response callback writes into list and
		// adapter.
		initRecyclerView();
		getListRequest();
	}
	
	private void initRecyclerView(){
		list=new ArrayList<>();
		recyclerview.verticalLayoutManager(context);
		adapter=new TeacherCourseAdapter(R.layout.activity_teacher_course_list_item,list);
		recyclerview.setAdapter(adapter);
		
		// The fragment itself handles refresh and item clicks through the onRefresh and
		// onItemClick overrides below.
		contentLayout.setOnRefreshListener(this);
		adapter.setOnItemClickListener(this);
	}
	
	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		super.onRefresh(refreshLayout);
		// Resetting to 1 makes the next response replace the list rather than append to it.
		pageIndex = 1;
		getListRequest();
	}
	
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		super.onItemClick(adapter, view, position);
		// The position indexes list directly because the adapter displays that same list.
		Router.newIntent(context)
			  .putString("id", list.get(position).getId()).to(TrainingDetailsActivity.class).launch();
	}

	@Override
    public void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }
	
	public void getListRequest(){
		BaseJsonObject jo = new BaseJsonObject();
		try {
			// A failure here is only logged, and the request is still sent with whatever jo holds.
			jo.put("teacherId", teacherId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The body carries only teacherId, as JSON text.
		PostRequest post = HttpManager.post("/api/courses/v1/pcOrApp-getCourseByTeacher").upJson(jo.toString());
    	post.execute(String.class)
    		.subscribe(new ProgressSubscriber<String>(context){
    			@Override
    			public void onSuccess(String s) {
    				try {
    					// Clearing and finishing the refresh happen before parsing, so even a body
    					// that fails to parse still stops the refresh spinner.
    					if (pageIndex==1) {
        					list.clear();
        					adapter.notifyDataSetChanged();
							contentLayout.finishRefresh();
						}
						
    					JSONObject object = new JSONObject(s) ;
    					JSONArray optJSONArray = object.optJSONArray("objects");
    					// A missing or empty array shows the empty view only when the list holds
    					// nothing; after a refresh the list was just cleared, so it does.
    					if (optJSONArray!=null) {
    						int length = optJSONArray.length();
    						Gson gson=new Gson();
    						if(length>0){
    							xloading.showContent();
    							for (int i = 0; i < length; i++) {
    								// Each element is turned back into a string and parsed by Gson
    								// into one course bean.
    								TrainingBean.DatasBean bean = gson.fromJson(optJSONArray.optJSONObject(i).toString(), TrainingBean.DatasBean.class);
    								list.add(bean);
    							}
    							adapter.notifyDataSetChanged();
    						}else if(list.size()==0){
    							xloading.showEmpty();
    						}
    					}else if(list.size()==0){
							xloading.showEmpty();
						}
    				} catch (JSONException e) {
    					e.printStackTrace();
    					adapter.notifyDataSetChanged();
    					if(list.size()==0){
    						xloading.showEmpty();
    					}
    				}
    			}
    		});
	}
}
