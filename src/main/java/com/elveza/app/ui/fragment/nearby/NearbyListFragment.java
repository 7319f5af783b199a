/*
 * Shows one category of nearby places or events as a paged, filterable list, with the category
 * picked by the type argument that newInstance stores. NearbyListPresent sends the requests, and
 * every answer returns through loadData. That method fills the item list, or adds options to the
 * three filter lists that back the header popups. Refresh, load more, a filter pick and a sort
 * pick all send the current selectfilter1-3, sort and pageIndex values. Every action except load
 * more first resets pageIndex to 1, so loadData replaces the list instead of adding to it. Tapping
 * an item opens a detail screen by id, and the item's checkbox posts a collection when the user is
 * logged in.
 */
package com.elveza.app.ui.fragment.nearby;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.adapter.NearbyListAdapter;
import com.elveza.app.bean.DictionaryBean;
import com.elveza.app.bean.NearbyBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.present.NearbyListPresent;
import com.elveza.commonlib.utils.CommentRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近-列表
 */
public class NearbyListFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener, PrensentInterface.Presenter {

    /**
     * Bundle keys written by newInstance and read back in initData.
     */
    private static final String PAGE = "ARG_PAGE";
    private static final String TYPE = "ARG_TYPE";
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.filter1)
    DrawableTextView filter1;// 筛选-1
    @BindView(R.id.filter2)
    DrawableTextView filter2;// 筛选-2
    @BindView(R.id.filter3)
    DrawableTextView filter3;// 筛选-3
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.driver1)
    View driver1;// 下划线1
    @BindView(R.id.driver2)
    View driver2;// 下划线2
    @BindView(R.id.title_line)
    LinearLayout titleLine;

    /**
     * Rows shown by the adapter. loadData clears or extends this list, and the click handlers
     * index it by adapter position.
     */
    private List<NearbyBean.nearby> list;// 数据集合
    private NearbyListAdapter adapter;
    /**
     * Category code from the arguments. Values 1 to 4 choose the request, the collection type and
     * the detail screen. Value 5 only changes the filter header in initFiltrate.
     */
    private int type;// 分类
    private int mPage;
    /**
     * One-based page counter. loadData compares it with 1 to decide whether the answer replaces
     * the list or is added to it.
     */
    private int pageIndex = 1;// 当前页码
    private NearbyListPresent mPresent;


    /**
     * Builds the fragment with the page and type in its arguments. Create instances this way,
     * because initData reads both keys back with getArguments().
     */
    public static NearbyListFragment newInstance(int page, int type) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putInt(TYPE, type);
        NearbyListFragment pageFragment = new NearbyListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is only non-null when the fragment was made through newInstance.
        mPage = getArguments().getInt(PAGE);
        type = getArguments().getInt(TYPE);

        // The presenter gets this fragment as its callback, and results arrive in loadData.
        mPresent = new NearbyListPresent(context, this);

        // Both setup calls must come before the requests below. loadData needs list and adapter
        // for item answers, and the three filter lists for option answers.
        initRecyclerView();
        initFiltrate();

        // Each category sends its first-page request with the default filters ("-") and the
        // default sort (10), then asks for its filter options. Type 1 calls getVenueType, and
        // types 2 to 4 call getFiltrate with their own code. Types 5 and above send no request.
        switch (type) {
            case 1:// 场馆
                mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                mPresent.getVenueType();
                break;
            case 2:// 场地
                mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                mPresent.getFiltrate("1004");
                break;
            case 3:// 美育
                mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                mPresent.getFiltrate("3004");
                break;
            case 4:// 活动
                mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                mPresent.getFiltrate("1005");
                break;
        }

    }

    /**
     * Option lists for the three filter popups. Each entry is a map whose "key" is sent in
     * requests and whose "value" is the label. initFiltrate seeds them, and loadData adds entries
     * from the server.
     */
    private ArrayList<Map<String, String>> filter1List;
    private ArrayList<Map<String, String>> filter2List;
    private ArrayList<Map<String, String>> filter3List;


    // 筛选 1
    private SelectPopuWindow filter1PopuWindow;
    /**
     * "-" is the same key as the "全部" entry, so the first request matches that option.
     */
    private String selectfilter1 = "-";
    // 筛选 2
    private SelectPopuWindow filter2PopuWindow;
    private String selectfilter2 = "-";
    // 筛选 3
    private SelectPopuWindow filter3PopuWindow;
    private String selectfilter3 = "-";
    // 排序
    private QMUIBottomSheet bottomSheet;
    /**
     * Sort code sent with every request. The sort sheet sets it to 10 or 11.
     */
    private int sort = 10;// 默认排序

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The adapter also receives the category, together with the row list that loadData fills.
        adapter = new NearbyListAdapter(R.layout.activity_nearby_list_item, list, type);
        adapter.openLoadAnimation(3);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // This fragment is the refresh and load-more listener, so pulling down calls onRefresh and
        // reaching the end calls onLoadMore.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    // 初始化筛选
    private void initFiltrate() {
        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();

        // One map instance is added to filter1List and filter2List, and also to filter3List for
        // type 4. All of them start with the same "全部" option, key "-".
        Map<String, String> map = new HashMap<>();
        map.put("key", "-");
        map.put("value", "全部");
        filter1List.add(map);
        filter2List.add(map);

        switch (type) {
            case 1:// 场馆
                // The single-filter categories hide the second and third filters and their
                // dividers, so only filter1 stays visible.
                driver1.setVisibility(View.GONE);
                driver2.setVisibility(View.GONE);
                filter2.setVisibility(View.GONE);
                filter3.setVisibility(View.GONE);
                filter1.setText("场馆类型");
                // The app layout has no venue-type tab bar: type 1 picks the venue type in
                // the filter1 popup, which the dictionary answer fills.
                break;
            case 2:// 场地
                // The three-filter categories show all headers, and set titleLine visible because
                // the popups are placed against it.
                driver1.setVisibility(View.VISIBLE);
                driver2.setVisibility(View.VISIBLE);
                filter2.setVisibility(View.VISIBLE);
                filter3.setVisibility(View.VISIBLE);
                filter1.setText("场馆");
                filter2.setText("类型");
                filter3.setText("容纳人数");
                titleLine.setVisibility(View.VISIBLE);
                break;
            case 3:// 美育
                driver1.setVisibility(View.VISIBLE);
                driver2.setVisibility(View.VISIBLE);
                filter2.setVisibility(View.VISIBLE);
                filter3.setVisibility(View.VISIBLE);
                filter1.setText("场馆");
                filter2.setText("类型");
                filter3.setText("容纳人数");
                titleLine.setVisibility(View.VISIBLE);
                break;
            case 4:// 活动
                driver1.setVisibility(View.VISIBLE);
                driver2.setVisibility(View.VISIBLE);
                filter2.setVisibility(View.VISIBLE);
                filter3.setVisibility(View.VISIBLE);
                filter1.setText("场馆");
                filter2.setText("类型");
                filter3.setText("活动状态");
                // Activity status options: key "0" is labelled as needing a booking and key "1" as
                // go directly. They follow the shared "全部" entry in filter3List.
                Map<String, String> maps2 = new HashMap<>();
                maps2.put("key", "0");
                maps2.put("value", "需要预定");
                Map<String, String> maps3 = new HashMap<>();
                maps3.put("key", "1");
                maps3.put("value", "直接前往");
                filter3List.add(map);
                filter3List.add(maps2);
                filter3List.add(maps3);
                titleLine.setVisibility(View.VISIBLE);
                break;
            case 5:// 景点
                driver1.setVisibility(View.GONE);
                driver2.setVisibility(View.GONE);
                filter2.setVisibility(View.GONE);
                filter3.setVisibility(View.GONE);
                filter1.setText("景点类型");
                break;
        }

        // Only types 2 and 3 get the capacity buckets, with "全部" (key "-") first, then keys "1" to
        // "5" for 0-5, 6-10, 11-20, 21-40 and over 40 people. For type 4, filter3List holds the
        // shared "全部" entry (key "-") followed by the two status entries.
        switch (type) {
            case 2:// 场地
            case 3:// 美育
                Map<String, String> map_1 = new HashMap<>();
                map_1.put("key", "-");
                map_1.put("value", "全部");
                Map<String, String> map_2 = new HashMap<>();
                map_2.put("key", "1");
                map_2.put("value", "0-5人");
                Map<String, String> map_3 = new HashMap<>();
                map_3.put("key", "2");
                map_3.put("value", "6-10人");
                Map<String, String> map_4 = new HashMap<>();
                map_4.put("key", "3");
                map_4.put("value", "11-20人");
                Map<String, String> map_5 = new HashMap<>();
                map_5.put("key", "4");
                map_5.put("value", "21-40人");
                Map<String, String> map_6 = new HashMap<>();
                map_6.put("key", "5");
                map_6.put("value", "40人以上");
                filter3List.add(map_1);
                filter3List.add(map_2);
                filter3List.add(map_3);
                filter3List.add(map_4);
                filter3List.add(map_5);
                filter3List.add(map_6);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        switch (type) {
            case 1:// 场馆
                mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                break;
            case 2:// 场地;
                mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
            case 3:// 美育
                mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
            case 4:// 活动
                mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
        }
        adapter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        pageIndex = pageIndex + 1;
        switch (type) {
            case 1:// 场馆
                mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                break;
            case 2:// 场地;
                mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
            case 3:// 美育
                mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
            case 4:// 活动
                mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ((CheckBox) view).setChecked(false);
        switch (view.getId()) {
            case R.id.collect_cbx:// 收藏
                if (TokenManager.getInstance().isLogin()) {
                    // Each category maps to its own collection type code. A type outside 1 to 4
                    // leaves it at 0.
                    int collectionType = 0;
                    switch (type) {
                        case 1:// 场馆
                            collectionType = 24;
                            break;
                        case 2:// 场地
                            collectionType = 16;
                            break;
                        case 3:// 美育
                            collectionType = 23;
                            break;
                        case 4:// 活动
                            collectionType = 15;
                            break;
                    }
                    // Posts the collection for the row at this position. The title is used as the
                    // display name, or getName() when the title is empty, and the current
                    // collection count and cover are sent too.
                    CommentRequest.postCollect(context, list.get(position).getId(), collectionType, TextUtils.isEmpty(list.get(position).getTitle()) ? list.get(position).getName() : list.get(position).getTitle(), "",
                            list.get(position).getCollectionCount(), list.get(position).getCover(), new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // The callback runs after the post returns, so the
                                        // position it captured must still point at the same row in
                                        // list.
                                        adapter.setCollectSelect(position);
                                    } else {
                                        showToast("收藏失败");
                                    }
                                }
                            });
                } else {
                    // When there is no login, nothing is posted and showNoLogin takes over.
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        switch (type) {
            case 1:// 场馆
                Router.newIntent(context)
                        .putString("id", list.get(position).getId())
                        .to(VenueDetailsActivity.class)
                        .launch();
                break;
            case 2:// 场地
                Router.newIntent(context)
                        .putString("id", list.get(position).getId())
                        .to(SiteDetailsActivity.class)
                        .launch();
                break;
            case 3:// 美育
                Router.newIntent(context)
                        .putString("id", list.get(position).getId())
                        .to(GalleryDetailsActivity.class)
                        .launch();
                break;
            case 4:// 活动
                Router.newIntent(context)
                        .putString("id", list.get(position).getId())
                        .to(ActivityDetailsActivity.class)
                        .launch();
                break;
        }
    }

    @OnClick({R.id.filter1, R.id.filter2, R.id.filter3, R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1: // 筛选1
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(context, filter1Listener, filter1List);
                    // Resets the header to its idle colour and icon whenever the popup closes.
                    // This covers a selection, a tap outside and the toggle below.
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
                    // An open popup shows its header in the theme colour with the "yes" icon. The
                    // dismiss listener above undoes this.
                    filter1.setTextColor(getResources().getColor(R.color.theme_color));
                    filter1.setDrawable(2, getResources().getDrawable(R.drawable.icon_screen_yes), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                    // Before Android N the popup drops down 20 px under titleLine. On N and later
                    // it is placed at an absolute y: the title line's screen y plus the tapped
                    // header's height. For example, with the line at y=300 and a 120 px header,
                    // the popup top lands at 420.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter1PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        titleLine.getLocationOnScreen(location);
                        int y = location[1];
                        filter1PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, view.getHeight() + y);
                    }
                }
                break;
            case R.id.filter2: // 筛选2
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(context, filter2Listener, filter2List);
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
                        int[] location = new int[2];
                        // This branch measures the tapped header itself, not titleLine, before
                        // adding the header's height.
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter2PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, view.getHeight() + y);
                    }
                }
                break;
            case R.id.filter3: // 筛选3
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new SelectPopuWindow(context, filter3Listener, filter3List);
                    filter3PopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            filter3.setTextColor(getResources().getColor(R.color.common_text_color));
                            // The filter3 header resets its icon as a left compound drawable at
                            // its own size, not through setDrawable like the other two headers.
                            filter3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_no),
                                    null, null, null);
                        }
                    });
                }
                if (filter3PopuWindow.isShowing()) {
                    filter3PopuWindow.dismiss();
                    filter3.setTextColor(getResources().getColor(R.color.common_text_color));
                    filter3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_no),
                            null, null, null);
                } else {
                    filter3.setTextColor(getResources().getColor(R.color.theme_color));
                    filter3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_screen_yes),
                            null, null, null);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filter3PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter3PopuWindow.showAtLocation(titleLine, Gravity.NO_GRAVITY, 0, view.getHeight() + y);
                    }
                }
                break;
            case R.id.fab:
                if (bottomSheet == null) {
                    // The three sheet items come out as positions 0, 1 and 2, in the order they
                    // are added.
                    bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(context)
                            .addItem("默认排序")
                            .addItem("距离从近到远")
                            .addItem("距离从远到近")
                            .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                @Override
                                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                    dialog.dismiss();
                                    // Positions 0 and 1 both give sort 10, and position 2 gives
                                    // sort 11. Any other position keeps the previous value.
                                    switch (position) {
                                        case 0:// 默认排序
                                            sort = 10;
                                            break;
                                        case 1:// 距离从近到远
                                            sort = 10;
                                            break;
                                        case 2:// 距离从远到近
                                            sort = 11;
                                            break;
                                    }
                                    // A sort change starts again from page 1, so loadData replaces
                                    // the list with the newly sorted first page.
                                    pageIndex = 1;
                                    switch (type) {
                                        case 1:// 场馆
                                            mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                                            break;
                                        case 2:// 场地;
                                            mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                                            break;
                                        case 3:// 美育
                                            mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                                            break;
                                        case 4:// 活动
                                            mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                                            break;
                                    }
                                }
                            })
                            .build();
                }
                bottomSheet.show();
                break;
        }
    }

    // 筛选1点击事件
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            selectfilter1 = filter1List.get(position).get("key");
            // The popup marks its selection by key and not by position, so duplicate keys would
            // highlight together.
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            filter1PopuWindow.dismiss();
            switch (type) {
                case 1:// 场馆
                    mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                    break;
                case 2:// 场地
                    mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 3:// 美育
                    mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 4:// 活动
                    mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
            }
        }
    };

    // 筛选2点击事件
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            selectfilter2 = filter2List.get(position).get("key");
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(position).get("key"));
            filter2PopuWindow.dismiss();
            switch (type) {
                case 1:// 场馆
                    mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                    break;
                case 2:// 场地
                    mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 3:// 美育
                    mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 4:// 活动
                    mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
            }
        }
    };
    // 筛选3点击事件
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            // Picking "全部" stores "-", which returns the request to its unfiltered default.
            selectfilter3 = filter3List.get(position).get("key");
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(position).get("key"));
            filter3PopuWindow.dismiss();

            switch (type) {
                case 1:// 场馆
                    mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                    break;
                case 2:// 场地
                    mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 3:// 美育
                    mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 4:// 活动
                    mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
            }
        }
    };

    @Override
    public void loadData(Object o) {
        if (o instanceof NearbyBean) {
            NearbyBean bean = (NearbyBean) o;
            if (bean != null) {
                // bean.datas must be non-null, because its size is read before any other check.
                int size = bean.datas.size();
                // A first-page answer clears the old rows and ends the refresh spinner. Any later
                // page only ends the load-more spinner.
                if (pageIndex == 1) {
                    list.clear();
                    contentLayout.finishRefresh();
                } else {
                    contentLayout.finishLoadMore();
                }
                // With rows, the content view is shown and the rows are added in order. With none,
                // the empty view appears only if the list is still empty. For example, an empty
                // page 3 after 20 rows keeps all 20 on screen.
                if (size > 0) {
                    xloading.showContent();
                    for (int i = 0; i < size; i++) {
                        list.add(bean.datas.get(i));
                    }
                } else if (list.size() == 0) {
                    xloading.showEmpty();
                }
                adapter.notifyDataSetChanged();
            } else if (list.size() == 0) {
                xloading.showEmpty();
            }
        } else if (o instanceof ScreenBean) {
            ScreenBean bean = (ScreenBean) o;
            if (bean != null) {
                // Venue options go into filter1List and type options into filter2List. Both are
                // added after the "全部" entry that initFiltrate placed first.
                List<ScreenBean.VenuesBean> venues = bean.getVenues();
                int venueSize = venues.size();
                for (int i = 0; i < venueSize; i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("key", venues.get(i).getKey());
                    map.put("value", venues.get(i).getValue());
                    filter1List.add(map);
                }
                List<ScreenBean.TypesBean> types = bean.getTypes();
                int typeSize = types.size();
                for (int i = 0; i < typeSize; i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("key", types.get(i).getKey());
                    map.put("value", types.get(i).getValue());
                    filter2List.add(map);
                }
            }
        } else {// 筛选
            DictionaryBean bean = (DictionaryBean) o;
            if (bean != null) {
                // This local list holds the dictionary entries and hides the row-list field inside
                // this block.
                List<DictionaryBean.ListBean> list = bean.getList();
                int size = list.size();
                // filter1List entries are appended and never cleared, so a second dictionary
                // response adds the same entries again.
                for (int i = 0; i < size; i++) {
                    Map<String, String> map = new HashMap<>();
                    // Each entry's node value becomes the request key and its display name becomes
                    // the label.
                    map.put("key", list.get(i).getNodeValue());
                    map.put("value", list.get(i).getDisplayName());
                    filter1List.add(map);
                }
            }
        }
    }
}
