/*
 * Shows civilization-building content as one tab per category, with the categories fetched from a
 * dictionary request. initData creates the title and category lists and calls getFiltrate. On
 * success, getFiltrate fills both lists in the same order and then calls initTabFragment, which
 * creates one CivilizationPageListFragment per category and links the tabs to the ViewPager.
 * initTabFragment depends on that order, because it reads title and categoryList by the same
 * index.
 */
package com.elveza.zgwy.ui.activity.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.R;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.zgwy.ui.fragment.CivilizationPageListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：文明创建
 */

public class CivilizationActivity extends BaseActivity{

    /**
     * Bound by ButterKnife from the activity layout.
     */
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private FragmentAdapter adapter;
    /**
     * Entry i holds the category id under "id" and the display name under "name"; it lines up by
     * index with title.
     */
    private ArrayList<Map<String, String>> categoryList;
    /**
     * Tab labels, lined up by index with categoryList.
     */
    private ArrayList<String> title;

    private List<ScreenBean.VenuesBean> venues;

    @Override
    public int getLayoutId() {
        return R.layout.activity_civilization;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("文明创建");
        categoryList = new ArrayList<>();
        title = new ArrayList<>();
        getFiltrate();
    }

    /**
     * Example: a reply with two entries gives two fragments, with fragment 0 created from entry
     * 0's nodeValue, and two tabs labelled with the entries' display names.
     */
    private void initTabFragment() {
        List<Fragment> fragments = new ArrayList<>();
        int size = title.size();
        for(int i = 0; i < size; i++) {
            fragments.add(CivilizationPageListFragment.newInstance(categoryList.get(i).get("id")));
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);

        for(int i = 0; i < size; i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }

        // A 30 dp gap between tabs in scroll mode, converted to pixels for this screen.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        // Links tab selection to the ViewPager only after the tabs have been added.
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(8));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * 获取筛选项
     */
    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Asks for the child entries of the dictionary node named "1007".
            jsonObject.put("nodeName", "1007");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is taken as a raw string and parsed by hand below.
        HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName").upJson(jsonObject.toString()).execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject root = new JSONObject(bean);
                            JSONObject objects = root.optJSONObject("objects");
                            // Entries are read from objects.list; each entry's nodeValue becomes
                            // its category id and its displayName becomes its tab label.
                            JSONArray list = objects.optJSONArray("list");
                            int length = list.length();
                            for (int  i = 0; i < length; i++) {
                                JSONObject object = (JSONObject) list.opt(i);
                                String id = object.optString("nodeValue");
                                String displayName = object.optString("displayName");

                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", id);
                                map.put("name", displayName);

                                // Both lists are added to together, so they keep the same length
                                // and order.
                                title.add(displayName);
                                categoryList.add(map);
                            }
                            // Called only after the whole list has been parsed; an empty list
                            // gives a pager with no tabs.
                            initTabFragment();
                        } catch (JSONException e) {
                            // Only parsing the raw string can throw here, because the later
                            // lookups use the opt methods; if it throws, no tabs are built.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
