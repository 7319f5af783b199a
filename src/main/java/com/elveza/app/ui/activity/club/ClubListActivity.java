/*
 * Lists clubs in two parts: a horizontal strip of popular clubs and a paged, filterable vertical
 * list. The presenter fills both and calls back loadHotList, loadListData and getFiltrateResult.
 * initData builds the option lists and adapters before issuing the three requests, because those
 * callbacks write into them. The filter keys and pageIndex are shared state read by getList.
 * Picking a filter or pulling to refresh resets pageIndex to 1, and loading more increments it.
 * Like and collect taps reach the server only for logged-in users.
 */
package com.elveza.app.ui.activity.club;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.ClubListAdapter;
import com.elveza.app.bean.ClubListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.present.ClubListPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 艺术团队 (社团列表): the most popular clubs on top, then every club, filtered by type, area and
 * whether it recruits. A row opens the club; its like and collect boxes toggle at once. The toolbar's
 * search button opens the club search.
 */
public class ClubListActivity extends BaseActivity<ClubListPresent> implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.hot_recyclerview)
    PRecyclerView hotRecyclerview;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.title_line)
    LinearLayout titleLine;

    /**
     * Backing list of ClubListAdapter; it is changed in place, and click positions index into it.
     */
    private List<ClubListBean.club> list;
    private List<ClubListBean.club> hotList;
    private ClubListAdapter adapter;
    private HotAdapter hotAdapter;

    private ArrayList<Map<String, String>> typeList;
    private ArrayList<Map<String, String>> areaList;
    private ArrayList<Map<String, String>> recruitList;
    private SelectPopuWindow typePopuWindow;
    private SelectPopuWindow areaPopuWindow;
    private SelectPopuWindow recruitPopuWindow;

    /**
     * "-" is the key of each filter's "全部" entry: no filter.
     */
    private String selectType = "-";
    private String selectArea = "-";
    private String selectRecruit = "-";
    /**
     * Besides picking the page, this tells loadListData whether a reply replaces the rows or
     * appends to them. It is set before each request, so the two stay in step.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_list;
    }

    @Override
    public ClubListPresent newP() {
        return new ClubListPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        toolbar.setTitle(TextUtils.isEmpty(title) ? "艺术团队" : title);
        toolbar.addRightImageButton(R.drawable.icon_search, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(ClubSearchActivity.class).launch();
            }
        });
        // These two must run before the requests below, since the callbacks add to typeList,
        // areaList, hotList and list.
        initFiltrate();
        initRecyclerView();
        contentLayout.setOnRefreshLoadMoreListener(this);
        getP().getHotListRequest();
        getList();
        getP().getFiltrate();
    }

    private void initFiltrate() {
        typeList = new ArrayList<>();
        areaList = new ArrayList<>();
        recruitList = new ArrayList<>();
        // Each filter's first entry, at index 0, is "全部" with key "-".
        typeList.add(entry("-", "全部"));
        areaList.add(entry("-", "全部"));
        recruitList.add(entry("-", "全部"));
        // The recruit options are fixed here; their keys "1" and "0" are what selectRecruit sends.
        recruitList.add(entry("1", "招募中"));
        recruitList.add(entry("0", "暂不招募"));
    }

    /**
     * FilterListener stores the "key" of the picked entry and getList sends it; "value" holds the
     * fixed text or the server's name.
     */
    private Map<String, String> entry(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("value", value);
        return map;
    }

    private void initRecyclerView() {
        hotList = new ArrayList<>();
        hotAdapter = new HotAdapter(R.layout.activity_club_list_hot_item, hotList);
        hotRecyclerview.horizontalLayoutManager(activity);
        hotRecyclerview.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A popular club opens the same details screen, by its own id taken from hotList.
                toDetails(hotList.get(position).getId());
            }
        });

        list = new ArrayList<>();
        adapter = new ClubListAdapter(R.layout.activity_club_list_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void getList() {
        // Only the type, area and recruit filters and the page vary; the fourth and fifth
        // arguments are fixed here.
        getP().getListRequest(selectType, selectArea, "-", selectRecruit, 0, pageIndex);
    }

    private void toDetails(String id) {
        Router.newIntent(activity).putString("id", id).to(ClubDetailsActivity.class).launch();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        toDetails(list.get(position).getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        ClubListBean.club bean = list.get(position);
        CheckBox checkBox = (CheckBox) view;
        // The login check comes before the switch, so a logged-out tap on either box is undone the
        // same way.
        if (!TokenManager.getInstance().isLogin()) {
            // The tap has already toggled the box; without a login nothing is sent.
            checkBox.setChecked(!checkBox.isChecked());
            showNoLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.like_tv:
                CommentRequest.postLike(activity, bean.getId(), 14, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean isSuccess) {
                        if (isSuccess) {
                            // On failure, notifyItemChanged rebinds the row from its bean, so the
                            // box is redrawn from the data rather than from the tap.
                            ClubListActivity.this.adapter.setLikeSelect(position);
                        } else {
                            showToast("点赞失败");
                            ClubListActivity.this.adapter.notifyItemChanged(position);
                        }
                    }
                });
                break;
            case R.id.collect_tv:
                CommentRequest.postCollect(activity, bean.getId(), 14, bean.getTitle(), bean.getAddress(),
                        bean.getCollectionCount(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                            @Override
                            public void getResult(boolean isSuccess) {
                                if (isSuccess) {
                                    ClubListActivity.this.adapter.setCollectSelect(position);
                                } else {
                                    showToast("收藏失败");
                                    ClubListActivity.this.adapter.notifyItemChanged(position);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Each popup is built on first tap and then reused, so it keeps its selection
                // marker and list between openings.
                if (typePopuWindow == null) {
                    typePopuWindow = new SelectPopuWindow(activity, new FilterListener(0), typeList);
                }
                changePopuwindowState(typePopuWindow, filter1, titleLine);
                break;
            case R.id.filter2:
                if (areaPopuWindow == null) {
                    areaPopuWindow = new SelectPopuWindow(activity, new FilterListener(1), areaList);
                }
                changePopuwindowState(areaPopuWindow, filter2, titleLine);
                break;
            case R.id.filter3:
                if (recruitPopuWindow == null) {
                    recruitPopuWindow = new SelectPopuWindow(activity, new FilterListener(2), recruitList);
                }
                changePopuwindowState(recruitPopuWindow, filter3, titleLine);
                break;
            default:
                break;
        }
    }

    /**
     * A picked filter entry restarts the list at page 1 with all three filters.
     */
    private class FilterListener implements BaseQuickAdapter.OnItemClickListener {
        /**
         * 0 is type, 1 is area, and anything else is recruit, matching the FilterListener values
         * built in onViewClicked.
         */
        private final int filter;

        FilterListener(int filter) {
            this.filter = filter;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            SelectPopuWindow popuWindow;
            String key;
            if (filter == 0) {
                popuWindow = typePopuWindow;
                // The chained assignment updates the shared filter field that getList reads and
                // the local key used for the marker.
                key = selectType = typeList.get(position).get("key");
            } else if (filter == 1) {
                popuWindow = areaPopuWindow;
                key = selectArea = areaList.get(position).get("key");
            } else {
                popuWindow = recruitPopuWindow;
                key = selectRecruit = recruitList.get(position).get("key");
            }
            // Marks the picked entry so the popup shows it when it is reopened.
            popuWindow.getAdapter().setSelectItem(key);
            popuWindow.dismiss();
            // Resetting to page 1 makes loadListData replace the old filter's rows instead of
            // appending to them.
            pageIndex = 1;
            getList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        adapter.refresh();
        getList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Incremented before the request, so loadListData sees, for example, page 2 and appends
        // the reply.
        pageIndex++;
        getList();
    }

    public void loadHotList(ClubListBean bean) {
        hotList.clear();
        if (bean != null && bean.datas != null) {
            hotList.addAll(bean.datas);
        }
        // The strip is hidden when there are no popular clubs, which includes a null reply.
        hotRecyclerview.setVisibility(hotList.size() > 0 ? View.VISIBLE : View.GONE);
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * Page 1 replaces the rows; later pages append. The empty view shows only when no row is listed.
     */
    public void loadListData(ClubListBean bean) {
        if (pageIndex == 1) {
            list.clear();
            // Page 1 also comes from the first load and from filter picks, not only from a pull,
            // and finishRefresh is called for all of them.
            contentLayout.finishRefresh();
        } else {
            contentLayout.finishLoadMore();
        }
        if (bean != null && bean.datas != null && bean.datas.size() > 0) {
            xloading.showContent();
            list.addAll(bean.datas);
        } else if (list.size() == 0) {
            xloading.showEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends the server's club types and areas after the "全部" entries.
     */
    public void getFiltrateResult(ScreenBean bean) {
        // A null reply leaves only the "全部" entries in the type and area filters.
        if (bean == null) {
            return;
        }
        if (bean.getTypes() != null) {
            for (ScreenBean.TypesBean type : bean.getTypes()) {
                typeList.add(entry(type.getKey(), type.getValue()));
            }
        }
        if (bean.getAreas() != null && bean.getAreas().getNodes() != null) {
            for (ScreenBean.AreasBean.NodesBean area : bean.getAreas().getNodes()) {
                // Areas use the node id as their key and the node name as their label.
                areaList.add(entry(area.getId(), area.getName()));
            }
        }
    }

    /**
     * 最受欢迎: cover and name of each top club.
     */
    private class HotAdapter extends BaseQuickAdapter<ClubListBean.club, BaseViewHolder> {

        HotAdapter(int layoutResId, List<ClubListBean.club> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClubListBean.club item) {
            helper.setText(R.id.title_tv, item.getTitle());
            GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), helper.getView(R.id.cover_img));
        }
    }
}
