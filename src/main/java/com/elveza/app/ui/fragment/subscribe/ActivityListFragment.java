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
import com.elveza.app.adapter.SubscribeActivityAdapter;
import com.elveza.app.bean.SubscribeActivityBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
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
 * @Desc 活动预约: the activities, paged; a row opens its details, its star collects it.
 */
public class ActivityListFragment extends BaseListFragment<SubscribeSitePresent<ActivityListFragment>>
        implements PrensentInterface.Presenter, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    private List<SubscribeActivityBean.activity> list;
    private SubscribeActivityAdapter adapter;
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscirbe_page_layout;
    }

    @Override
    public SubscribeSitePresent<ActivityListFragment> newP() {
        return new SubscribeSitePresent<>();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapter = new SubscribeActivityAdapter(R.layout.fragment_activity_list_item, list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        getP().getActivityList(pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        getP().getActivityList(pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        getP().getActivityList(pageIndex);
    }

    @Override
    public void loadData(Object data) {
        if (pageIndex == 1) {
            list.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        SubscribeActivityBean bean = (SubscribeActivityBean) data;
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
        Router.newIntent(context).putString("id", list.get(position).getId()).to(ActivityDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.collect_tv) {
            return;
        }
        final CheckBox checkBox = (CheckBox) view;
        final SubscribeActivityBean.activity bean = list.get(position);
        if (!TokenManager.getInstance().isLogin()) {
            checkBox.setChecked(bean.getIsCollect() != 0);
            showNoLogin();
            return;
        }
        CommentRequest.postCollect(context, bean.getId(), Constants.ACTIVITY_STATE, bean.getTitle(), bean.getAddress(),
                bean.getCollectionCount(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean isSuccess) {
                        if (isSuccess) {
                            boolean collected = bean.getIsCollect() == 0;
                            bean.setIsCollect(collected ? 1 : 0);
                            bean.setCollectionCount(Math.max(0, bean.getCollectionCount() + (collected ? 1 : -1)));
                        } else {
                            showToast("收藏失败");
                        }
                        ActivityListFragment.this.adapter.notifyDataSetChanged();
                    }
                });
    }
}
