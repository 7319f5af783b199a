package com.elveza.app.ui.fragment.subscribe;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeCultureAdapter;
import com.elveza.app.bean.SubscribeCultureBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.app.ui.present.SubscribeSitePresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 文化配送: the culture deliveries, paged; a row opens its details, its star collects it.
 */
public class CultureListFragment extends BaseListFragment<SubscribeSitePresent<CultureListFragment>>
        implements PrensentInterface.Presenter, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    private List<SubscribeCultureBean.culture> list;
    private SubscribeCultureAdapter adapter;
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscirbe_page_layout;
    }

    @Override
    public SubscribeSitePresent<CultureListFragment> newP() {
        return new SubscribeSitePresent<>();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapter = new SubscribeCultureAdapter(R.layout.fragment_culture_list_item, list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        getP().getCultureList(pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        getP().getCultureList(pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        getP().getCultureList(pageIndex);
    }

    @Override
    public void loadData(Object data) {
        if (pageIndex == 1) {
            list.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        SubscribeCultureBean bean = (SubscribeCultureBean) data;
        if (bean != null && bean.datas != null && bean.datas.size() > 0) {
            list.addAll(bean.datas);
            xloading.showContent();
        } else if (list.size() == 0) {
            xloading.showEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.newIntent(context).putString("id", list.get(position).getId()).to(CultureDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.collect_tv) {
            return;
        }
        final CheckBox checkBox = (CheckBox) view;
        final SubscribeCultureBean.culture bean = list.get(position);
        if (!TokenManager.getInstance().isLogin()) {
            checkBox.setChecked(bean.getIsCollection() != 0);
            showNoLogin();
            return;
        }
        CommentRequest.postCollect(context, bean.getId(), Constants.CULTURE_STATE, bean.getTitle(), bean.getAddress(),
                bean.getCollectionCount(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean isSuccess) {
                        if (isSuccess) {
                            boolean collected = bean.getIsCollection() == 0;
                            bean.setIsCollection(collected ? 1 : 0);
                            bean.setCollectionCount(Math.max(0, bean.getCollectionCount() + (collected ? 1 : -1)));
                        } else {
                            showToast("收藏失败");
                        }
                        CultureListFragment.this.adapter.notifyDataSetChanged();
                    }
                });
    }
}
