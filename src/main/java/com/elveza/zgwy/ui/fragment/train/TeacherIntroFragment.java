/*
 * Fills a teacher's profile text views from the TeacherDetailsBean passed through newInstance's
 * argument Bundle. initData reads the bean back and writes a labelled value into each view that
 * TeacherIntroFragment_ViewBinding binds.
 */
package com.elveza.zgwy.ui.fragment.train;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.TeacherDetailsBean;

/**
 * 描述：教练简介
 */
public class TeacherIntroFragment extends BaseListFragment {

    private static final String BEAN = "BEAN";
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.school_tv)
    TextView schoolTv;
    @BindView(R.id.specialty_tv)
    TextView specialtyTv;
    @BindView(R.id.education_tv)
    TextView educationTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.introduce_tv)
    TextView introduceTv;
    private TeacherDetailsBean teacherBean;

    public static TeacherIntroFragment newInstance(TeacherDetailsBean teacherBean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, teacherBean);
        TeacherIntroFragment pageFragment = new TeacherIntroFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_intro;
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        teacherBean = (TeacherDetailsBean) getArguments().getSerializable(BEAN);
        // A sex code of 1 shows 男, and any other value, including 0, shows 女.
        sexTv.setText("性别：" + (teacherBean.getSex() == 1 ? "男" : "女"));
        // String concatenation turns a null field into the text "null" after the label, and the
        // same holds for the next two lines.
        schoolTv.setText("毕业院校：" + teacherBean.getGraduatedSchool());
        specialtyTv.setText("专业：" + teacherBean.getProfession());
        educationTv.setText("学历：" + teacherBean.getEducation());
        // The introduction is parsed as HTML, so its tags are rendered as formatting rather than
        // shown as text.
        introduceTv.setText(Html.fromHtml(teacherBean.getIntroduction()));

    }
}
