/*
 * Lists art categories as tabs over a pager of AppreciateFragment pages, with a search button in
 * the toolbar. initData seeds title and list with a local "推荐" entry whose id is empty, then
 * requests the category list from the server. Each returned category is appended to both lists in
 * the same order, so tab i, title i and fragment i refer to the same category. Only after that are
 * the fragments and tabs built; if the request or parsing fails, no tabs or pages are created.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.VirtuosityCategoryBean;
import com.elveza.app.ui.fragment.user.AppreciateFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtuosityListActivity extends BaseActivity {

  @BindView(R.id.tabSegment) QMUITabSegment mTabSegment;
  @BindView(R.id.viewpager) ViewPager viewPager;

  private List<String> title;
  private List<VirtuosityCategoryBean> list;
  private FragmentAdapter adapter;

  @Override public int getLayoutId() {
    return R.layout.activity_production_list;
  }

  @Override public void initData(Bundle savedInstanceState) {

    toolbar.setTitle("虔州风韵");
    // 101 is the id the button is added under; a tap opens the search screen.
    toolbar.addRightImageButton(R.drawable.icon_search, 101)
        .setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Router.newIntent(activity)
                .to(VirtuositySearchActivity.class)
                .launch();
          }
        });

    title = new ArrayList<>();
    title.add("推荐");

    list = new ArrayList<>();
    VirtuosityCategoryBean bean = new VirtuosityCategoryBean();
    bean.id = "";
    bean.displayName = "推荐";
    list.add(bean);

    getListData();
  }

  private void initTabFragment() {

    List<Fragment> fragmentList = new ArrayList<>();

    int size = list.size();
    for (int i = 0; i < size; i++) {
      // Each fragment gets its position and category id; the recommended tab at index 0 passes the
      // empty id.
      fragmentList.add(AppreciateFragment.newInstance(i, list.get(i).id));
    }

    // Titles and fragments are handed over as parallel lists, so their sizes must match; both grow
    // together in onSuccess.
    adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragmentList);
    viewPager.setAdapter(adapter);
    for (int i = 0; i < title.size(); i++) {
      mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
    }

    // 30 dp gap between tabs in scrollable mode, applied below.
    int space = QMUIDisplayHelper.dp2px(activity, 30);
    mTabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
    mTabSegment.setupWithViewPager(viewPager);
    mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
    mTabSegment.setItemSpaceInScrollMode(space);
    mTabSegment.setHasIndicator(true);
    mTabSegment.setPadding(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), 0);
    mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
    mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
  }

  private void getListData() {
    BaseJsonObject jsonObject = new BaseJsonObject();
    try {
      // sourceType 0 is the only field sent with the category request.
      jsonObject.put("sourceType", 0);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpManager.post("/api/opusenjoy/v1/pcOrApp-getCategory")
        .upJson(jsonObject.toString())
        .execute(String.class)
        .subscribe(new ProgressSubscriber<String>(activity) {
          @Override public void onError(ApiException e) {
            super.onError(e);
          }

          @Override public void onSuccess(String s) {

            try {
              JSONObject jsonObject = new JSONObject(s);
              // Categories arrive under the "objects" array; optString gives an empty string for a
              // missing id or name.
              JSONArray jsonArray = jsonObject.optJSONArray("objects");
              int length = jsonArray.length();
              for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                VirtuosityCategoryBean contentBean = new VirtuosityCategoryBean();
                contentBean.id = object.optString("id");
                contentBean.displayName = object.optString("displayName");
                title.add(contentBean.displayName);
                list.add(contentBean);
              }

              // Runs after all categories are appended, so the pager is built with the full list.
              initTabFragment();
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }
}
