/*
 * Shows the news of one venue as tabs. It first asks get-queryParams for the news types and waits
 * for the reply. It then builds one InfomationPageListFragment per type, passing the tab index,
 * the type's key parsed as an int, and the venueId extra. The fragments go into a FragmentAdapter
 * on the ViewPager, and the tab segment is linked to that pager. Nothing is shown until the reply
 * arrives, and a reply without types leaves the screen empty.
 */
package com.elveza.app.ui.activity.Information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.fragment.InfomationPageListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Desc 场馆资讯: the news of one venue (extra "venueId"), one tab per news type.
 */
public class InfomationMinorActivity extends BaseActivity {

    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager contentViewPager;

    private String venueId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_minor;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("场馆资讯");
        // May be null if the extra is missing; it is passed on to each tab fragment unchanged.
        venueId = getIntent().getStringExtra("venueId");
        getTypes();
    }

    private void getTypes() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            // The request sends only this fixed key.
            object.put("key", "1006");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(object.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(activity) {
                    @Override
                    public void onSuccess(ScreenBean bean) {
                        // A null bean or a null types list builds no tabs and shows nothing to the
                        // user.
                        if (bean != null && bean.getTypes() != null) {
                            initFragment(bean.getTypes());
                        }
                    }
                });
    }

    private void initFragment(List<ScreenBean.TypesBean> types) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            // Each type's key must be a numeric string, because Integer.parseInt throws
            // NumberFormatException otherwise. The loop index i is passed along with it as the
            // tab's position.
            fragments.add(InfomationPageListFragment.newInstance(i, Integer.parseInt(types.get(i).getKey()), venueId));
            // Titles are added in the same order as the fragments, so tab i and page i describe
            // the same type.
            titles.add(types.get(i).getValue());
        }
        // The adapter is set before the tabs are linked, so the pager already has its pages when
        // setupWithViewPager runs.
        contentViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), titles, fragments));
        for (String title : titles) {
            tabSegment.addTab(new QMUITabSegment.Tab(title));
        }
        tabSegment.setupWithViewPager(contentViewPager);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }
}
