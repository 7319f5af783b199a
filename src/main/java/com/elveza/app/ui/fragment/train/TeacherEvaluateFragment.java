/*
 * Builds a two-tab pager of evaluation pages for one teacher. The teacher bean comes from the
 * fragment arguments. For each title, initData adds a tab and an EvaluatePageFragment made with
 * the tab's index and the teacher id. FragmentAdapter pairs titles and pages by index, and the tab
 * segment is then linked to the pager so tabs and pages stay in step.
 */
package com.elveza.app.ui.fragment.train;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.TeacherDetailsBean;
import com.elveza.app.ui.fragment.EvaluatePageFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

public class TeacherEvaluateFragment extends BaseListFragment {
	
	private static final String BEAN = "BEAN";
	
	@BindView(R.id.tabSegment) QMUITabSegment tabSegment;
	@BindView(R.id.viewpager) ViewPager viewpager;
	
	private TeacherDetailsBean teacherBean;

	public static TeacherEvaluateFragment newInstance(TeacherDetailsBean user){
		Bundle bundle=new Bundle();
        bundle.putSerializable(BEAN, user);
        TeacherEvaluateFragment evaluateFragment = new TeacherEvaluateFragment();
        evaluateFragment.setArguments(bundle);
        return evaluateFragment;
    }

	@Override
	public int getLayoutId() {
		return R.layout.fragment_teacher_evaluate;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Requires the bean written by newInstance; without it teacherBean is null and getId below
		// fails.
		teacherBean = (TeacherDetailsBean) getArguments().getSerializable(BEAN);
		List<String> mTitles = new ArrayList<>();
		List<Fragment> mFragments = new ArrayList<>(); 
		String[] titles = new String[]{"全部","晒图"};
		mTitles.add(titles[0]);
		mTitles.add(titles[1]);
		int pageCount = mTitles.size();
		for (int i = 0; i < pageCount; i++) {
			tabSegment.addTab(new QMUITabSegment.Tab(mTitles.get(i)));
			// The loop index doubles as the page type handed to EvaluatePageFragment, so the first
			// title gets 0 and the second gets 1; reordering titles changes which page each tab
			// shows.
			mFragments.add(EvaluatePageFragment.newInstance(i,teacherBean.getId()));
		}
    	
		// The child fragment manager is used because the pages live inside this fragment.
		FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mTitles, mFragments);
		viewpager.setAdapter(adapter);
		
		// 30dp converted to pixels for the gap between tabs in scroll mode.
		int space = QMUIDisplayHelper.dp2px(context, 30);
		tabSegment.setHasIndicator(true);
		tabSegment.setMode(1);
		tabSegment.setItemSpaceInScrollMode(space);
		// By this point the adapter is already attached, so tab selection and page swipes can be
		// linked.
		tabSegment.setupWithViewPager(viewpager);
		tabSegment.setPadding(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), 0);
		tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
		
	}
	
	@Override
    public void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }

}
