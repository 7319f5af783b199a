/*
 * Builds the tabbed room list in two steps: initData adds the "全部" page with an empty category id
 * and requests the categories, and the response adds one page per category before initTabs builds
 * the pager and the tab bar. title and fragments are filled only by addPage, which adds to both,
 * so entry i of one always belongs with entry i of the other. initTabs is called on success or on
 * error, so every page must be added before it runs.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.qcloud.live.bean.TrailerCategoryBean;
import com.qcloud.live.fragment.LivePageFragment;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 直播（直播首页 › 更多）: all live rooms, one LivePageFragment per category after a leading "全部" tab.
 * The search button opens the live search.
 */
public class LiveActivity extends BaseActivity {

    @BindView(R2.id.mTabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab names, kept index for index with fragments.
     */
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("直播");
        // 101 is the id given to the search button.
        toolbar.addRightImageButton(R.drawable.icon_search, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity).to(LiveSearchActivity.class).launch();
            }
        });
        addPage("全部", "");
        getCategory();
    }

    private void addPage(String name, String id) {
        title.add(name);
        // The number passed is the page's position, read before the add: "全部" gets 0 and the first
        // category 1.
        fragments.add(LivePageFragment.newInstance(fragments.size(), id));
    }

    /**
     * Categories of the dictionary node 2004. Without them only the "全部" tab is shown.
     */
    private void getCategory() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("nodeName", "2004");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(object.toString())
                .execute(TrailerCategoryBean.class)
                .subscribe(new ProgressSubscriber<TrailerCategoryBean>(activity) {
                    @Override
                    public void onSuccess(TrailerCategoryBean bean) {
                        if (bean != null) {
                            for (TrailerCategoryBean.TrailerCategoryChildBean child : bean.getList()) {
                                addPage(child.getDisplayName(), child.getId());
                            }
                        }
                        initTabs();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Without this call the pager would have no adapter and no tabs after a
                        // failed request.
                        initTabs();
                    }
                });
    }

    private void initTabs() {
        // The adapter takes both lists as they are now; pages added after this call would get no
        // tab.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), title, fragments));
        // Tabs are added in title order, so tab i matches fragment i in the adapter.
        for (String name : title) {
            mTabSegment.addTab(new QMUITabSegment.Tab(name));
        }
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }
}
