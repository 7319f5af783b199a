/*
 * Lists information items page by page, either for a search text or for a venue picked in a filter
 * popup. The newInstance overload used picks the mode: a non-empty search text hides the title
 * line and sends requests with the text and page number, while otherwise requests carry venueId,
 * which is null until a filter entry is picked. pageIndex is the shared paging cursor: refresh and
 * filter picks set it to 0, load-more raises it, and loadThrowable lowers it again. The public
 * load methods and getFiltrateResult take request results and update the list, the refresh bars
 * and the loading view.
 */
package com.elveza.app.ui.fragment.featured;

import android.os.Build;
import android.os.Bundle;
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
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.activity.featured.InfomationDetailsActivity;
import com.elveza.app.ui.present.FeaturedpInfomationPresent;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情内容
 * 精品资讯查询内容
 */
public class InfomationListFragment extends BaseListFragment<FeaturedpInfomationPresent>  {
    /**
     * Search text from RESULT; null when the fragment came from the page factory.
     */
    private String serchContent;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    private List<InfomationBean.infomation> list;
    private InfomationListAdapter adapter;
    /**
     * Value from PAGE; Bundle.getInt gives 0 when the search factory was used.
     */
    private int page;
    private static final String PAGE = "page";
    private  static  final String RESULT = "result";
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    /**
     * Page cursor sent with each request, starting at 0.
     */
    private int pageIndex = 0;
    /**
     * Filter key from the popup; null until an entry is picked, so the first venue request carries
     * null.
     */
    private String venueId;
    private boolean isSearch = false;
    /**
     * Filled by getFiltrateResult with maps holding "key" and "value"; the popup is built with
     * this same list object.
     */
    private ArrayList<Map<String, String>> filter1List;
    private SelectPopuWindow filter1PopuWindow;
    public static InfomationListFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(RESULT, content);
        InfomationListFragment pageFragment = new InfomationListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }
    public static InfomationListFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        InfomationListFragment pageFragment = new InfomationListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A failure here is only logged; serchContent then stays null and venue mode is used.
        try {
            serchContent = this.getArguments().getString(RESULT);
        }catch (Exception e){
            e.printStackTrace();
        }
        page = getArguments().getInt(PAGE);
        // An empty or missing text selects venue mode, which keeps the title line visible.
        if(serchContent!=null&&!TextUtils.isEmpty(serchContent)) {
            isSearch = true;
            titleLine.setVisibility(View.GONE);
        } else {
            titleLine.setVisibility(View.VISIBLE);
        }
        initRecyclerView();
        if(isSearch){
            getP().getListRequest(serchContent,page,pageIndex);
        }else{
            getP().getListRequest(venueId,pageIndex);
        }
        // Filter entries are requested in both modes.
        getP().getFiltrate();
    }

    private void initRecyclerView(){
        filter1List = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item, list, 5);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        contentLayout.setOnRefreshLoadMoreListener(this);
    }
    @OnClick({R.id.filter1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Built lazily on the first tap and reused afterwards, so it holds the list object
                // that getFiltrateResult fills.
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(context, filter1Listener, filter1List);
                }

                // A second tap while it is shown closes it.
                if (filter1PopuWindow.isShowing()) {
                    filter1PopuWindow.dismiss();
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter1PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        //适配 android 7.0
                        int[] location = new int[2];
                        // The popup's top is placed at the button's bottom edge on screen, e.g. a
                        // button at y 300 with height 120 puts it at 420.
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter1PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, y + view.getHeight());
                    }
                }
                break;
        }
    }

    public void loadListData(InfomationBean bean) {
        if (bean != null) {
            int size = bean.datas.size();
            if (size > 0) {
                // Rows for page 0 replace the list, so a refresh or filter pick drops older rows,
                // while later pages append.
                if (pageIndex == 0) {
                    list.clear();
                }
                xloading.showContent();
                contentLayout.finishLoadMore();
                for (int i = 0; i < size; i++) {
                    list.add(bean.datas.get(i));
                }
            } else {
                // On an empty page, an empty list shows the empty view; otherwise the footer
                // reports that there are no further pages.
                if (list.size() == 0) {
                    xloading.showEmpty();
                } else {
                    contentLayout.finishLoadMoreWithNoMoreData();
                }
            }
            // Refresh is finished and the adapter notified whether or not the page had rows.
            contentLayout.finishRefresh();
            adapter.notifyDataSetChanged();
        } else {
            if (list.size() == 0) {
                xloading.showEmpty();
            }
        }
    }

    /**
     * With isNoData the empty view shows even over existing rows; otherwise it shows only for an
     * empty list. Only the load-more bar is stopped here.
     */
    public void loadEmptyList(boolean isNoData) {
        contentLayout.finishLoadMore();
        if (isNoData) {
            xloading.showEmpty();
        } else {
            if (list.size() == 0) {
                xloading.showEmpty();
            }
        }
    }
    /**
     * A request that failed for another reason than "no data": the bars stop, and an empty list
     * shows the empty view.
     */
    public void loadThrowable(ApiException e) {
        // Undoing the increment from onLoadMore makes the next load-more ask for the same page
        // again; page 0 stays at 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        contentLayout.finishRefresh();
        contentLayout.finishLoadMore();
        if (list.size() == 0) {
            xloading.showEmpty();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 0;
        if(isSearch){
            getP().getListRequest(serchContent,page,pageIndex);
        }else{
            getP().getListRequest(venueId,pageIndex);
        }
        // Re-enables loading more after an earlier finishLoadMoreWithNoMoreData.
        refreshlayout.setNoMoreData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Raised before the request; loadThrowable lowers it again.
        pageIndex++;
        if(isSearch){
            getP().getListRequest(serchContent,page,pageIndex);
        }else{
            getP().getListRequest(venueId, pageIndex);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(context).putString("id",list.get(position).getId()).to(InfomationDetailsActivity.class).launch();
    }

    @Override
    public FeaturedpInfomationPresent newP() {
        return new FeaturedpInfomationPresent();
    }

    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A filter pick restarts at page 0 and always requests by venue, so loadListData
            // replaces the rows.
            pageIndex = 0;
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            venueId = filter1List.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(venueId, pageIndex);
        }
    };
    /**
     * Adds one key/value map per venue; entries from earlier calls stay, and a null bean adds
     * nothing.
     */
    public void getFiltrateResult(ScreenBean bean){
        if(bean != null){
            List<ScreenBean.VenuesBean> venues = bean.getVenues();
            int venueSize = venues.size();
            for(int i = 0; i< venueSize; i++){
                Map<String, String> map = new HashMap<>();
                map.put("key", venues.get(i).getKey());
                map.put("value", venues.get(i).getValue());
                filter1List.add(map);
            }
        }
    }
}
