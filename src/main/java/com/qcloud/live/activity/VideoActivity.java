/*
 * Shows videos grouped into category tabs. initData sets the toolbar title from the intent, adds a
 * search button that opens VideoSearchActivity, and posts one request for the category list. On a
 * successful response, loadListData fills the parallel list and title collections, starting with
 * an "all" entry whose id is empty. initTabFragment then builds one VideoPageFragment per entry,
 * so tab i, page i and list entry i share one index. Leaving the foreground releases the shared
 * video player.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.qcloud.live.bean.TrailerCategoryBean;
import com.qcloud.live.fragment.VideoPageFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@Route(path = "/live/video")
public class VideoActivity extends BaseActivity {

    /**
     * Intent extra key that initData reads for the toolbar title, so callers must put the title
     * string under this key.
     */
    public static final String TITLE_KEY = "title";

    @BindView(R2.id.mTabSegment)
    QMUITabSegment mTabSegment;

    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    @BindView(R2.id.addBtn)
    ImageView addBtn;

    /**
     * Tab labels, kept index-aligned with list. Only loadListData fills the two, and it always
     * adds to both together.
     */
    private ArrayList<String> title;
    private List<TrailerCategoryBean.TrailerCategoryChildBean> list;

    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 11;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra(TITLE_KEY));
        toolbar.addRightImageButton(R.drawable.icon_search, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity).to(VideoSearchActivity.class).launch();
            }
        });

        // Both collections must exist before getListData runs, because its success callback
        // appends to them.
        title = new ArrayList<>();
        list = new ArrayList<>();
        getListData();
    }

    /**
     * Must run after loadListData, because it reads this.list and title by the same index, so both
     * must have the same length. The local list shadows the field: this.list holds the categories
     * and list holds the fragments. Each fragment gets its position and category id, so index 0
     * gets the empty id of the "all" entry.
     */
    private void initTabFragment() {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0, len = this.list.size(); i < len; i++) {
            list.add(VideoPageFragment.newInstance(i, this.list.get(i).getId()));
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), title, list);
        viewPager.setAdapter(adapter);
        for (int i = 0, len = this.list.size(); i < len; i++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(title.get(i));
            mTabSegment.addTab(tab);
        }

        // Tab styling uses a 30 dp gap between tabs in scrollable mode, 14 dp text and 10 dp side
        // padding. setupWithViewPager links tab selection and page swipes.
        int space = QMUIDisplayHelper.dp2px(this, 30);
        mTabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setPadding(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * Requests the first-level category list. Tabs are built only on a non-null success. An error
     * shows a message and leaves the pager without an adapter.
     */
    private void getListData() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            //类别-获取一级列表
            object.put("nodeName", "2004");
            object.put("venueId", null);
            object.put("areaId", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(object.toString());
        request.execute(TrailerCategoryBean.class).subscribe(new ProgressSubscriber<TrailerCategoryBean>(activity) {
            @Override
            public void onSuccess(TrailerCategoryBean o) {
                // A null body neither builds tabs nor shows a message, so the screen stays without
                // tabs.
                if (o != null) {
                    loadListData(o.getList());
                    initTabFragment();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Appends the "all" entry with an empty id first, then each returned category in order. For
     * example, a response with 3 categories yields 4 tabs and 4 pages. It appends to the fields
     * rather than replacing them.
     */
    private void loadListData(List<TrailerCategoryBean.TrailerCategoryChildBean> list) {
        TrailerCategoryBean.TrailerCategoryChildBean childBean = new TrailerCategoryBean.TrailerCategoryChildBean();
        childBean.setDisplayName("全部");
        childBean.setId("");
        this.list.add(childBean);
        title.add("全部");
        for (TrailerCategoryBean.TrailerCategoryChildBean bean : list) {
            this.list.add(bean);
            title.add(bean.getDisplayName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared player when the activity stops, so playback started in a page
        // fragment does not go on behind other screens.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
