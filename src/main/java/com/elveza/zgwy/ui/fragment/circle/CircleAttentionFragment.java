/*
 * Prepares a pull-to-refresh list for circle posts: initData creates the backing list, registers
 * this fragment for refresh and load-more events on the refresh layout, and then calls getData.
 */
package com.elveza.zgwy.ui.fragment.circle;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.app.adapter.CircleListAdapter;
import com.elveza.zgwy.bean.CircleBean;

import java.util.ArrayList;
import java.util.List;

public class CircleAttentionFragment extends BaseListFragment {
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    CircleListAdapter adapter;
    private List<CircleBean> list;
    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        getData();
    }

    private void initRecyclerView(){
        list = new ArrayList<>();
        contentLayout.setOnRefreshLoadMoreListener(this);
        // Item clicks are routed to this fragment only when adapter is already non-null at this
        // point.
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_attention;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    private void getData(){


    }
}
