/*
 * Lists venues with two drop-down filters, category and area. Setup asks the presenter for page 1
 * with both filters at "-" and, separately, for the filter options; the presenter answers through
 * loadListData and getFiltrateResult. Picking a filter stores its key, resets pageIndex to 1 and
 * requests again, and loadListData uses pageIndex to choose between replacing and appending rows.
 * Tapping a row opens VenueDetailsActivity with that venue's id. The like and collect buttons in a
 * row post through CommentRequest and mark the row in the adapter only on success.
 */
package com.elveza.zgwy.ui.activity.venue;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.VenueAdapter;
import com.elveza.zgwy.bean.ScreenBean;
import com.elveza.zgwy.bean.VenueListBean;
import com.elveza.zgwy.ui.present.VenueListPresent;
import com.elveza.zgwy.utils.CommentRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueListActivity extends BaseActivity<VenueListPresent>
        implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    VenueAdapter adapter;
    /**
     * The adapter's backing list. loadListData clears it and appends to it, then notifies the
     * adapter, and click handlers index into it by adapter position.
     */
    private List<VenueListBean.venue> list;
    private SelectPopuWindow filter1PopuWindow;
    private SelectPopuWindow filter2PopuWindow;
    /**
     * Each option is a map with "key", the value sent in the request, and "value", the label
     * shown. Index 0 is always the "-"/全部 entry from initFiltrate, and server options follow it,
     * so a popup position is an index into this list.
     */
    private ArrayList<Map<String, String>> categoryList;
    private ArrayList<Map<String, String>> areaList;
    /**
     * Together with the two fields below, this is the request state. "-" means no filter, and both
     * filters are sent with every request.
     */
    private int pageIndex = 1;
    private String selectCategory = "-";
    private String selectArea = "-";

    @Override
    public int getLayoutId() {
        return R.layout.activity_venue_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("场馆");
        // Opens the venue search screen.
        toolbar.addRightImageButton(R.drawable.icon_search, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.newIntent(activity).to(VenueSearchActivity.class).launch();
            }
        });
        // Runs before either request so that the option lists and the adapter exist by the time
        // the replies arrive.
        initFiltrate();
        initRecyclerView();
        // The list request and the options request go out together, and their replies can arrive
        // in either order.
        getP().getListRequest(selectArea, selectCategory, pageIndex);
        getP().getFiltrate();
    }

    private void initFiltrate() {
        categoryList = new ArrayList<>();
        areaList = new ArrayList<>();

        Map<String, String> categorymap = new HashMap<>();
        categorymap.put("key", "-");
        categorymap.put("value", "全部");
        categoryList.add(categorymap);
        Map<String, String> areamap = new HashMap<>();
        areamap.put("key", "-");
        areamap.put("value", "全部");
        areaList.add(areamap);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The adapter is given this same list instance, so clearing or appending followed by
        // notifyDataSetChanged is enough to redraw.
        adapter = new VenueAdapter(R.layout.activity_venue_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Puts the row's venue id under "id", the key VenueDetailsActivity reads.
        Router.newIntent(activity).putString("id", list.get(position).id).to(VenueDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        ((CheckBox)view).setChecked(false);
        switch (view.getId()) {
            case R.id.like_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // position is final so that the asynchronous callback can mark the same row.
                    // Without login, nothing is posted.
                    CommentRequest.postLike(activity, list.get(position).id, 24, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) adapter.setSelectLike(position);
                        }
                    });
                } else showNoLogin();
                break;
            case R.id.collect_tv:
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postCollect(activity, list.get(position).id, 24, list.get(position).name,
                            list.get(position).address, list.get(position).collectionNo, list.get(position).cover, new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if (isSuccess) adapter.setSelectCollect(position);
                                }
                            });
                } else showNoLogin();
                break;
        }
    }

    @OnClick({R.id.filter1, R.id.filter2})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Created on first tap only and then reused. It is built from categoryList, so its
                // positions match that list.
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(activity,
                            filter1Listener, categoryList);
                }
                // The tap toggles the popup: a visible popup is dismissed and the icon reverts to
                // icon_screen_no; otherwise the icon switches to icon_screen_yes and the popup is
                // shown.
                if (filter1PopuWindow.isShowing()) {
                    filter1PopuWindow.dismiss();
                    filter1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_no),
                            null, null, null);
                } else {
                    filter1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_yes),
                            null, null, null);
                    // Below API level 24 the popup drops down from titleLine with a 20px offset.
                    // From 24 on, it is placed at the left edge, at the tapped filter's screen y
                    // plus its height, which is just under the filter.
                    if (Build.VERSION.SDK_INT < 24) {
                        filter1PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter1PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, y + view.getHeight()
                        );
                    }
                }
                break;
            case R.id.filter2:
                // Same flow as the category filter, built from areaList.
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(activity,
                            filter2Listener, areaList);
                }
                if (filter2PopuWindow.isShowing()) {
                    filter2PopuWindow.dismiss();
                    filter2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_no),
                            null, null, null);
                } else {
                    filter2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_yes),
                            null, null, null);
                    if (Build.VERSION.SDK_INT < 24) {
                        filter2PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter2PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, y + view.getHeight()
                        );
                    }
                }
                break;
        }
    }

    /**
     * Example: page 1 with 5 rows clears the list, stops the refresh indicator and shows the 5
     * rows. Page 1 with 0 rows clears the list and shows the empty view. A later page with 0 rows
     * keeps the existing rows and only stops load-more.
     */
    public void loadListData(VenueListBean bean) {
        if (bean != null) {
            if (pageIndex == 1) {
                list.clear();
                contentLayout.finishRefresh();
            } else {
                contentLayout.finishLoadMore();
            }
            int size = bean.datas.size();
            if (size > 0) {
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    list.add(bean.datas.get(i));
                }
                adapter.notifyDataSetChanged();
            } else if (list.size() == 0) {
                xloading.showEmpty();
            }
        } else {
            // A null reply stops neither indicator. It only switches to the empty view when
            // nothing is listed.
            if (list.size() == 0) {
                xloading.showEmpty();
            }
        }
    }

    /**
     * Appends server options after the fixed 全部 entry. Types are mapped as key/value and area
     * nodes as id/name. Each call appends again, so a second call would repeat the options.
     */
    public void getFiltrateResult(ScreenBean bean) {
        if (bean != null) {
            List<ScreenBean.VenuesBean> venues = bean.getVenues();
            venues.size();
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
     * position indexes categoryList because the popup was built from it. The other filter's key is
     * kept. Example: with selectArea "-", choosing category key "k" requests ("-", "k", 1).
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view,
                                                  int position) {
            // Reset before the request so that loadListData treats the reply as page 1 and
            // replaces the old rows.
            pageIndex = 1;
            filter1PopuWindow.getAdapter().setSelectItem(
                    categoryList.get(position).get("key"));
            selectCategory = categoryList.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectArea, selectCategory, pageIndex);
        }
    };
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view,
                                                  int position) {
            // Mirrors the category listener for areas. It keeps selectCategory and requests page 1
            // with the new area key.
            pageIndex = 1;
            filter2PopuWindow.getAdapter().setSelectItem(
                    areaList.get(position).get("key"));
            selectArea = areaList.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectArea, selectCategory, pageIndex);
        }
    };

    @Override
    public VenueListPresent newP() {
        return new VenueListPresent();
    }
}
