/*
 * Shows five blank ProductionBean placeholders as a vertical list: initData builds the list and
 * adapter once the layout's views are bound, and the adapter's convert writes nothing into each
 * inflated row.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.ProductionBean;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PersonSynthesizeFragment extends BaseListFragment {


    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    /**
     * Backs the adapter and is filled once in initRecyclerView with five fresh beans.
     */
    private List<ProductionBean> list;
    private ListAdapter adapter;

    @Override
    public void initData(Bundle bundle) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();

        // Five empty beans give five rows of the item layout, each showing only what the layout
        // itself contains.
        for (int i = 0; i < 5; i++) {
            ProductionBean bean = new ProductionBean();
            list.add(bean);

        }

        adapter = new ListAdapter(R.layout.fragment_person_synthesize_list_item, list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_synthesize;
    }


    /**
     * Inflates the layout id passed to it for every bean in the list it was given.
     */
    public class ListAdapter extends BaseQuickAdapter<ProductionBean, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<ProductionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductionBean item) {


        }
    }
}
