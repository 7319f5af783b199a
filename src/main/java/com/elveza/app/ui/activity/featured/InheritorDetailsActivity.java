/*
 * Loads an inheritor by the "id" extra, shows the name, level, category and cover in the header,
 * then builds the two tabs from the same reply. The reply is parsed into InheritorDetailsBean.
 * initTabs runs only from the success callback, so the pager has no adapter and no tabs until the
 * request succeeds.
 */
package com.elveza.app.ui.activity.featured;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.InheritorDetailsBean;
import com.elveza.app.ui.fragment.featured.InheritorIntroFragment;
import com.elveza.app.ui.fragment.featured.InheritorProjectFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 非遗传承人详情: the inheritor (extra "id") with two tabs, 传承人简介 and 代表项目.
 */
public class InheritorDetailsActivity extends BaseActivity {
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inheritor_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("传承人");
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("id", getIntent().getStringExtra("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getInheritorInfo")
                .upJson(object.toString())
                .execute(InheritorDetailsBean.class)
                .subscribe(new ProgressSubscriber<InheritorDetailsBean>(activity) {
                    @Override
                    public void onSuccess(InheritorDetailsBean bean) {
                        nameTv.setText(bean.getInheritorName());
                        // Level and category share one line split by " | ", so level A and
                        // category B show as "A | B".
                        levelTv.setText(bean.getLevel() + " | " + bean.getCategoryName());
                        GlideImageLoader.getInstance().displayImage(activity, bean.getFrontCover(), coverImg);
                        // The tabs are built from this bean, so their content is fixed to the
                        // reply received here.
                        initTabs(bean);
                    }
                });
    }

    private void initTabs(InheritorDetailsBean bean) {
        List<String> titles = new ArrayList<>();
        titles.add("传承人简介");
        titles.add("代表项目");
        List<Fragment> fragments = new ArrayList<>();
        // The intro tab gets the introduction text as it came, and the projects tab gets the list
        // built below.
        fragments.add(InheritorIntroFragment.newInstance(bean.getIntroduction()));
        // The projects are copied into a new ArrayList, so a null project list becomes an empty
        // one and the fragment always receives a non-null list.
        ArrayList<InheritorDetailsBean.ProjectBean> projects = new ArrayList<>();
        if (bean.getProject() != null) {
            projects.addAll(bean.getProject());
        }
        fragments.add(InheritorProjectFragment.newInstance(projects));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), titles, fragments));
        // Tab labels are added in the same order as titles and fragments, then setupWithViewPager
        // pairs them with the pages.
        for (String title : titles) {
            tabSegment.addTab(new QMUITabSegment.Tab(title));
        }
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setHasIndicator(true);
    }
}
