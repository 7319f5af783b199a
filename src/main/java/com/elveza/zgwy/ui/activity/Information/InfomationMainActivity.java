/*
 * Main information screen. On start it fetches query parameters, which hold a list of category
 * types and a list of venues. When they arrive, the type values label the four category radio
 * buttons. A "-" entry is put ahead of the venues, and one tab and one pager page are built per
 * venue. Choosing a category radio puts a FragmentAdapter for that category's type on the pager
 * and links the tabs to it again. Every adapter shares the one venues list, so the tabs stay the
 * same across categories. The back button closes the screen and the search icon opens
 * InfomationSearchActivity.
 */
package com.elveza.zgwy.ui.activity.Information;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.ScreenBean;
import com.elveza.zgwy.ui.fragment.InfomationPageListFragment;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class InfomationMainActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.radio_news)
    RadioButton radioNews;
    @BindView(R.id.radio_notice)
    RadioButton radioNotice;
    @BindView(R.id.radio_activity)
    RadioButton radioActivity;
    @BindView(R.id.radio_photo)
    RadioButton radioPhoto;
    @BindView(R.id.title_group)
    RadioGroup titleGroup;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager contentViewPager;
    /**
     * Read by fixed indexes 0 to 3 in initFragment, so when it is non-null it must hold at least
     * four entries.
     */
    private List<ScreenBean.TypesBean> types;
    /**
     * This one list instance is shared by every FragmentAdapter and also supplies the tab titles.
     */
    private List<ScreenBean.VenuesBean> venues;
    /**
     * The notice, activity and photo adapters are built on first selection and then reused; the
     * news adapter is built again on every selection.
     */
    private FragmentAdapter newsAdapter;
    private FragmentAdapter noticeAdapter;
    private FragmentAdapter activityAdapter;
    private FragmentAdapter photoAdapter;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_infomation_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getVenue();
        // onSuccess appends to venues, so the list has to exist before the response comes back.
        venues = new ArrayList<>();
    }

    /*
    * 获取数据类别和场馆分类
    * key  场馆key
    * areaName  区域的名称
    * */
    private void getVenue() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("key", "1006");
            jsonObject.put("areaName", "重庆市");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(activity) {

                    @Override
                    public void onSuccess(ScreenBean bean) {
                        // A null types list is allowed, because initFragment then keeps the radio
                        // buttons' layout labels.
                        types = bean.getTypes();

                        // The entry with key "-" goes first, so tab 0 is placed ahead of the
                        // server's venues. For example, 3 venues from the server give 4 tabs.
                        ScreenBean.VenuesBean venuesBean = new ScreenBean.VenuesBean();
                        venuesBean.setKey("-");
                        venuesBean.setValue("全部");
                        venues.add(venuesBean);

                        List<ScreenBean.VenuesBean> venuesList = bean.getVenues();
                        for (int i = 0; i < venuesList.size(); i++) {
                            venues.add(venuesList.get(i));
                        }

                        // Runs only after venues is filled, because the tab titles and page count
                        // come from it.
                        initFragment();
                    }

                    // On error nothing is built, so the pager and tabs stay empty.
                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    private void initFragment() {
        if (types != null) {
//            0活动 1资讯 2文创 3公告
            radioNews.setText(types.get(1).getValue());
            radioNotice.setText(types.get(3).getValue());
            radioActivity.setText(types.get(0).getValue());
            radioPhoto.setText(types.get(2).getValue());
        }

        // Tab titles follow the order of venues, matching the pager pages that getPageTitle
        // labels.
        List<String> list_Title = new ArrayList<>();

        for (int i=0;i<venues.size();i++){
            list_Title.add(venues.get(i).getValue());
        }

        // The first pager content uses type 0 before any radio button is chosen.
        newsAdapter = new FragmentAdapter(getSupportFragmentManager(), venues,0);
        contentViewPager.setAdapter(newsAdapter);

        for(int i=0;i<list_Title.size();i++){
            tabSegment.addTab(new QMUITabSegment.Tab(list_Title.get(i)));
        }

        // Called after the tabs are added, which links tab selection to the pager's pages.
        tabSegment.setupWithViewPager(contentViewPager);
        tabSegment.setMode(0);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_middle));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

        titleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if(i==radioNews.getId()){
                    // A new news adapter is made each time, so its pages are created again instead
                    // of reused.
                    newsAdapter = new FragmentAdapter(getSupportFragmentManager(), venues ,1);
                    contentViewPager.setAdapter(newsAdapter);
                }else if(i==radioNotice.getId()){
                    if(noticeAdapter ==null){
                        noticeAdapter = new FragmentAdapter(getSupportFragmentManager(), venues ,3);
                    }
                    contentViewPager.setAdapter(noticeAdapter);
                }else if(i==radioActivity.getId()){
                    if(activityAdapter ==null){
                        activityAdapter = new FragmentAdapter(getSupportFragmentManager(), venues ,0);
                    }
                    contentViewPager.setAdapter(activityAdapter);
                }else if(i==radioPhoto.getId()){
                    if(photoAdapter ==null){
                        photoAdapter = new FragmentAdapter(getSupportFragmentManager(), venues ,2);
                    }
                    contentViewPager.setAdapter(photoAdapter);
                }
                // After the pager's adapter changes, the tabs are refreshed and linked again so
                // they follow the new adapter.
                tabSegment.notifyDataChanged();
                tabSegment.setupWithViewPager(contentViewPager);
            }
        });

    }

    @OnClick({R.id.back, R.id.search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_iv:
                Router.newIntent(activity).to(InfomationSearchActivity.class).launch();
                break;
        }
    }

    /**
     * Gives one page per venue. Each page is an InfomationPageListFragment built from the 1-based
     * position, the category type and the venue key. For example, position 0 calls newInstance(1,
     * type, "-").
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<ScreenBean.VenuesBean> mTitles;
        private int type;

        public FragmentAdapter(FragmentManager fm, List<ScreenBean.VenuesBean> titles,int type) {
            super(fm);
            this.mTitles = titles;
            this.type = type;
        }

        @Override
        public Fragment getItem(int position) {
            return InfomationPageListFragment.newInstance(position + 1,type,mTitles.get(position).getKey());
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getValue();
        }

        //不保存页面状态
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
