/*
 * Shows a paged list of inheritor rows in one of two modes: a keyword search when the arguments
 * carry non-empty text, or a browse filtered by venue, category, level and area. initData asks the
 * presenter for page 0 and for the filter options. The public methods loadListData, loadThrowable,
 * loadEmptyList and getFiltrateResult take a page, a failure, an empty result or filter options,
 * and update the list and views. A filter pick, a tab change or a pull-to-refresh resets pageIndex
 * to 0 and requests again with all current selections, while load-more moves pageIndex forward.
 * The list field is the adapter's data and is also what the row-click handler indexes.
 */
package com.elveza.app.ui.fragment.featured;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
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
import com.elveza.app.adapter.InheritorListAdapter;
import com.elveza.app.bean.InheritorListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.activity.featured.InheritorDetailsActivity;
import com.elveza.app.ui.present.FeaturedpInheritorPresent;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InheritorListFragment extends BaseListFragment<FeaturedpInheritorPresent> {
    private InheritorListAdapter adapter;//适配器

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.filter4)
    DrawableTextView filter4;
    @BindView(R.id.title_line)
    LinearLayout titleLine;

    /**
     * Rows on screen: filled by loadListData, emptied when page 0 arrives, read by onItemClick by
     * position.
     */
    private List<InheritorListBean.ListBean> list;
    /**
     * Zero-based. Filter changes and onRefresh reset it to 0, onLoadMore raises it, and
     * loadThrowable lowers it again on failure; loadListData treats 0 as a fresh first page.
     */
    private int pageIndex = 0;//页码

    /**
     * Each popup is created on the first tap of its button and then reused, so the selection
     * marked through getAdapter() stays on that instance.
     */
    private SelectPopuWindow filter1PopuWindow;
    private SelectPopuWindow filter2PopuWindow;
    private SelectPopuWindow filter3PopuWindow;
    private SelectPopuWindow filter4PopuWindow;

    /**
     * Each option is a map with "key" (the value sent in the request) and "value" (the label).
     * filter1 feeds selectVenue, filter2 selectCategory, filter3 selectLevel and filter4
     * selectArea.
     */
    private ArrayList<Map<String, String>> filter1List;
    private ArrayList<Map<String, String>> filter2List;
    private ArrayList<Map<String, String>> filter3List;
    private ArrayList<Map<String, String>> filter4List;

    /**
     * "-" means no restriction on venue, category or area and matches the key of the first "全部"
     * entry of filter1, 2 and 4; selectLevel 0 matches filter3's first entry in the same way.
     */
    private String selectCategory = "-", selectVenue = "-", selectArea = "-";
    private int selectLevel = 0, sort = 0;
    private String serchContent;

    /**
     * Set only in initData; decides which getListRequest overload initData, onRefresh and
     * onLoadMore call.
     */
    private boolean isSearch = false;

    /**
     * Argument key under which newInstance stores the search text and initData reads it.
     */
    private static final String RESULT = "result";

    PRecyclerView likeRecyclerView;

    /**
     * 搜索页面
     *
     */
    public static InheritorListFragment newInstance(String content) {
        // A null or empty content leaves the fragment in filter mode (see initData).
        Bundle args = new Bundle();
        args.putString(RESULT, content);
        InheritorListFragment pageFragment = new InheritorListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heritage_project_list;
    }

    @Override
    public void initData(Bundle savedInstanceState){
        // getArguments() is null when the fragment was built without newInstance; the exception is
        // caught and serchContent stays null, which gives filter mode.
        try {
            serchContent = getArguments().getString(RESULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Search mode hides titleLine, which the filter popups use as their anchor.
        if (serchContent!=null && !TextUtils.isEmpty(serchContent)){
            isSearch = true;
            titleLine.setVisibility(View.GONE);
        }

        // initState must run before initRecyclerView because it creates list, which the adapter is
        // built on, and the option lists the popups read later.
        initState();
        initRecyclerView();
        // The content view is shown before the first request; loadListData, loadThrowable or
        // loadEmptyList switch to the empty view if no rows come back.
        xloading.showContent();

        if (isSearch){
            getP().getListRequest(serchContent,sort,pageIndex);
        }else {
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex);
        }
        // Filter options are requested in both modes; getFiltrateResult appends them to the option
        // lists.
        getP().getFiltrate();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView(){
        // The adapter is built on the list field. loadListData fills that list before calling
        // notifyDataSetChanged, and onItemClick indexes it by position.
        adapter = new InheritorListAdapter(R.layout.fragment_featured_inheritor_list_item, list);

        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);

        // This fragment receives pull-to-refresh and load-more through onRefresh and onLoadMore,
        // and row taps through onItemClick.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 初始化状态
     */
    private void initState(){
        list = new ArrayList<>();
        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();
        filter4List = new ArrayList<>();

        // One map instance serves as the first "全部" entry of filter1, 2 and 4, and its key "-"
        // matches the initial selections.
        Map<String, String> map = new HashMap<>();
        map.put("key","-");
        map.put("value","全部");
        filter1List.add(map);
        filter2List.add(map);
        filter4List.add(map);

        // filter3 keys are numeric strings because selectLevel is read with Integer.parseInt; "0"
        // stands for all levels.
        map = new HashMap<>();
        map.put("key","0");
        map.put("value","全部");

        Map<String, String> map1 = new HashMap<>();
        map1.put("key","1");
        map1.put("value","国家级");

        Map<String, String> map2 = new HashMap<>();
        map2.put("key","2");
        map2.put("value","省级");

        Map<String, String> map3 = new HashMap<>();
        map3.put("key","3");
        map3.put("value","市级");

        Map<String, String> map4 = new HashMap<>();
        map4.put("key","4");
        map4.put("value","县级");

        filter3List.add(map);
        filter3List.add(map1);
        filter3List.add(map2);
        filter3List.add(map3);
        filter3List.add(map4);

        // The tabs are in the same order as filter3List, so a tab's position indexes its level
        // entry.
        tablayout.addTab(tablayout.newTab().setText("全部"));
        tablayout.addTab(tablayout.newTab().setText("国家级"));
        tablayout.addTab(tablayout.newTab().setText("省级"));
        tablayout.addTab(tablayout.newTab().setText("市级"));
        tablayout.addTab(tablayout.newTab().setText("县级"));

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: choosing the third tab (position 2) reads key "2" from filter3List, so
                // selectLevel becomes 2 and page 0 is requested with the other selections
                // unchanged.
                pageIndex = 0;
                selectLevel = Integer.parseInt(filter3List.get(tab.getPosition()).get("key"));
                getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4})
    public void onViewClicked(View view) {
        // Each button toggles its own popup: tapping it while the popup is showing dismisses it.
        switch (view.getId()) {
            case R.id.filter1:
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(context, filter1Listener,filter1List);
                }
                if (filter1PopuWindow.isShowing()){
                    filter1PopuWindow.dismiss();
                }else{
                    // Below API 24 the popup drops down under titleLine with a 20px offset. From
                    // API 24 it is placed at an absolute screen y at the bottom edge of the tapped
                    // button: a button at screen y 300 with height 120 puts the popup top at 420.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter1PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter1PopuWindow.showAtLocation(titleLine, 0, 0, y + view.getHeight());
                    }
                }

                break;
            // Same toggle and placement as filter1, for the category options.
            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(context, filter2Listener,filter2List);
                }
                if (filter2PopuWindow.isShowing()){
                    filter2PopuWindow.dismiss();
                }else{
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter2PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter2PopuWindow.showAtLocation(titleLine, 0, 0, y + view.getHeight());
                    }
                }

                break;
            // Same toggle and placement, for the fixed level options.
            case R.id.filter3:
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(context, filter3Listener,filter3List);
                }
                if (filter3PopuWindow.isShowing()){
                    filter3PopuWindow.dismiss();
                }else{
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter3PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter3PopuWindow.showAtLocation(titleLine, 0, 0, y + view.getHeight());
                    }
                }

                break;
            // Same toggle and placement, for the area options.
            case R.id.filter4:
                if (filter4PopuWindow == null) {
                    filter4PopuWindow = new SelectPopuWindow(context, filter4Listener,filter4List);
                }
                if (filter4PopuWindow.isShowing()){
                    filter4PopuWindow.dismiss();
                }else{
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter4PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter4PopuWindow.showAtLocation(titleLine, 0, 0, y + view.getHeight());
                    }
                }
                break;
        }
    }

    /**
     * 筛选列表监听
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Picking an option marks it in the popup, stores its key as selectVenue, closes the
            // popup and reloads from page 0 with all current selections.
            pageIndex = 0;
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            selectVenue = filter1List.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex);
        }
    };

    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Same flow; the key picked becomes selectCategory.
            pageIndex = 0;
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(position).get("key"));
            selectCategory = filter2List.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex);
        }
    };

    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(position).get("key"));
            // filter3List only holds the numeric entries built in initState, so parseInt gets one
            // of "0" to "4".
            selectLevel = Integer.parseInt(filter3List.get(position).get("key"));
            filter3PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex);
        }
    };

    BaseQuickAdapter.OnItemClickListener filter4Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter4PopuWindow.getAdapter().setSelectItem(filter4List.get(position).get("key"));
            // Same flow; the key picked becomes selectArea.
            selectArea = filter4List.get(position).get("key");
            filter4PopuWindow.dismiss();
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex);
        }
    };

    /**
     * 列表点击监听
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the list field, which is the adapter's data, so the tapped row's id
        // reaches the details screen under "id".
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .to(InheritorDetailsActivity.class)
                .launch();
    }

    /**
     * 下拉刷新的监听
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh starts again at page 0 in the same mode that initData chose.
        pageIndex = 0;
        if (isSearch){
            getP().getListRequest(serchContent,sort,pageIndex);
        }else {
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex);
        }
        // Clears the no-more-data state that loadListData sets, so load-more works again after a
        // refresh.
        refreshlayout.setNoMoreData(false);
    }

    /**
     * 上拉加载的监听
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Requests the next page with the current mode and selections; loadThrowable steps
        // pageIndex back if this request fails.
        pageIndex ++;
        if (isSearch){
            getP().getListRequest(serchContent,sort,pageIndex);
        }else {
            getP().getListRequest(selectCategory,selectArea,selectVenue,selectLevel,sort,pageIndex);
        }
    }

    /**
     * 刷新最新的数据
     */
    public void loadListData(InheritorListBean bean){
        if (bean != null){
            int len = bean.getList().size();
            if (len > 0){
                // Page 0 (after a refresh or a filter change) replaces the rows, and later pages
                // append. Example: a refresh that returns 10 rows leaves exactly those 10, and the
                // next page of 10 makes 20.
                if (pageIndex == 0){
                    list.clear();
                }

                xloading.showContent();
                for (int i = 0; i < len; i++) {
                    list.add(bean.getList().get(i));
                }
                refreshLayout.finishLoadMore();
            }else{
                // An empty first page drops the old rows and shows the empty view; an empty later
                // page marks the end of paging.
                if (pageIndex == 0){
                    list.clear();
                }
                if (list.size() == 0){
                    xloading.showEmpty();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            // The refresh indicator stops and the adapter is told to redraw for any non-null bean,
            // whether it had rows or not.
            refreshLayout.finishRefresh();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A request that failed for another reason than "no data": the bars stop, and an empty list
     * shows the empty view.
     */
    public void loadThrowable(ApiException e) {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again:
        // a failed page 2 leaves pageIndex at 1, and the retry requests 2.
        if (pageIndex > 0){
            pageIndex --;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (list.size() == 0) {
            xloading.showEmpty();
        }
    }

    /**
     * When isNoData is true the empty view is shown even over rows already loaded; when false it
     * is shown only if no rows are held. Only the load-more indicator is stopped here.
     */
    public void loadEmptyList(boolean isNoData){
        refreshLayout.finishLoadMore();
        if (isNoData){
            xloading.showEmpty();
        }else {
            if (list.size() == 0){
                xloading.showEmpty();
            }
        }
    }

    /**
     * 刷新筛选列表
     *
     */
    public void getFiltrateResult(ScreenBean bean){
        // Options are appended after the entries from initState, so "全部" stays first in filter1, 2
        // and 4. filter3's levels are fixed and are not touched here.
        if (bean != null){
            //场馆
            List<ScreenBean.VenuesBean> list = bean.getVenues();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key",list.get(i).getKey());
                map.put("value",list.get(i).getValue());
                filter1List.add(map);
            }
            //类别
            List<ScreenBean.TypesBean> list2 = bean.getTypes();
            len = list2.size();
            for (int i = 0; i < len; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key",list2.get(i).getId());
                map.put("value",list2.get(i).getValue());
                filter2List.add(map);
            }
            //地市
            ScreenBean.AreasBean areasBean = bean.getAreas();
            List<ScreenBean.AreasBean.NodesBean> list3 = areasBean.getNodes();
            len = list3.size();
            for (int i = 0; i < len; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key",list3.get(i).getId());
                map.put("value",list3.get(i).getName());
                filter4List.add(map);
            }
        }
    }

    @Override
    public FeaturedpInheritorPresent newP() {
        return new FeaturedpInheritorPresent();
    }
}
