/*
 * Shows a paged, pull-to-refresh list of VR showroom entries with a category filter and an area
 * filter. Tapping an entry opens it in a web page, and logged-in users can like or collect an
 * entry from its row. initData seeds each filter list with an "全部" entry keyed "0", then asks the
 * presenter for page 0 and for the filter options. The presenter answers through loadListData,
 * loadEmptyList and getFiltrateResult. pageIndex, sort, selectCategory and selectArea go into
 * every list request, and the adapter draws straight from the shared list field.
 */
package com.elveza.app.ui.activity.vr;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VRAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.VRListBean;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.present.VRListPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VRListActivity extends BaseActivity<VRListPresent> implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Built over the same list instance that loadListData fills, so it only needs a notify call
     * after each change.
     */
    VRAdapter adapter;

    /**
     * 下标0开始
     */
    private int pageIndex = 0;
    /**
     * Created once in initRecyclerView and never replaced, because the adapter holds this exact
     * instance; clear and add it in place.
     */
    private List<VRListBean.bean> list;
    /**
     * 排序方式
     */
    private int sort = 1;
    /**
     * 类型(0全部)
     */
    private String selectCategory = "0";
    /**
     * 区域(0：全部)
     */
    private String selectArea = "0";
    /**
     * Each entry is a map with "key" (the id sent to the presenter) and "value" (the label). Index
     * 0 is always the "全部" entry keyed "0", and server entries come after it.
     */
    private ArrayList<Map<String, String>> categoryList;
    private ArrayList<Map<String, String>> areaList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vr_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("全景展厅");
        // The 102 passed here goes to the toolbar with the search icon; the click handler is set
        // directly on the returned button.
        toolbar.addRightImageButton(R.drawable.icon_search, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(VRSearchActivity.class).launch();
            }
        });
        initFiltrate();
        initRecyclerView();
        // The list and the filter options are requested independently. Until getFiltrateResult
        // runs, each popup can offer only the "全部" entry.
        getP().getListRequest(sort, selectCategory, selectArea, pageIndex);
        getP().getFiltrate();
    }

    private void initFiltrate() {
        //初始化筛选条件
        categoryList = new ArrayList<>();
        areaList = new ArrayList<>();
        Map<String, String> categorymap = new HashMap<>();
        categorymap.put("key", "0");
        categorymap.put("value", "全部");
        categoryList.add(categorymap);
        Map<String, String> areamap = new HashMap<>();
        areamap.put("key", "0");
        areamap.put("value", "全部");
        areaList.add(areamap);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new VRAdapter(R.layout.activity_vr_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // This activity is the refresh and load-more listener, so pull-down lands in onRefresh and
        // pull-up in onLoadMore.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Page 0 tells loadListData to clear the list and replace it instead of appending.
        pageIndex = 0;
        getP().getListRequest(sort, selectCategory, selectArea, pageIndex);
        // A previous finishLoadMoreWithNoMoreData in loadEmptyList blocks further load-more, and
        // this lets it run again after a refresh.
        refreshlayout.setNoMoreData(false);//恢复没有更多数据的原始状态
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page goes up before the request, for example from 0 to 1, so loadListData sees a
        // nonzero page and appends the rows.
        pageIndex++;
        getP().getListRequest(sort, selectCategory, selectArea, pageIndex);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(activity).putString("url", list.get(position).getUrl())
                .putString("title", list.get(position).getTitle())
                .to(LoadWebActivity.class).launch();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The cast expects both like_tv and collect_tv to be CheckBoxes. The checkbox's own toggle
        // is undone because the shown state comes from the item's flags, which change only once
        // the server call succeeds and the row is redrawn.
        CheckBox checkBox = (CheckBox) view;
        checkBox.setChecked(false);
        switch (view.getId()) {
            case R.id.like_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Sends the item's id with the constant 5. On failure nothing changes and no
                    // message is shown.
                    CommentRequest.postLike(activity, list.get(position).getId(), 5, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                setLikeSelect(position);
                            }
                        }
                    });

                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Sends the item's id, title and cover with the constants 5, "" and 0. Only a
                    // failure shows a toast.
                    CommentRequest.postCollect(activity, list.get(position).getId(), 5, list.get(position).getTitle(), "", 0, list.get(position).getFrontCover(), new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                setCollectSelect(position);
                            } else {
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
     * A like or collect the server took: the item's flag and count flip, and its row is redrawn
     * from the item.
     */
    private void setLikeSelect(int position) {
        VRListBean.bean item = list.get(position);
        // A flag of 0 means not liked yet. For example, isLike 0 with likeCount 7 becomes 1 and 8,
        // and a second success turns it back to 0 and 7.
        boolean like = item.getIsLike() == 0;
        item.setIsLike(like ? 1 : 0);
        item.setLikeCount(item.getLikeCount() + (like ? 1 : -1));
        adapter.notifyItemChanged(position);
    }

    private void setCollectSelect(int position) {
        VRListBean.bean item = list.get(position);
        // Same toggle as for likes: isCollect 0 with collectCount 3 becomes 1 and 4, and isCollect
        // 1 goes back to 0 and 3.
        boolean collect = item.getIsCollect() == 0;
        item.setIsCollect(collect ? 1 : 0);
        item.setCollectCount(item.getCollectCount() + (collect ? 1 : -1));
        adapter.notifyItemChanged(position);
    }

    /**
     * Created lazily on the first tap of filter1 and then reused, so it keeps the categoryList
     * instance it was built with.
     */
    private SelectPopuWindow filter1PopuWindow;
    /**
     * Runs when a category is picked. It resets to page 0 so the new result replaces the list,
     * marks the pick in the popup, closes the popup, restores the closed arrow icon and requests
     * the list with the new category and the current area.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter1PopuWindow.getAdapter().setSelectItem(categoryList.get(position).get("key"));
            selectCategory = categoryList.get(position).get("key");
            filter1PopuWindow.dismiss();
            filter1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_no), null, null, null);
            getP().getListRequest(selectCategory, selectArea, pageIndex);
        }
    };
    private SelectPopuWindow filter2PopuWindow;
    /**
     * Mirrors filter1Listener for areas: the picked key becomes selectArea, and the current
     * category is kept in the request.
     */
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 0;
            filter2PopuWindow.getAdapter().setSelectItem(areaList.get(position).get("key"));
            selectArea = areaList.get(position).get("key");
            filter2PopuWindow.dismiss();
            filter2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_no), null, null, null);
            getP().getListRequest(selectCategory, selectArea, pageIndex);
        }
    };

    /**
     * Each filter button opens or closes its popup, and the icon shows whether it is open. Below
     * API 24 the popup drops down under titleLine, 20 px lower. From API 24 on, it is placed at x
     * 0 and at the clicked button's bottom edge on screen; a button at screen y 300 and 120 px
     * tall puts the popup at y 420.
     */
    @OnClick({R.id.filter1, R.id.filter2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                if (null == filter1PopuWindow) {
                    filter1PopuWindow = new SelectPopuWindow(activity, filter1Listener, categoryList);
                }
                if (filter1PopuWindow.isShowing()) {
                    filter1PopuWindow.dismiss();
                    filter1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_no), null, null, null);
                } else {
                    filter1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_yes), null, null, null);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter1PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter1PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, view.getHeight() + y);
                    }
                }
                break;
            case R.id.filter2:
                if (null == filter2PopuWindow) {
                    filter2PopuWindow = new SelectPopuWindow(activity, filter2Listener, areaList);
                }
                if (filter2PopuWindow.isShowing()) {
                    filter2PopuWindow.dismiss();
                    filter2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_no), null, null, null);
                } else {
                    filter2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_yes), null, null, null);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter2PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter2PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, view.getHeight() + y);
                    }
                }
                break;
        }
    }

    /**
     * Ends the refresh in both cases. With isList true the empty view is shown. Otherwise, rows
     * already on screen mean the end of the data, so load-more is closed with no more data; with
     * no rows the empty view is shown.
     */
    public void loadEmptyList(boolean isList) {
        contentLayout.finishRefresh();
        if (isList) {
            xloading.showEmpty();
        } else {
            if (list.size() > 0) {
                contentLayout.finishLoadMoreWithNoMoreData();
            } else {
                xloading.showEmpty();
            }
        }
    }

    /**
     * A null bean changes nothing. A first page with no rows clears the list and ends the refresh,
     * while a later page with no rows leaves the list as is and only notifies the adapter.
     */
    public void loadListData(VRListBean bean) {
        if (bean != null) {
            int size = bean.list.size();
            if (size > 0) {
                xloading.showContent();
                // Page 0 clears the old rows and ends the pull-down; any later page only ends the
                // load-more, and its rows are appended.
                if (pageIndex == 0) {
                    list.clear();
                    contentLayout.finishRefresh();
                } else {
                    contentLayout.finishLoadMore();
                }

                for (int i = 0; i < size; i++) {
                    list.add(bean.list.get(i));
                }
            } else if (pageIndex == 0) {
                list.clear();
                contentLayout.finishRefresh();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the server's types to categoryList and its area nodes to areaList, after the "全部"
     * entries. Each call appends, so rows from an earlier call remain. Type entries use their id
     * and value; area entries use their id and name.
     */
    public void getFiltrateResult(ScreenBean bean) {
        int areaSize;
        int typeSize;
        int i;
        if (bean != null) {
            List<ScreenBean.VenuesBean> venuesBeanList = bean.getVenues();
            int venuesSize = venuesBeanList.size();

            List<ScreenBean.TypesBean> typesBeanList = bean.getTypes();
            typeSize = typesBeanList.size();

            for (i = 0; i < typeSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", typesBeanList.get(i).getId());
                map.put("value", typesBeanList.get(i).getValue());
                categoryList.add(map);
            }

            ScreenBean.AreasBean are = bean.getAreas();
            List<ScreenBean.AreasBean.NodesBean> areaBeanList = are.getNodes();
            areaSize = areaBeanList.size();

            for (i = 0; i < areaSize; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("key", areaBeanList.get(i).getId());
                map.put("value", areaBeanList.get(i).getName());
                areaList.add(map);
            }
        }
    }

    @Override
    public VRListPresent newP() {
        return new VRListPresent();
    }
}
