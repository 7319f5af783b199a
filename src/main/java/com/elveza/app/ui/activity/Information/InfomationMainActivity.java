/*
 * Builds a tabbed list of information pages from server-supplied filter data. initData starts
 * getVenue, which posts a query to the params endpoint. Its success callback stores the returned
 * types, builds the venues list with a leading all-venues entry, and then calls initFragment.
 * initFragment creates one InfomationMainFrament per type, puts them in a pager, and links that
 * pager to a scrollable QMUITabSegment. Clicks on back and search arrive through onViewClicked
 * once ButterKnife has bound them in onCreate.
 */
package com.elveza.app.ui.activity.Information;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.fragment.InfomationMainFrament;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 资讯主页
 */

public class InfomationMainActivity extends BaseActivity {
  @BindView(R.id.back) ImageView back;
  @BindView(R.id.radio_news) RadioButton radioNews;
  @BindView(R.id.radio_notice) RadioButton radioNotice;
  @BindView(R.id.radio_activity) RadioButton radioActivity;
  @BindView(R.id.title_group) RadioGroup titleGroup;
  @BindView(R.id.search_iv) ImageView searchIv;
  @BindView(R.id.tabSegment) QMUITabSegment tabSegment;
  @BindView(R.id.contentViewPager) ViewPager contentViewPager;

  private com.elveza.commonlib.adapter.FragmentAdapter newsAdapter;
  private FragmentAdapter noticeAdapter;
  private FragmentAdapter activityAdapter;
  private FragmentAdapter recruitAdapter;

  @BindView(R.id.radio_activity1) RadioButton radioActivity1;

  private String venueId;//场馆id
  private List<ScreenBean.TypesBean> types;//分类
  private List<ScreenBean.VenuesBean> venues;//场馆分类
  private int type = 0;

  @Override public int getLayoutId() {
    // Sets the inherited isHidenTitle flag as a side effect before returning the layout id.
    isHidenTitle = true;
    return R.layout.activity_infomation_main;
  }

  @Override public void initData(Bundle savedInstanceState) {
    venueId = getIntent().getStringExtra("venueId");
    getVenue();
    // onSuccess appends to venues, so the list has to exist by the time the response is delivered.
    venues = new ArrayList<>();
  }

  private void getVenue() {
    BaseJsonObject object = new BaseJsonObject();
    try {
      object.put("key", "1006");
      object.put("areaName", "章贡区");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpManager.post("/api/publics/v1/get-queryParams")
        .upJson(object.toString())
        .execute(ScreenBean.class)
        .subscribe(new ProgressSubscriber<ScreenBean>(activity) {

          @Override public void onSuccess(ScreenBean bean) {

            types = bean.getTypes();
            // The synthetic entry with key "-" and label "全部" goes first, so three server venues
            // give a four-entry list.
            ScreenBean.VenuesBean venueType0 = new ScreenBean.VenuesBean();
            venueType0.setKey("-");
            venueType0.setValue("全部");
            venues.add(venueType0);

            List<ScreenBean.VenuesBean> venueTypes = bean.getVenues();
            for (int i = 0; i < venueTypes.size(); i++) {
              venues.add(venueTypes.get(i));
            }
            initFragment();
          }

          @Override public void onError(ApiException e) {
            // On failure only the progress dialog is dismissed, so no pages or tabs are built.
            dismissDialog();
          }
        });
  }

  private void initFragment() {
    // With a missing or empty type list the pager keeps no adapter and the tab bar stays empty.
    if (types == null) return;
    if (types.size() <= 0) return;
    int size = types.size();
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      // Each type key must parse as an integer or parseInt throws here. The same venues list
      // object is passed to every page's factory.
      fragments.add(InfomationMainFrament.newInstance(Integer.parseInt(types.get(i).getKey()), venues));
      titles.add(types.get(i).getValue());
    }
    newsAdapter = new com.elveza.commonlib.adapter.FragmentAdapter(getSupportFragmentManager(), titles, fragments);
    contentViewPager.setAdapter(newsAdapter);
    for (int i = 0; i < size; i++) {
      tabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
    }

    // The 30 dp value is converted to pixels once and used for both the gap between tabs and the
    // bar's side padding; on a screen of density 3 this is 90 px.
    int space = QMUIDisplayHelper.dp2px(activity, 30);
    tabSegment.setupWithViewPager(contentViewPager);
    tabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
    tabSegment.setHasIndicator(true);
    tabSegment.setItemSpaceInScrollMode(space);
    tabSegment.setPadding(space, 0, space, 0);
    tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
    tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding goes through InfomationMainActivity_ViewBinding, which searches the window's decor
    // view, so the content layout must already be set when super.onCreate returns.
    ButterKnife.bind(this);
  }

  @OnClick({ R.id.back, R.id.search_iv })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.search_iv:
        // Forwards the type field, which starts at 0, as the "type" extra of the search screen.
        Router.newIntent(activity).putInt("type", type).to(InfomationSearchActivity.class).launch();
        break;
      default:
        break;
    }
  }

  @Override protected boolean uploadAddPlatformBrowse() {
    return true;
  }

  @Override protected int getUploadAddPlatformBrowseType() {
    return 12;
  }

  /**
   * Pager adapter driven by a list of types. getItem ignores position and builds every page from
   * the single type field, which is set through the three-argument constructor or setParameter,
   * together with the outer activity's venues.
   */
  public class FragmentAdapter extends FragmentStatePagerAdapter {
    private int type;
    private List<ScreenBean.TypesBean> types;

    public FragmentAdapter(FragmentManager fm, List<ScreenBean.TypesBean> types) {
      super(fm);
      this.types = types;
    }

    public void setParameter(int type) {
      this.type = type;
    }

    public FragmentAdapter(FragmentManager fm, List<ScreenBean.TypesBean> types, int type) {
      super(fm);
      this.types = types;
      this.type = type;
    }

    @Override public Fragment getItem(int position) {
      return InfomationMainFrament.newInstance(type, venues);
    }

    @Override public int getCount() {
      return types.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return types.get(position).getValue();
    }

    /**
     * Returning null means this adapter hands back no saved state for its pages.
     */
    @Override public Parcelable saveState() {
      return null;
    }
  }
}
