/*
 * Builds the video screen: it fetches the category list, puts an "all" entry with an empty id in
 * front, and creates one VideoPageFragment per entry in a ViewPager with a scrollable tab strip.
 * The fields title and list stay parallel, title.get(i) being the display name of list.get(i). Two
 * event bus subscriptions made in initData react to channel edits, by rebuilding the tabs and
 * posting the new selection to the server, and to index events, by selecting a tab. onResume
 * fetches only while list is empty, and onStop releases the video player.
 */
package com.elveza.zgwy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;

import com.gyf.barlibrary.ImmersionBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.FragmentAdapter;
import com.elveza.zgwy.bean.CategoryBean;
import com.elveza.zgwy.bean.event.IntEvent;
import com.elveza.zgwy.bean.event.ListCategoryEvent;
import com.elveza.zgwy.ui.activity.AddChannelActivity;
import com.elveza.zgwy.ui.activity.video.VideoSearchActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频页面
 */
public class VideoFragment extends BaseListFragment {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.add_btn)
    ImageView addBtn;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    /**
     * Filled together in loadListData and cleared together in channelProvider, so index i means
     * the same category in both.
     */
    private ArrayList<String> title;
    private List<CategoryBean.SelectedListBean> list;
    /**
     * The latest category response, passed to AddChannelActivity as extra "bean" and updated when
     * the channel selection changes.
     */
    private CategoryBean categoryBean;
    private FragmentAdapter adapter;
    private ImmersionBar mImmersionBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).
                statusBarColor(R.color.title_bg_color)
                .init();
        // Created here because onResume and both event handlers read these lists.
        title = new ArrayList<>();
        list = new ArrayList<>();
        channelProvider();
        intProvider();
    }


    /**
     * Makes one page per list entry, passing its index and id, so page 0 is the "all" page with an
     * empty id; every call builds a new FragmentAdapter that replaces the old one on the
     * ViewPager.
     */
    private void initTabFragment() {
        List<Fragment> fragments = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            fragments.add(VideoPageFragment.newInstance(i, list.get(i).getId()));
        }

        adapter = new FragmentAdapter(getChildFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < size; i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // Tab spacing in scroll mode is 30dp, and the text size and side padding are converted
        // from dp to pixels as well.
        int space = QMUIDisplayHelper.dp2px(getContext(), 30);
        mTabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        // Links the tab strip to the pager so that selecting a tab and swiping a page keep each
        // other in step.
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setPadding(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    private void getListData() {

        // Cached under "video_category", while refreshData caches the same endpoint under
        // "category", so the two keep separate disk copies.
        HttpManager
                .post("/api/livevod/v1/app-getCategory")
                .cacheKey("video_category")
                .cacheMode(CacheMode.FIRSTREMOTE)//先加载网络请求
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(CategoryBean.class)
                .subscribe(new ProgressSubscriber<CategoryBean>(context) {
                    @Override
                    public void onSuccess(CategoryBean bean) {
                        if (bean != null) {
                            categoryBean = bean;
                            loadListData(bean.getSelectedList());
                            // loadListData appends, so this relies on list being empty, which
                            // onResume checks before calling.
                            initTabFragment();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * 频道栏目重新刷新数据
     */
    private void refreshData() {

        // Only categoryBean is replaced and the adapter notified; the pages and tabs stay as they
        // are.
        HttpManager
                .post("/api/livevod/v1/app-getCategory")
                .cacheKey("category")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(CategoryBean.class)
                .subscribe(new ProgressSubscriber<CategoryBean>(context) {
                    @Override
                    public void onSuccess(CategoryBean bean) {
                        if (bean != null) {
                            categoryBean = bean;
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * 更新栏目
     */
    private void updateCategory(List<CategoryBean.SelectedListBean> myList) {
        // The body has the form {"categoryList": [id, ...]} in the order of myList; a
        // JSONException is only printed and the request is still sent.
        BaseJsonObject request = new BaseJsonObject();
        try {
            JSONArray selectArray = new JSONArray();
            int size = myList.size();
            for (int i = 0; i < size; i++) {
                selectArray.put(myList.get(i).getId());
            }
            request.putOpt("categoryList", selectArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager
                .post("/api/livevod/v1/app-updateCategory")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            // A state of 1 reloads the categories, 107 or 109 asks the user to log
                            // in, and any other value shows the server's msg.
                            JSONObject obj = new JSONObject(bean);
                            obj.optJSONObject("objects");
                            int state = obj.optInt("state");
                            String msg = obj.optString("msg");
                            switch (state) {
                                case 1:
                                    refreshData();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    private void loadListData(List<CategoryBean.SelectedListBean> selectList) {
        // A synthetic first entry with an empty id, so tab 0 always shows every category; for
        // example, selectList [A, B] gives list [全部, A, B] and the same three names in title.
        CategoryBean.SelectedListBean all = new CategoryBean.SelectedListBean();
        all.setDisplayName("全部");
        all.setId("");
        list.add(all);
        // A null selectList throws here.
        for (int i = 0; i < selectList.size(); i++) {
            list.add(selectList.get(i));
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            title.add(list.get(i).getDisplayName());
        }
    }

    @OnClick({R.id.search_iv, R.id.add_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                Router.newIntent(context).to(VideoSearchActivity.class).launch();
                break;
            case R.id.add_btn:
                // categoryBean is passed as it stands, holding the last fetched response or the
                // last channel edit.
                if (TokenManager.getInstance().isLogin())
                    startActivity(new Intent(context, AddChannelActivity.class).putExtra("bean", categoryBean));
                else showNoLogin();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 栏目
     */
    private void channelProvider() {
        // Each edit clears both lists, posts the new selection, stores it in categoryBean and
        // refills the lists before rebuilding the pages; categoryBean must already be set by a
        // successful fetch.
        BusProvider.getBus()
                .toObserverable(ListCategoryEvent.class).subscribe(listCategoryEvent -> {
            title.clear();
            list.clear();
            updateCategory(listCategoryEvent.getData());
            List<CategoryBean.SelectedListBean> data = listCategoryEvent.getData();
            categoryBean.setSelectedList(data);
            loadListData(data);
            // The pages are made again for the new channels, then the tab strip is rebuilt from
            // title.
            initTabFragment();
            // reset drops both the old tabs and the ones initTabFragment just added, so after
            // re-adding each title appears exactly once.
            mTabSegment.reset();
            for (int i = 0; i < title.size(); i++) {
                mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
            }
            mTabSegment.notifyDataChanged();
        });
    }

    private void intProvider() {
        BusProvider.getBus()
                .toObserverable(IntEvent.class).subscribe(intEvent -> {
            // The event index counts real categories from zero; for example, index 2 selects tab
            // 3, the third category after "全部".
            int index = intEvent.getIndex();
            // 第一个标签为"全部"，位置加一
            mTabSegment.selectTab(index + 1);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Since loadListData appends, fetching only while the list is empty keeps resumes from
        // duplicating tabs.
        if (list.size() == 0)
            getListData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared player whenever the fragment stops, so a video on any page stops
        // playing once the screen is no longer shown.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
