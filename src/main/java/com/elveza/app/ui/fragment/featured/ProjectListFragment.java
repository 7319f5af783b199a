/*
 * Shows a paged, pull-to-refresh list of projects. It is either narrowed by four drop-down filters
 * and a level tab bar, or, when created with a non-empty search text, by that text alone with the
 * filter bar hidden. Filter and tab handlers store the chosen key in the select* fields, reset
 * pageIndex to 0 and ask the presenter for a page, and refresh and load-more reuse the same
 * fields. loadListData, loadThrowable and loadEmptyList update the list shared with the adapter
 * and switch the loading view, while getFiltrateResult appends server-provided options to the
 * filter lists.
 */
package com.elveza.app.ui.fragment.featured;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.adapter.ProjectListAdapter;
import com.elveza.app.bean.ProjectListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.activity.featured.ProjectDetailsActivity;
import com.elveza.app.ui.present.FeaturedpRrojectPresent;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the refresh, load-more and item-click callbacks that initRecyclerView registers by
 * passing this.
 */
public class ProjectListFragment extends BaseListFragment<FeaturedpRrojectPresent>{
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.filter4)
    DrawableTextView filter4;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    private ProjectListAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only changed in place, so notifyDataSetChanged is
     * enough for the adapter to see new rows.
     */
    private List<ProjectListBean.ListBean> list;
    private ArrayList<Map<String,String>> filter1List;//遗产点
    private ArrayList<Map<String,String>> filter2List;
    private ArrayList<Map<String,String>> filter3List;
    private ArrayList<Map<String,String>> filter4List;

    private SelectPopuWindow filter1PopuWindow;
    private SelectPopuWindow filter2PopuWindow;
    private SelectPopuWindow filter3PopuWindow;
    private SelectPopuWindow filter4PopuWindow;
    /**
     * Zero-based page number; 0 marks a fresh load, which makes loadListData replace rather than
     * append.
     */
    private int pageIndex = 0;
    private String selectCategory = "-";//文保分类 非遗分类
    private String selectVenue = "-";//所在遗产地id
    private String selectArea = "-";//行政区域id
    private int selectLevel = 0;//项目等级

    /**
     * Never changed in this class, so every request sends 0.
     */
    private int sort = 0;
    private String serchContent;//模糊搜索
    private boolean isSearch = false;//是否模糊搜索

    /**
     * The text is stored under "result", the key initData reads back; a null or empty text leaves
     * the fragment in filter mode.
     */
    public static ProjectListFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("result",content);
        ProjectListFragment pageFragment = new ProjectListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }
    @Override
    public int getLayoutId() {
        return  R.layout.fragment_heritage_project_list;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is null when the fragment is built without newInstance; the catch then
        // leaves serchContent null, which selects filter mode.
        try {
            serchContent = getArguments().getString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(serchContent != null && !TextUtils.isEmpty(serchContent)){
            isSearch = true;
            titleLine.setVisibility(View.GONE);//隐藏筛选框布局
        }
        // initState must run first, because initRecyclerView builds the adapter over list, which
        // initState creates.
        initState();
        initRecyclerView();
        xloading.showContent();
        // The last flag is true for the first search request but false for the first filtered one;
        // refresh and filter changes pass true, load-more passes false.
        if(isSearch){
            getP().getListRequest(serchContent,sort,pageIndex,true);
        }else{
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,false);
        }

        // Filter options are requested in both modes, even though search mode hides the bar that
        // uses them.
        getP().getFiltrate();
    }

    private void initRecyclerView() {
        adapter = new ProjectListAdapter(R.layout.fragment_featured_project_list_item,list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        adapter.setOnItemClickListener(this);
    }

    private void initState() {
        list = new ArrayList<>();
        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();
        filter4List = new ArrayList<>();

        // Key "-" means no restriction and equals the defaults of selectVenue, selectCategory and
        // selectArea, so picking the "all" entry restores the unfiltered list.
        Map<String,String> sitemap = new HashMap<>();
        sitemap.put("key","-");
        sitemap.put("value","全部");
        filter1List.add(sitemap);

        Map<String,String> statemap = new HashMap<>();
        statemap.put("key","-");
        statemap.put("value","全部");
        filter2List.add(statemap);
        // filter2List and filter4List start with the same map object as their "all" entry.
        filter4List.add(statemap);
         // Level keys "0" to "4" are parsed with Integer.parseInt; "0" equals the default
         // selectLevel and means every level.
         Map<String,String> map1 = new HashMap<>();
        map1.put("key","0");
        map1.put("value","全部");
        Map<String,String> map2 = new HashMap<>();
        map2.put("key","1");
        map2.put("value","国家级");
        Map<String,String> map3 = new HashMap<>();
        map3.put("key","2");
        map3.put("value","省级");
        Map<String,String> map4 = new HashMap<>();
        map4.put("key","3");
        map4.put("value","市级");
        Map<String,String> map5 = new HashMap<>();
        map5.put("key","4");
        map5.put("value","县级");
        filter3List.add(map1);
        filter3List.add(map2);
        filter3List.add(map3);
        filter3List.add(map4);
        filter3List.add(map5);


        //TAB 项目等级
        tablayout.addTab(tablayout.newTab().setText("全部"));
        tablayout.addTab(tablayout.newTab().setText("国家级"));
        tablayout.addTab(tablayout.newTab().setText("省级"));
        tablayout.addTab(tablayout.newTab().setText("市级"));
        tablayout.addTab(tablayout.newTab().setText("县级"));
        // Tabs are added in the same order as filter3List, so a tab position is also an index
        // there: position 3 gives key "3" and selectLevel 3. Reselecting the current tab sends no
        // request.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageIndex = 0;
                selectLevel = Integer.parseInt(filter3List.get(tab.getPosition()).get("key"));
                getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Each button toggles its own popup: the popup is created once on the first click with its
     * list and listener, and a click while it is showing dismisses it.
     */
    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1: //非遗：遗产点
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(context,filter1Listener,filter1List);
                }
                if (filter1PopuWindow.isShowing()) {
                    filter1PopuWindow.dismiss();
                } else {
                    // Below API 24 the popup drops down under titleLine with a 20 px offset. From
                    // API 24 it is placed at an absolute y under the clicked button: a button
                    // whose top is at 300 px with height 48 gives y = 348, x = 0.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter1PopuWindow.showAsDropDown(titleLine,0,20);
                    } else {
                        //获取在屏幕上的绝对坐标
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y= location[1];
                        filter1PopuWindow.showAtLocation(titleLine,Gravity.NO_GRAVITY,0,y+view.getHeight());
                    }
                }
                break;

            case R.id.filter2:   //文保分类 非遗：非遗分类
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(context,filter2Listener,filter2List);
                }
                if (filter2PopuWindow.isShowing()) {
                    filter2PopuWindow.dismiss();
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter2PopuWindow.showAsDropDown(titleLine,0,20);
                    } else {
                        //获取在屏幕上的绝对坐标
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y= location[1];
                        filter2PopuWindow.showAtLocation(titleLine,Gravity.NO_GRAVITY,0,y+view.getHeight());
                    }
                }
                break;

            case R.id.filter3: // 非遗：项目等级
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(context,filter3Listener,filter3List);
                }
                if (filter3PopuWindow.isShowing()) {
                    filter3PopuWindow.dismiss();
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter3PopuWindow.showAsDropDown(titleLine,0,20);
                    } else {
                        //获取在屏幕上的绝对坐标
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y= location[1];
                        filter3PopuWindow.showAtLocation(titleLine,Gravity.NO_GRAVITY,0,y+view.getHeight());
                    }
                }
                break;

            case R.id.filter4: //非遗：行政区域
                if (filter4PopuWindow == null) {
                    filter4PopuWindow = new SelectPopuWindow(context,filter4Listener,filter4List);
                }
                if (filter4PopuWindow.isShowing()) {
                    filter4PopuWindow.dismiss();
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter4PopuWindow.showAsDropDown(titleLine,0,20);
                    } else {
                        //获取在屏幕上的绝对坐标
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y= location[1];
                        filter4PopuWindow.showAtLocation(titleLine,Gravity.NO_GRAVITY,0,y+view.getHeight());
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes list directly because the adapter is backed by that same list.
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .to(ProjectDetailsActivity.class)
                .launch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayouts) {
        pageIndex = 0;
        if(isSearch){
            getP().getListRequest(serchContent,sort,pageIndex,true);
        }else{
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
        }
        // Clears any no-more-data state so that load-more works again after a refresh.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request, and loadThrowable steps it back if the request
        // fails.
        pageIndex = pageIndex +1;
        if(isSearch){
            getP().getListRequest(serchContent,sort,pageIndex,false);
        }else{
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,false);
        }
    }

    /**
     * A null bean is ignored. With pageIndex 0 the list is replaced: 10 items clear the old rows
     * and add 10. On a later page they are appended: a page with 0 items keeps the existing 10 and
     * shows no empty view.
     */
    public void loadListData(ProjectListBean bean) {
        if(bean != null){
            int size = bean.getList().size();
            if (pageIndex == 0) {
                list.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (size > 0) {
                xloading.showContent();//显示RecyclerView和SmartRefreshLayout
                for (int i = 0; i < size; i++) {
                    list.add(bean.getList().get(i));
                }
            }else{
                // The empty view appears only when nothing is listed at all, not when a later page
                // simply comes back empty.
                if(list.size() == 0){
                    xloading.showEmpty();//显示空数据
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * A request that failed for another reason than "no data": the bars stop, and an empty list
     * shows the empty view.
     */
    public void loadThrowable(ApiException e) {
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again: a failed page 3 leaves pageIndex at 2, and the retry requests 3. A failure at
        // page 0 leaves it at 0.
        if (pageIndex > 0) {
            pageIndex = pageIndex - 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (list.size() == 0) {
            xloading.showEmpty();
        }
    }

    /**
     * Only the load-more bar is stopped here. With isNoData the empty view is always shown;
     * otherwise it is shown only when the list holds no rows.
     */
    public void loadEmptyList(boolean isNoData) {
        refreshLayout.finishLoadMore();
        if(isNoData){
            xloading.showEmpty();//显示空数据
        }else{
            if(list.size() == 0){
                xloading.showEmpty();//显示空数据
            }
        }
    }
    /**
     * position indexes filter1List, the list the popup was built with; the chosen key is passed to
     * the popup adapter's setSelectItem and becomes selectVenue, and the list restarts at page 0.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            selectVenue = filter1List.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
        }
    };
    /**
     * Same steps as filter1Listener, but the key from filter2List becomes selectCategory.
     */
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(position).get("key"));
            selectCategory  = filter2List.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
        }
    };
    /**
     * Same steps, but the filter3List key is parsed to an int for selectLevel, as in the tab
     * handler.
     */
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(position).get("key"));
            selectLevel  = Integer.parseInt(filter3List.get(position).get("key"));
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
        }
    };
    /**
     * Same steps, but the key from filter4List becomes selectArea.
     */
    BaseQuickAdapter.OnItemClickListener filter4Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter4PopuWindow.getAdapter().setSelectItem(filter4List.get(position).get("key"));
            selectArea  = filter4List.get(position).get("key");
            filter4PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex,true);
        }
    };

    /**
     * Appends server options after each list's "all" entry and never removes entries, so every
     * call adds its items again after those already present. filter3List is left untouched because
     * levels are fixed in initState.
     */
    public void getFiltrateResult(ScreenBean bean) {
        if(bean != null){
            List<ScreenBean.VenuesBean> venues = bean.getVenues();
            int size = venues.size();
            for(int i = 0 ; i < size ; i++){
                Map<String,String> map = new HashMap<>();
                // Venue options use the bean's key and value directly.
                map.put("key",venues.get(i).getKey());
                map.put("value",venues.get(i).getValue());
                filter1List.add(map);
            }
            List<ScreenBean.TypesBean> types = bean.getTypes();
            int size1 = types.size();
            for(int i = 0 ; i < size1 ; i++){
                Map<String,String> map = new HashMap<>();
                // Category options take their key from the type id.
                map.put("key",types.get(i).getId());
                map.put("value",types.get(i).getValue());
                filter2List.add(map);
            }
            ScreenBean.AreasBean areas = bean.getAreas();
            // Area options come from the nodes of a single areas object, keyed by node id and
            // labelled by node name.
            List<ScreenBean.AreasBean.NodesBean> nodes = areas.getNodes();
            int size2 = nodes.size();
            for(int i = 0 ; i < size2 ; i++ ){
                Map<String,String> map = new HashMap<>();
                map.put("key",nodes.get(i).getId());
                map.put("value",nodes.get(i).getName());
                filter4List.add(map);
            }
        }
    }
    /**
     * Creates the presenter that getP() returns for the list and filter requests.
     */
    @Override
    public FeaturedpRrojectPresent newP() {
        return new FeaturedpRrojectPresent();
    }
}
