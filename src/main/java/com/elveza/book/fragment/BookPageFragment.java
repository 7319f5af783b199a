/*
 * Shows a paged, pull-to-refresh list of books of one format from the book list endpoint, narrowed
 * by a subcategory filter, a keyword or a sort choice. The newInstance factories put page, format,
 * keyword and category into the arguments, and initData reads them, builds the filter entries from
 * the category's children, wires the list and sends the first request. Refresh, resume, a filter
 * or sort pick, and a keyword event from the bus all set pageIndex to 1 and call getListData,
 * while load more advances it. getListData builds the JSON body from the shared fields and, on
 * success, replaces or extends list. Tapping a row opens the details screen with the book's id and
 * format.
 */
package com.elveza.book.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.book.EBookDetailsActivity;
import com.elveza.book.R;
import com.elveza.book.adapter.BookListAdapter;
import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.DictionaryBean;
import com.elveza.commonlib.bean.event.StringEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class BookPageFragment extends BaseListFragment {

    /***
     * 传递的参数
     */
    private static final String PAGE = "ARG_PAGE";
    private static final String TYPE = "TYPE";
    private static final String SEARCH = "SEARCH";
    private static final String CATEGORY = "CATEGORY";

    /**
     * Filled from the arguments in initData; type is sent as bookFormat and is also passed to the
     * adapter and to the details screen.
     */
    private int mPage;
    private int type;
    private DictionaryBean category;
    private String keyword;

    /**
     * Starts empty so the filter bar stays hidden without a category; initData replaces it with
     * category.getChildren(), which can be null, so every later use checks for null first.
     */
    private List<DictionaryBean.ChildrenBean> childrenList = new ArrayList<>();

    /***
     * 界面控件
     */
    @BindView(R.id.book_recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.content_layout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /***
     * 数据
     */
    private BookListAdapter adapter;
    /**
     * Backing list shared with the adapter: getListData changes it in place and then calls
     * notifyDataSetChanged, so it must not be reassigned after initRecyclerView.
     */
    private List<BookListBean.DatasBean> list;

    /***
     * 筛选参数
     */
    private String selectCategory;

    /**
     * One-based page number. Refresh, resume, filter and sort set it to 1, load more adds one, and
     * a failed request with pageIndex above 1 takes it back by one.
     */
    private int pageIndex = 1;
    /**
     * sort is sent as orderBy and is replaced by 0, 2 or 7 when sheet entry 0, 1 or 2 is picked;
     * sortIndex keeps the picked entry.
     */
    private int sort = 13;
    private int sortIndex = 0;

    /***
     * 筛选菜单
     */
    // 筛选的popuwindow
    private SelectPopuWindow filter1PopuWindow;
    /**
     * Filter entries as key/value maps. The first has key "-", which makes getListData leave out
     * classification; the others hold each child's id and display name. filter1Listener reads the
     * key back by position.
     */
    private ArrayList<Map<String, String>> filter1List;
    // 底部菜单
    private QMUIBottomSheet bottomSheet;

    /**
     * Set while a keyword search is active: getListData sends the keyword instead of
     * classification until a filter is picked.
     */
    private boolean isSearch = false;

    /**
     * StringEvent subscription from rxBus; it is disposed in onDestroyView.
     */
    private Disposable busDisposable;

    /**
     * Page with only a page index: type reads back as 0, and category and keyword are null.
     */
    public static BookPageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        BookPageFragment fragment = new BookPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Search page: a non-empty keyword turns search mode on in initData, and a non-null keyword
     * lets the bus listener accept new keywords.
     */
    public static BookPageFragment newInstance(int type, String keyword) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString(SEARCH, keyword);
        BookPageFragment fragment = new BookPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Category page: the category id becomes the first classification and its children become the
     * filter entries.
     */
    public static BookPageFragment newInstance(int page, int type, DictionaryBean category) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putInt(TYPE, type);
        args.putParcelable(CATEGORY, category);
        BookPageFragment fragment = new BookPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_page_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getInt gives 0 for a missing key, so a factory that leaves out PAGE or TYPE yields 0; a
        // missing CATEGORY or SEARCH yields null.
        mPage = getArguments().getInt(PAGE);
        type = getArguments().getInt(TYPE);
        category = getArguments().getParcelable(CATEGORY);
        keyword = getArguments().getString(SEARCH);

        if (category != null) {
            selectCategory = category.getId();
            childrenList = category.getChildren();
        }

        filter1List = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "-");
        map.put("value", "全部");
        filter1List.add(map);

        // The filter bar is shown only when there are children to pick; otherwise only the "-"
        // entry exists and the bar is gone.
        if (childrenList != null && childrenList.size() > 0) {
            titleLine.setVisibility(View.VISIBLE);
            for (int i = 0; i < childrenList.size(); i++) {
                HashMap<String, String> m = new HashMap<>();
                m.put("key", childrenList.get(i).getId());
                m.put("value", childrenList.get(i).getDisplayName());
                filter1List.add(m);
            }
        } else {
            titleLine.setVisibility(View.GONE);
        }

        if (keyword != null && !TextUtils.isEmpty(keyword)) {
            isSearch = true;
        }

        // The adapter must exist before the first request, because onSuccess notifies it.
        initRecyclerView();

        // The first load shows progress; onResume also asks for page 1, without progress.
        getListData(true);

        rxBus();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new BookListAdapter(R.layout.fragment_book_page_list_item, list, type);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // The fragment itself takes refresh and load-more callbacks (onRefresh, onLoadMore) and
        // row taps (onItemClick).
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Back to the first page, so onSuccess clears the old rows before adding new ones.
        pageIndex = 1;
        getListData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Advance before the request; onError undoes it, so a failed load of page 3 sets pageIndex
        // back to 2 and the next swipe asks for page 3 again.
        pageIndex += 1;
        getListData(false);
    }

    @OnClick({R.id.filter1, R.id.fab})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.filter1) {
            // Created on the first tap and reused later, so the popup keeps the item marked in
            // filter1Listener.
            if (filter1PopuWindow == null) {
                filter1PopuWindow = new SelectPopuWindow(context, filter1Listener, filter1List);
            }
            changePopuwindowState(filter1PopuWindow, filter1, titleLine);

        } else if (view.getId() == R.id.fab) {
            // Built on the first tap and shown again on later taps.
            if (bottomSheet == null) {
                bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(context)
                        .setCheckedIndex(sortIndex)
                        .addItem("最新上架")
                        .addItem("最受欢迎")
                        .addItem("综合排序")
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();
                                sortIndex = position;
                                // Entry positions map to orderBy values: 0 gives 0, 1 gives 2, 2
                                // gives 7.
                                switch (position) {
                                    case 0:
                                        sort = 0;
                                        break;
                                    case 1:
                                        sort = 2;
                                        break;
                                    case 2:
                                        sort = 7;
                                        break;
                                    case 3:
                                        sort = 10;
                                        break;
                                }

                                // A new order restarts at page 1, so rows in the old order are
                                // cleared instead of mixed with new ones.
                                pageIndex = 1;
                                getListData(true);
                            }
                        })
                        .build();
            }
            bottomSheet.show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        // The transition name "cover_img" pairs this cover with the view of the same transition
        // name in the details screen.
        ImageView coverImg = view.findViewById(R.id.cover_img);

        Bundle options = null;
        // Scene transitions need API 21; below it options stays null and the details screen opens
        // without the shared-element animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(context, coverImg, "cover_img");
            options = activityOptions.toBundle();
        }

        Intent intent = new Intent(context, EBookDetailsActivity.class);
        intent.putExtra("type", type);
        // position indexes list directly; that holds because the adapter shows this same list.
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent, options);
    }

    private void getListData(final boolean isShowProgress) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Search mode sends keyword and leaves out classification. Otherwise any
            // selectCategory except "-" is sent, so choosing the "-" entry asks for every
            // category.
            if (isSearch) {
                jsonObject.put("keyword", keyword);
                // Refresh, resume and load more keep sending the keyword until a filter is picked.
            } else {
                if (!"-".equals(selectCategory)) {
                    jsonObject.put("classification", selectCategory);
                }
            }
            jsonObject.put("bookFormat", type);
            jsonObject.put("orderBy", sort);
            jsonObject.put("pageIndex", pageIndex);
            // Ten rows per request; together with pageIndex this sets which slice is asked for.
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/bookinfo/v1/pcOrApp-frontBookInfoList")
                .upJson(jsonObject.toString())
                .execute(BookListBean.class)
                .subscribe(new ProgressSubscriber<BookListBean>(context, isShowProgress) {
                    @Override
                    public void onSuccess(BookListBean next) {
                        if (next != null) {
                            // Page 1 replaces the list and later pages append: refreshing after
                            // two loaded pages drops those 20 rows before adding the new ones.
                            if (pageIndex == 1) {
                                list.clear();
                            }
                            // getDatas() is expected to be non-null whenever next is non-null.
                            if (next.getDatas().size() > 0) {
                                xloading.showContent();
                                for (BookListBean.DatasBean datasBean : next.getDatas()) {
                                    list.add(datasBean);
                                }
                            } else {
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        }

                        // Also covers a null response: an empty list shows the empty view.
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                        // Both calls run because the request could have come from either gesture;
                        // this stops the refresh header or the load-more footer.
                        contentLayout.finishLoadMore();
                        contentLayout.finishRefresh();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Only load-more pages are rolled back; page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        contentLayout.finishLoadMore();
                        contentLayout.finishRefresh();
                    }
                });
    }

    /**
     * Picking a filter ends search mode and reloads page 1 with the entry's key as classification,
     * after marking that key as selected in the popup.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            selectCategory = filter1List.get(position).get("key");
            isSearch = false;
            filter1PopuWindow.dismiss();
            getListData(true);
        }
    };

    /**
     * Subscribed once from initData; it runs until onDestroyView disposes it.
     */
    private void rxBus() {
        busDisposable = BusProvider.getBus().toObserverable(StringEvent.class)
                .subscribe(new Consumer<StringEvent>() {
                    @Override
                    public void accept(StringEvent o) throws Exception {
                        // Empty strings are ignored; a non-empty one starts a keyword search on the
                        // search screen's pages, the ones made with a keyword.
                        if (keyword != null && !TextUtils.isEmpty(o.getString())) {
                            pageIndex = 1;
                            isSearch = true;
                            keyword = o.getString();
                            getListData(true);
                        }
                    }
                });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Disposed before super.onDestroyView so no later event calls getListData for views that
        // are being torn down.
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Each resume reloads page 1 without progress, so on returning from the details screen the
        // list is reset to its first ten rows.
        super.onResume();
        pageIndex = 1;
        getListData(false);
    }
}
