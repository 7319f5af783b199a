/*
 * Shows a teacher's evaluations as two tabs over a ViewPager. newInstance stores the
 * TeacherDetailsBean in the argument Bundle, and initData reads it back. initData then builds one
 * title and one EvaluatePageFragment for each tab, passing the tab index and the teacher id. It
 * hands both lists to a FragmentAdapter on the child fragment manager and links the QMUITabSegment
 * to the pager.
 */
package com.elveza.zgwy.ui.fragment.train;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.FragmentAdapter;
import com.elveza.zgwy.bean.TeacherDetailsBean;
import com.elveza.zgwy.ui.fragment.EvaluatePageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：教练评价
 */
public class TeacherEvaluateFragment extends BaseListFragment{

    private static final String BEAN = "BEAN";

    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private TeacherDetailsBean teacherBean;

    /**
     * The bean is stored as a Serializable under BEAN, so it survives fragment recreation and is
     * read back only through getArguments.
     */
    public static TeacherEvaluateFragment newInstance(TeacherDetailsBean teacherBean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, teacherBean);
        TeacherEvaluateFragment pageFragment = new TeacherEvaluateFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_evaluate;
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; the bean must be present because its id is
        // read for every page below.
        teacherBean = (TeacherDetailsBean) getArguments().getSerializable(BEAN);
        List<String> list = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        list.add("全部");
        list.add("晒图");

        // The loop index doubles as the page index passed to each EvaluatePageFragment, so tab 0
        // maps to page 0 and tab 1 to page 1. Titles and fragments must stay in the same order.
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(list.get(i)));
            fragments.add(EvaluatePageFragment.newInstance(i,teacherBean.getId()));
        }

        // The child fragment manager makes this fragment the owner of the pages, so they go with
        // it.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(),list,fragments);

        viewpager.setAdapter(adapter);
        // 30 dp is converted to pixels for the current screen density, and the same value serves
        // as item spacing and as left and right padding.
        int space = QMUIDisplayHelper.dp2px(context, 30);
        tabSegment.setHasIndicator(true);
        tabSegment.setMode(1);
        tabSegment.setItemSpaceInScrollMode(space);
        // Linking happens after setAdapter, so the pager already has its pages when the tabs and
        // swipes are tied together.
        tabSegment.setupWithViewPager(viewpager);
        tabSegment.setPadding(space,0,space,0);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

    }
}
