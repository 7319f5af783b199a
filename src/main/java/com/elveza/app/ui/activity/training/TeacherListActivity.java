/*
 * Shows a paged teacher list that can be narrowed by venue, category and a count range. initData
 * fills the local filter options, then asks the presenter for page 1 and for the server's filter
 * options. The presenter answers through loadListData and getFiltrateResult. Pull-to-refresh and
 * every filter choice reset pageIndex to 1, while load-more increments it. loadListData uses
 * pageIndex to decide whether to replace or extend the list. Tapping a row opens
 * TeacherDetailsActivity with that teacher's id.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.TeacherAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.TeacherBean;
import com.elveza.app.ui.present.TeacherListPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherListActivity extends BaseActivity<TeacherListPresent> {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;

    @BindView(R.id.xloading)
    XLoadingView xloading;

    @BindView(R.id.title_line)
    LinearLayout titleLine;

    /**
     * The current selection is sent with every list request; "-" equals the key of each option
     * list's first entry, which is the unfiltered choice.
     */
    private int selectSort = 0;//排序
    private String selectCategory = "-";
    private String selectVenue = "-";
    private String selectNum = "-";





    private TeacherAdapter adapter;

    /**
     * Backs the adapter directly: rows are added to or cleared from this instance in place and
     * then the adapter is notified, so it must not be replaced.
     */
    private List<TeacherBean.DatasBean> list;

    private QMUIBottomSheet bottomSheet;


    /**
     * Each option is a map with "key", the value sent in requests, and "value", the label the
     * popup shows.
     */
    private ArrayList<Map<String, String>> venueList;
    private ArrayList<Map<String, String>> categoryList;
    private ArrayList<Map<String, String>> numList;
    private ArrayList<Map<String, String>> stateList;


    /**
     * Pages are 1-based; page 1 means replace the list, any higher page means append to it.
     */
    private int pageIndex = 1;


    @Override
    public TeacherListPresent newP() {
        return new TeacherListPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("师资力量");
        initFiltrate();
        initRecyclerView();
        // initFiltrate must run before getFiltrate, so the server's venues and types land after
        // the default entry in each list.
        getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
        getP().getFiltrate();
    }

    /**
     * Venue and category start with only the "-" default and are filled later by
     * getFiltrateResult, while the count list is complete here with keys "-", "1", "2" and "3";
     * stateList stays empty.
     */
    private void initFiltrate() {
        venueList = new ArrayList<>();
        categoryList = new ArrayList<>();
        numList = new ArrayList<>();
        stateList = new ArrayList<>();
        Map<String, String> map1 = new HashMap<>();
        map1.put("key", "-");
        map1.put("value", "全部");
        venueList.add(map1);
        Map<String, String> map2 = new HashMap<>();
        map2.put("key", "-");
        map2.put("value", "全部");
        categoryList.add(map2);
        Map<String, String> map3 = new HashMap<>();
        map3.put("key", "-");
        map3.put("value", "不限");

        Map<String, String> map4 = new HashMap<>();
        map4.put("key", "1");
        map4.put("value", "小于5次");

        Map<String, String> map5 = new HashMap<>();
        map5.put("key", "2");
        map5.put("value", "5-10次");

        Map<String, String> map6 = new HashMap<>();
        map6.put("key", "3");
        map6.put("value", "10次以上");
        numList.add(map3);
        numList.add(map4);
        numList.add(map5);
        numList.add(map6);


    }


    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new TeacherAdapter(R.layout.activity_teacher_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The activity itself receives refresh, load-more and row-click callbacks.
        contentLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page is advanced before the request; loadListData steps it back if the response is
        // null.
        pageIndex++;
        getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
    }

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Each popup is built on its first tap and then reused, so its highlighted
                // selection survives between openings.
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(activity, filter1Listener, venueList);
                }
                changePopuwindowState(filter1PopuWindow, filter1, titleLine);
                break;
            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(activity, filter2Listener, categoryList);
                }
                changePopuwindowState(filter2PopuWindow, filter2, titleLine);
                break;
            case R.id.filter3:
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(activity, filter3Listener, numList);
                }
                changePopuwindowState(filter3PopuWindow, filter3, titleLine);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The position indexes the same list the adapter shows, so it maps to the tapped row's
        // teacher.
        Router.newIntent(activity)
                .putString("id", list.get(position).getId())
                .to(TeacherDetailsActivity.class)
                .launch();
    }

    /**
     * Ends whichever gesture is running: page 1 clears the list and finishes the refresh, while
     * later pages finish load-more. A non-empty page is appended and shows the content. An empty
     * page shows the empty view only if nothing is listed yet.
     */
    public void loadListData(TeacherBean data) {
        if (pageIndex == 1) {
            list.clear();
            contentLayout.finishRefresh();
        } else {
            contentLayout.finishLoadMore();
        }
        if (data != null) {
            int length = data.getDatas().size();
            if (length > 0) {
                xloading.showContent();
                for (int i = 0; i < length; i++) {
                    list.add(data.getDatas().get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        } else {
            // A null response undoes the page step: on page 3 pageIndex drops back to 2, so the
            // next load-more asks for page 3 again. Page 1 stays at 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            if (list.size() == 0) {
                xloading.showEmpty();
            }
        }
    }

    /**
     * Appends the server's venues and types after the default entries; the count list is left as
     * it is, and a null result adds nothing.
     */
    public void getFiltrateResult(ScreenBean data) {
        if (data != null) {
            List<ScreenBean.VenuesBean> venues = data.getVenues();
            int length = venues.size();
            for (int i = 0; i < length; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", venues.get(i).getKey());
                map.put("value", venues.get(i).getValue());
                venueList.add(map);
            }
            List<ScreenBean.TypesBean> types = data.getTypes();
            int length2 = types.size();
            for (int i = 0; i < length2; i++) {
                Map<String, String> map2 = new HashMap<>();
                map2.put("key", types.get(i).getKey());
                map2.put("value", types.get(i).getValue());
                categoryList.add(map2);
            }
        }
    }


    /***********SelectPopuWindow************************************************/
    private SelectPopuWindow filter1PopuWindow;
    /**
     * Each popup is created in onViewClicked and is referenced by its listener below, which only
     * fires once that popup exists.
     */
    private SelectPopuWindow filter2PopuWindow;
    private SelectPopuWindow filter3PopuWindow;


    /**
     * 筛选的监听
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A new venue restarts at page 1, so loadListData replaces the list instead of
            // appending. The key is marked in the popup and stored before the request uses it.
            pageIndex = 1;
            filter1PopuWindow.getAdapter().setSelectItem(venueList.get(position).get("key"));
            selectVenue = venueList.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
        }
    };
    /**
     * Same flow as the venue listener, applied to the category options and selectCategory.
     */
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter2PopuWindow.getAdapter().setSelectItem(categoryList.get(position).get("key"));
            selectCategory = categoryList.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
        }
    };
    /**
     * Same flow again for the count ranges: a choice of "2" sends selectNum "2" along with the
     * current venue and category.
     */
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter3PopuWindow.getAdapter().setSelectItem(numList.get(position).get("key"));
            selectNum = numList.get(position).get("key");
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectVenue, selectCategory, selectNum, selectSort, pageIndex);
        }
    };

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 7;
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }
}
