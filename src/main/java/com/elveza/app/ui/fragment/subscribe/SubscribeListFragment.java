/*
 * A paged list with pull-to-refresh and load-more, shared by the 预约 pages. Subclasses supply the
 * adapter, the request for a page, how rows are pulled out of the present's reply, the details
 * screen and the collect type. initData wires everything and asks for page 1. Each refresh or
 * load-more sets pageIndex and calls request, and the present answers through loadData, which
 * replaces or appends rows. A tap on collect_tv toggles the row's collect flag and count once the
 * server confirms.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc The four 预约 list pages: one kind of bookable thing, paged; a row opens its details, its star collects it.
 */
public abstract class SubscribeListFragment<T extends SubscribeListFragment.Item, P extends IPresent>
        extends BaseListFragment<P>
        implements PrensentInterface.Presenter, BaseQuickAdapter.OnItemChildClickListener {

    /** A row of a 预约 list. */
    public interface Item {
        String getId();

        String getTitle();

        String getAddress();

        String getCover();

        int getCollectionCount();

        void setCollectionCount(int collectionCount);

        int getIsCollect();

        void setIsCollect(int isCollect);
    }

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    private List<T> list;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * One-based. It is set before each request and read again in loadData, so a reply is treated
     * as the page last asked for.
     */
    private int pageIndex = 1;

    protected abstract BaseQuickAdapter<T, BaseViewHolder> newAdapter(List<T> list);

    protected abstract void request(int pageIndex);

    /** The rows of one page as the present hands it over (null when the request failed). */
    protected abstract List<T> rows(Object data);

    protected abstract Class<?> detailsActivity();

    /** The collect type (Constants.*_STATE). */
    protected abstract int collectType();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscirbe_page_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapter = newAdapter(list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        request(pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        request(pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        request(pageIndex);
    }

    @Override
    public void loadData(Object data) {
        // Page 1 (first load or refresh) replaces the rows; any later page appends to them.
        if (pageIndex == 1) {
            list.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        List<T> rows = rows(data);
        // A failed later page is given back. For example, if load-more from page 3 asks for 4 and
        // fails, pageIndex returns to 3, so the next load-more asks for 4 again. A failed page 1
        // stays at 1.
        if (rows == null && pageIndex > 1) {
            pageIndex--;
        }
        // An empty or failed page keeps the rows already shown. The empty view appears only when
        // the list holds nothing at all.
        if (rows != null && rows.size() > 0) {
            list.addAll(rows);
            xloading.showContent();
        } else if (list.size() == 0) {
            xloading.showEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The details screen gets the row's id under the extra "id".
        Router.newIntent(context).putString("id", list.get(position).getId()).to(detailsActivity()).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.collect_tv) {
            return;
        }
        final CheckBox checkBox = (CheckBox) view;
        final T bean = list.get(position);
        if (!TokenManager.getInstance().isLogin()) {
            // The CheckBox has already toggled itself on the tap, so it is reset to the row's
            // stored flag before the login prompt.
            checkBox.setChecked(bean.getIsCollect() != 0);
            showNoLogin();
            return;
        }
        // Sends the row's current data and count. The callback only reports success or failure.
        CommentRequest.postCollect(context, bean.getId(), collectType(), bean.getTitle(), bean.getAddress(),
                bean.getCollectionCount(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean isSuccess) {
                        if (isSuccess) {
                            // The toggle follows the stored flag: 0 becomes 1 with count +1, and
                            // any other value becomes 0 with count −1. The count is clamped at 0,
                            // so a count of 0 stays 0 on un-collect.
                            boolean collected = bean.getIsCollect() == 0;
                            bean.setIsCollect(collected ? 1 : 0);
                            bean.setCollectionCount(Math.max(0, bean.getCollectionCount() + (collected ? 1 : -1)));
                        } else {
                            showToast("收藏失败");
                        }
                        // The list is redrawn on both outcomes, so a failed request also refreshes
                        // the rows from their unchanged data.
                        SubscribeListFragment.this.adapter.notifyDataSetChanged();
                    }
                });
    }
}
