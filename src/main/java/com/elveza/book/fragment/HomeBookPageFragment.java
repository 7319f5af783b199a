/*
 * Shows a three-column grid of books from the same list endpoint, six per request, for one of
 * three home tabs. newInstance stores the tab index; initData maps it to a bookFormat type, sets
 * up the grid, loads page 1 and subscribes to IntEvent on the bus. The fragment has no refresh
 * gesture, and more pages are requested only when an IntEvent with index 66 arrives, which
 * advances pageIndex and appends the result. Tapping a cell opens the details screen with the
 * book's id and type.
 */
package com.elveza.book.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.book.EBookDetailsActivity;
import com.elveza.book.R;
import com.elveza.book.adapter.HomeBookListAdapter;
import com.elveza.book.bean.BookListBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.event.IntEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HomeBookPageFragment extends BaseListFragment {

    /***
     * 传递的参数
     */
    private static final String PAGE = "ARG_PAGE";
    private static final String CATEGORY = "CATEGORY";

    private int mPage;
    /**
     * bookFormat sent with every request; initData sets it from mPage.
     */
    private int type;

    /***
     * 界面控件
     */
    @BindView(R.id.book_recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /***
     * 数据
     */
    private HomeBookListAdapter adapter;
    private List<BookListBean.DatasBean> list;

    /***
     * 筛选参数
     */
    private int pageIndex = 1;

    private Disposable eventDisposable;

    public static HomeBookPageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        HomeBookPageFragment fragment = new HomeBookPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_book_page_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPage = getArguments().getInt(PAGE);
        // Tab 0 gives -1, tab 1 gives 2, tab 2 gives 3; any other index leaves type at 0.
        switch (mPage) {
            case 0:
                type = -1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
        }

        initRecyclerView();

        getListData(true);

        intProvider();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The adapter is given the tab index mPage, not the format type.
        adapter = new HomeBookListAdapter(R.layout.fragment_book_grade_list_item, list, mPage);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recyclerview.addItemDecoration(new DividerGradeItemDecoration(context, -1));
        // Three columns, so a request of six items fills two rows.
        recyclerview.gridLayoutManager(context,3);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        // The transition name "cover_img" links this cover with the matching view in the details
        // screen; below API 21 options stays null and no shared-element animation runs.
        ImageView coverImg = view.findViewById(R.id.cover_img);

        Bundle options = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(context, coverImg, "cover_img");
            options = activityOptions.toBundle();
        }

        Intent intent = new Intent(context, EBookDetailsActivity.class);
        intent.putExtra("id", list.get(position).getId());
        intent.putExtra("type", type);
        startActivity(intent, options);
    }

    private void getListData(final boolean isShowProgress) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("bookFormat", type);
            jsonObject.put("pageIndex", pageIndex);
            // Six items per request, two rows of the three-column grid.
            jsonObject.put("pageSize", 6);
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
                            // Assumes getDatas() is non-null whenever next is non-null.
                            int size = next.getDatas().size();
                            if (size > 0) {
                                xloading.showContent();
                                // The list is cleared only when the response has items, so an
                                // empty first page keeps whatever is already shown.
                                if (pageIndex == 1) {
                                    list.clear();
                                }
                                for (int i = 0; i < size; i++) {
                                    list.add(next.getDatas().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            // A null response shows the empty view only if nothing has been loaded
                            // yet.
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }
                });
    }

    private void intProvider() {
        eventDisposable = BusProvider.getBus().toObserverable(IntEvent.class)
                .subscribe(new Consumer<IntEvent>() {
                    @Override
                    public void accept(IntEvent o) throws Exception {
                        // 66: load the next page
                        if (o.getIndex() == 66) {
                            // After the first load pageIndex is 1, so one event asks for page 2
                            // and appends its items.
                            pageIndex += 1;
                            getListData(true);
                        }
                        // Runs for every IntEvent received, whatever its index.
                        BusProvider.getBus().unregister(o);
                    }
                });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // The isDisposed check skips disposing a subscription that has already ended.
        if (eventDisposable != null && !eventDisposable.isDisposed()) {
            eventDisposable.dispose();
        }
        super.onDestroyView();
    }

}
