/*
 * Shows a paged list of training courses that can be filtered by venue, category and area, and
 * opens a course's details on tap. Every list request goes through the presenter and carries the
 * three selected filter keys, selectSort and pageIndex. loadListData takes each returned page and
 * uses pageIndex to decide whether to replace or append. Each filter button toggles its own lazily
 * built SelectPopuWindow, which is backed by a key/value list. That list starts with a single '-'
 * entry, and getFiltrateResult adds the fetched options after it. Choosing an entry stores its
 * key, resets to page 1 and requests again.
 */
package com.elveza.app.ui.activity.training;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.adapter.TrainingListAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.TrainingBean;
import com.elveza.app.ui.present.TrainingListPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseListActivity extends BaseActivity<TrainingListPresent> {
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backs the adapter. loadListData clears it when page 1 arrives and appends later pages, and
     * onItemClick reads it by row position.
     */
    private List<TrainingBean.DatasBean> list;
    private TrainingListAdapter adapter;
    /**
     * Page number sent with every request. Because 1 marks a fresh load, loadListData uses it to
     * choose between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * The three selection fields start at '-', the same key as the first entry in each filter
     * list. Each one is sent as-is in every list request.
     */
    private String selectCategory = "-";//课程类型状态
    private String selectVenue = "-";//所属场馆
    private String selectArea = "-";//所属区域
    /**
     * Never assigned in this class, so every request sends 0.
     */
    private int selectSort;
    /**
     * Maps hold 'key', which is what a request sends, and 'value', the label. initRecyclerView
     * seeds venue, category and area with one '-' entry, and getFiltrateResult appends the fetched
     * options.
     */
    private ArrayList<Map<String, String>> venueList;
    private ArrayList<Map<String, String>> categoryList;
    private ArrayList<Map<String, String>> areaList;
    private ArrayList<Map<String, String>> stateList;

    /**
     * Each popup is created on the first tap of its filter button and reused after that.
     */
    private SelectPopuWindow filter1PopuWindow;//筛选栏
    private SelectPopuWindow filter2PopuWindow;//筛选栏
    private SelectPopuWindow filter3PopuWindow;//筛选栏

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("课程列表");
        toolbar.addRightImageButton(R.drawable.icon_search, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(CourseSearchActivity.class).launch();
            }
        });
        initRecyclerView();
        // The first load asks for page 1 with all three filters at '-' and sort 0. The filter
        // options are fetched separately right after.
        getP().getListRequest(selectVenue, selectCategory, selectArea, selectSort, pageIndex);
        //获取筛选栏的筛选内容
        getP().getFiltrate();
    }

    /**
     * initData calls this before any request is made, because loadListData and getFiltrateResult
     * write into the lists created here.
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        // Five empty items stay in the list until a non-null page 1 result makes loadListData
        // clear them.
        for (int i = 0; i < 5; i++) {
            list.add(new TrainingBean.DatasBean());
        }

        //筛选栏的内容
        venueList = new ArrayList<>();
        categoryList = new ArrayList<>();
        areaList = new ArrayList<>();
        stateList = new ArrayList<>();
        // The '-' key matches the initial value of the selection fields, so picking this entry
        // restores the unfiltered request.
        Map<String, String> venuemap = new HashMap<>();
        venuemap.put("key", "-");
        venuemap.put("value", "全部");
        venueList.add(venuemap);
        Map<String, String> categorymap = new HashMap<>();
        categorymap.put("key", "-");
        categorymap.put("value", "全部");
        categoryList.add(categorymap);
        Map<String, String> areamap = new HashMap<>();
        areamap.put("key", "-");
        areamap.put("value", "全部");
        areaList.add(areamap);


        adapter = new TrainingListAdapter(R.layout.activity_training_list_item, list, false);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        // Passing this compiles only because BaseActivity implements these listener interfaces.
        // onRefresh, onLoadMore and onItemClick below handle the callbacks.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * All three cases follow the same toggle. The popup is built once, with a dismiss listener
     * that restores the idle text color and arrow. If it is showing it is closed; otherwise the
     * button is highlighted and the popup shown.
     */
    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(activity, filter1Listener, venueList);
                    filter1PopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            filter1.setTextColor(getResources().getColor(R.color.common_text_color));
                            filter1.setDrawable(2, getResources().getDrawable(R.drawable.icon_screen_no), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                        }
                    });
                }
                if (filter1PopuWindow.isShowing()) {
                    filter1PopuWindow.dismiss();
                    filter1.setTextColor(getResources().getColor(R.color.common_text_color));
                    filter1.setDrawable(2, getResources().getDrawable(R.drawable.icon_screen_no), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));

                } else {
                    filter1.setTextColor(getResources().getColor(R.color.theme_color));
                    filter1.setDrawable(2, getResources().getDrawable(R.drawable.icon_screen_yes), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                    // Below Android 7.0 the popup drops down from titleLine with a 20px vertical
                    // offset. From 7.0 on it is placed at an absolute screen y equal to the tapped
                    // button's top plus its height. For example, a button at y=300 with height 120
                    // puts the popup at y=420.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter1PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] a = new int[2];
                        view.getLocationOnScreen(a);
                        int py = a[1];
                        filter1PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, py + view.getHeight());
                    }
                }
                break;
            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(activity, filter2Listener, categoryList);
                    filter2PopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            filter2.setTextColor(getResources().getColor(R.color.common_text_color));
                            filter2.setDrawable(2, getResources().getDrawable(R.drawable.icon_screen_no), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                        }
                    });
                }
                if (filter2PopuWindow.isShowing()) {
                    filter2PopuWindow.dismiss();
                    filter2.setTextColor(getResources().getColor(R.color.common_text_color));
                    filter2.setDrawable(2, getResources().getDrawable(R.drawable.icon_screen_no), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                } else {
                    filter2.setTextColor(getResources().getColor(R.color.theme_color));
                    filter2.setDrawable(2, getResources().getDrawable(R.drawable.icon_screen_yes), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter2PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] a = new int[2];
                        view.getLocationOnScreen(a);
                        int py = a[1];
                        filter2PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, py + view.getHeight());
                    }
                }
                break;
            case R.id.filter3:
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(activity, filter3Listener, areaList);
                    filter3PopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            filter3.setTextColor(getResources().getColor(R.color.common_text_color));
                            filter3.setDrawable(2, getResources().getDrawable(R.drawable.icon_screen_no), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                        }
                    });
                }
                if (filter3PopuWindow.isShowing()) {
                    filter3PopuWindow.dismiss();
                    filter3.setTextColor(getResources().getColor(R.color.common_text_color));
                    filter3.setDrawable(2, getResources().getDrawable(R.drawable.icon_screen_no), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                } else {
                    filter3.setTextColor(getResources().getColor(R.color.theme_color));
                    filter3.setDrawable(2, getResources().getDrawable(R.drawable.icon_screen_yes), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter3PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] a = new int[2];
                        view.getLocationOnScreen(a);
                        int py = a[1];
                        filter3PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, py + view.getHeight());
                    }
                }
                break;
        }
    }

    /**
     * position indexes venueList. The chosen key is marked selected in the popup and stored in
     * selectVenue, then the popup closes and the list reloads.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Resetting to 1 makes loadListData replace the current rows rather than append to
            // them.
            pageIndex = 1;
            filter1PopuWindow.getAdapter().setSelectItem(venueList.get(position).get("key"));
            selectVenue = venueList.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectVenue, selectCategory, selectArea, selectSort, pageIndex);
        }
    };
    /**
     * Same flow as the venue listener, but it reads categoryList and stores the key in
     * selectCategory.
     */
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter2PopuWindow.getAdapter().setSelectItem(categoryList.get(position).get("key"));
            selectCategory = categoryList.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectVenue, selectCategory, selectArea, selectSort, pageIndex);
        }
    };
    /**
     * Same flow again, but it reads areaList, whose keys are area node ids, and stores the key in
     * selectArea.
     */
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter3PopuWindow.getAdapter().setSelectItem(areaList.get(position).get("key"));
            selectArea = areaList.get(position).get("key");
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectVenue, selectCategory, selectArea, selectSort, pageIndex);
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped item's id under "id" to TrainingDetailsActivity.
        Router.newIntent(activity)
                .putString("id", list.get(position).getId())
                .to(TrainingDetailsActivity.class)
                .launch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 means the reply clears the list and finishes the refresh indicator.
        pageIndex = 1;
        getP().getListRequest(selectVenue, selectCategory, selectArea, selectSort, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before the request, so the first load-more asks for page 2 and its reply is
        // appended.
        pageIndex++;
        getP().getListRequest(selectVenue, selectCategory, selectArea, selectSort, pageIndex);
    }

    //页面数据加载
    public void loadListData(TrainingBean bean) {
        // For a non-null bean, page 1 clears the list and finishes refresh, while later pages
        // finish load-more. An empty page shows the empty view only if the list is then empty, so
        // page 3 returning nothing after 20 rows leaves all 20 shown. A null bean shows the empty
        // view only when the list is already empty.
        if (bean != null) {
            int size = bean.getDatas().size();
            if (pageIndex == 1) {
                list.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (size > 0) {
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    list.add(bean.getDatas().get(i));
                }
                adapter.notifyDataSetChanged();
            } else if (list.size() == 0) {
                adapter.notifyDataSetChanged();
                xloading.showEmpty();
            }
        } else if (list.size() == 0) {
            xloading.showEmpty();
        }
    }

    /**
     * Appends fetched options after the '-' entry in each filter list. Venues and types copy key
     * and value directly. Areas come from getAreas().getNodes(), using each node's id as key and
     * its name as label.
     */
    public void getFiltrateResult(ScreenBean bean) {
        if (bean != null) {
            List<ScreenBean.VenuesBean> venues = bean.getVenues();
            int venueSize = venues.size();
            for (int i = 0; i < venueSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", venues.get(i).getKey());
                map.put("value", venues.get(i).getValue());
                venueList.add(map);
            }

            List<ScreenBean.TypesBean> types = bean.getTypes();
            int typeSize = types.size();
            for (int i = 0; i < typeSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", types.get(i).getKey());
                map.put("value", types.get(i).getValue());
                categoryList.add(map);
            }

            ScreenBean.AreasBean areas = bean.getAreas();
            List<ScreenBean.AreasBean.NodesBean> nodes = areas.getNodes();
            int areaSize = nodes.size();
            for (int i = 0; i < areaSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", nodes.get(i).getId());
                map.put("value", nodes.get(i).getName());
                areaList.add(map);
            }
        }
    }

    /**
     * Supplies the presenter that getP() returns for every request in this activity.
     */
    @Override
    public TrainingListPresent newP() {
        return new TrainingListPresent();
    }
}
