/*
 * Sets up a vertical list of organisations for one category: newInstance puts the category number
 * in the fragment arguments, and initData attaches an OrganizationAdapter to a new empty list and
 * puts the loading view into its empty state.
 */
package com.elveza.zgwy.ui.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.elveza.app.adapter.OrganizationAdapter;
import com.elveza.app.bean.OrganizationBean;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 团体: the organisations of one category (the tab's number) of OrganizationActivity. No request
 * of the app lists organisations, so the page shows its empty view.
 */
public class OrganizationPageListFragment extends BaseListFragment {

    /**
     * Key for the category number in the fragment arguments.
     */
    private static final String TYPE = "TYPE";

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    public static OrganizationPageListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        OrganizationPageListFragment fragment = new OrganizationPageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter is given this empty list, so the list has no rows and the empty view set
        // below is what the page shows.
        List<OrganizationBean> list = new ArrayList<>();
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(new OrganizationAdapter(getActivity(), R.layout.item_organization, list));
        xloading.showEmpty();
    }
}
