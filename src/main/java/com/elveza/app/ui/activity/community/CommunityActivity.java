/*
 * Shows a paged, filterable list of community items, with category tabs that the presenter fills
 * in from the server. initData builds the default filter entries and wires up the list, then asks
 * the presenter for page 1 and for the filter types. The presenter answers through loadListData
 * and getFiltrateResult. Tabs, the category popup, pull-to-refresh, load-more and the sort sheet
 * all share pageIndex and selectCategory: each one resets or advances pageIndex and then calls
 * getListRequest. loadListData then uses pageIndex to decide whether the response replaces the
 * list or extends it.
 */
package com.elveza.app.ui.activity.community;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.adapter.CommunityAdapter;
import com.elveza.app.bean.CommunityBean;
import com.elveza.app.bean.community.CommunityType;
import com.elveza.app.ui.present.CommunityListPresent;
import com.elveza.commonlib.utils.CommentRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's item and child click listener, and as the refresh layout's refresh and
 * load-more listener through the callbacks it overrides from the base class.
 */
public class CommunityActivity extends BaseActivity<CommunityListPresent> implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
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
    @BindView(R.id.fab)
    FloatingActionButton floatingbtn;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    //筛选列表
    private ArrayList<Map<String, String>> venueList;
    /**
     * Each filter list holds maps with a "key" used for selection and a "value" shown as text.
     * Entry 0 is the "全部" entry with key "-", and later entries are only appended. Tab positions
     * index categoryList directly, so tabs and category entries must be added together and in the
     * same order.
     */
    private ArrayList<Map<String, String>> categoryList;
    private ArrayList<Map<String, String>> areaList;
    private ArrayList<Map<String, String>> stateList;
    /**
     * This same list object is handed to the adapter, so loadListData changes it in place and then
     * notifies the adapter; assigning a new list here would detach it from the adapter.
     */
    private List<CommunityBean.community> list;
    private CommunityAdapter adapter;
    private SelectPopuWindow filter1PopuWindow, filter2PopuWindow, filter3PopuWindow;
    private String selectCategory = "-",selectVenue="-",selectArea="-";
    /**
     * One-based; a value of 1 makes the next response replace the list instead of appending to it.
     */
    private int pageIndex = 1;
    private int selectSort; //0智能排序，2最新发布，7人气最高

    @Override
    public int getLayoutId() {
        return R.layout.activity_community;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // 公益活动 and 党建 both open this screen; the menu entry's name is the title.
        String title = getIntent().getStringExtra("title");
        toolbar.setTitle(TextUtils.isEmpty(title) ? "文明创建" : title);
        // The search button opens the search screen without passing any extras.
        toolbar.addRightImageButton(R.drawable.icon_search,102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(CommunitySearchActivity.class).launch();
            }
        });

        // initFiltrate must run first, because it allocates the lists that getFiltrateResult
        // appends to and adds the first tab. That tab is added before the selection listener is
        // attached, so its automatic selection sends no request; this is why page 1 is requested
        // explicitly here.
        initFiltrate();
        initRecyclerView();
        // The category starts at "-", the key of the "全部" entry.
        getP().getListRequest(selectCategory, pageIndex);
        getP().getFiltrate();
    }
    private void initFiltrate(){
        venueList = new ArrayList<>();
        categoryList = new ArrayList<>();
        areaList = new ArrayList<>();
        stateList = new ArrayList<>();

        Map<String, String> venuemap = new HashMap<>();
        venuemap.put("key", "-");
        venuemap.put("value", "全部");
        venueList.add(venuemap);

        Map<String, String> categorymap = new HashMap<>();
        categorymap.put("key", "-");
        categorymap.put("value", "全部");
        categoryList.add(categorymap);
        tablayout.addTab(tablayout.newTab().setText("全部"));

        Map<String, String> areamap = new HashMap<>();
        areamap.put("key", "-");
        areamap.put("value", "全部");
        areaList.add(areamap);

        // The tab position maps straight to categoryList, so the second tab reads
        // categoryList.get(1), the first server type.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageIndex = 1;
                selectCategory = categoryList.get(tab.getPosition()).get("key");
                getP().getListRequest(selectCategory, pageIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new CommunityAdapter(R.layout.activity_community_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        contentLayout.setOnRefreshLoadMoreListener(this);
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting to 1 makes loadListData clear the list and close the refresh indicator.
        pageIndex=1;
        getP().getListRequest(selectCategory, pageIndex);
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page is advanced before the request, so the first load-more asks for page 2.
        // loadListData then appends the rows and closes the load-more indicator.
        pageIndex++;
        getP().getListRequest(selectCategory, pageIndex);
    }

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3,R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Each popup is built on the first click and reused afterwards. A click while it
                // is showing closes it instead of reopening it.
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(activity, filter1Listener, venueList);
                }
                if (filter1PopuWindow.isShowing()) {
                    filter1PopuWindow.dismiss();
                }else {
                    // Below API 24 the popup drops down from titleLine with a 20-pixel vertical
                    // offset. From API 24 it is placed at an absolute screen position just under
                    // the tapped filter. For example, a filter whose top is at screen y 300 and
                    // whose height is 120 puts the popup's top at 420.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                        filter1PopuWindow.showAsDropDown(titleLine, 0, 20);
                    }else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter1PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, y+view.getHeight());
                    }
                }
                break;

            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(activity, filter2Listener, categoryList);
                }
                if (filter2PopuWindow.isShowing()) {
                    filter2PopuWindow.dismiss();
                }else {
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                        filter2PopuWindow.showAsDropDown(titleLine, 0, 20);
                    }else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter2PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, y+view.getHeight());
                    }
                }
                break;

            case R.id.filter3:
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(activity, filter3Listener,areaList);
                }
                if (filter3PopuWindow.isShowing()) {
                    filter3PopuWindow.dismiss();
                }else {
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                        filter3PopuWindow.showAsDropDown(titleLine, 0, 20);
                    }else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter3PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, y+view.getHeight());
                    }
                }
                break;
            case R.id.fab:
                // The sheet is built once. Its item listener turns the three rows into sort codes
                // 0, 2 and 7, then reloads from page 1.
                if(bottomSheet == null){
                    bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(activity)
                            .addItem("智能排序")
                            .addItem("最新发布")
                            .addItem("人气最高")
                            .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                @Override
                                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                    dialog.dismiss();
                                    // The positions follow the addItem order above: 0 is 智能排序, 1
                                    // is 最新发布 and 2 is 人气最高.
                                    switch (position){
                                        case 0:
                                            selectSort=0;
                                            break;
                                        case 1:
                                            selectSort=2;
                                            break;
                                        case 2:
                                            selectSort=7;
                                            break;
                                    }
                                    pageIndex = 1;
                                    getP().getListRequest(selectCategory, pageIndex);
                                }
                            })
                            .build();
                }
                bottomSheet.show();
                break;
        }
    }
    private QMUIBottomSheet bottomSheet;
    /**
     * Each filter listener marks the chosen key in its popup, stores that key, closes the popup
     * and reloads from page 1. Here position indexes venueList, the list this popup was built
     * with.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            // setSelectItem receives the entry's key rather than its position, so the popup
            // highlights by key.
            filter1PopuWindow.getAdapter().setSelectItem(venueList.get(position).get("key"));
            selectVenue  = venueList.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectCategory, pageIndex);
        }
    };
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            // position indexes categoryList, so picking entry 0 sets the category back to "-".
            filter2PopuWindow.getAdapter().setSelectItem(categoryList.get(position).get("key"));
            selectCategory  = categoryList.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectCategory, pageIndex);
        }
    };
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter3PopuWindow.getAdapter().setSelectItem(areaList.get(position).get("key"));
            selectArea  = areaList.get(position).get("key");
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectCategory, pageIndex);
        }
    };
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Because list backs the adapter, the clicked position gives the item whose id is passed
        // to the details screen.
        Router.newIntent(activity).putString("id", list.get(position).id).to(CommunityDetailsActivity.class).launch();
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ((CheckBox) view).setChecked(false);
        switch (view.getId()) {
            case R.id.collect_cbx:
                // When the user is not logged in, no request is sent and showNoLogin runs instead.
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postCollect(activity, list.get(position).id, 13, list.get(position).title, "", 0, list.get(position).cover, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                adapter.setSelect(position);
                            }else {
                                showToast("收藏失败");
                            }
                        }
                    });
                } else {
                    showNoLogin();
                }
                break;
        }
    }
    /**
     * Called by the presenter with each list response. Page 1 clears the list first, and any other
     * page appends to it. Every datas entry adds its whole createCultureList, so a response with
     * two entries of 5 and 3 items adds 8 rows. An empty or null response shows the empty view
     * only when nothing is listed yet, so an empty page 3 keeps pages 1 and 2 on screen. An empty
     * page 1 clears the list and then shows the empty view.
     */
    public void loadListData(CommunityBean bean) {
        if(bean!=null) {
            if (pageIndex == 1) {
                list.clear();
                contentLayout.finishRefresh();
            } else {
                contentLayout.finishLoadMore();
            }
            int length = bean.datas.size();
            if (length > 0) {
                xloading.showContent();
                for (int i = 0; i < length; i++) {
                    list.addAll(bean.datas.get(i).createCultureList);
                }
                adapter.notifyDataSetChanged();
            }else {
                if (list.size()==0){
                    xloading.showEmpty();
                }
            }
        }else {
            if (list.size()==0){
                xloading.showEmpty();
            }
        }
    }
    /**
     * Called by the presenter with the server's category types. Each type becomes both a
     * categoryList entry and a tab, which keeps tab positions aligned with list indexes. A null
     * list adds nothing. Tabs added here are not auto-selected because a tab already exists, so no
     * request is sent.
     */
    public void getFiltrateResult(List<CommunityType> types) {
        if (types != null) {
            // Server entries are appended after the "全部" entry from initFiltrate, so index 0 keeps
            // the "-" key. Nothing is cleared first, so each call appends again.
            int typesSize = types.size();
            for (int i = 0; i < typesSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", types.get(i).getNodeValue());
                map.put("value", types.get(i).getDisplayName());
                categoryList.add(map);
                tablayout.addTab(tablayout.newTab().setText(types.get(i).getDisplayName()));
            }
        }
    }
    @Override
    public CommunityListPresent newP() {
        return new CommunityListPresent();
    }
}
