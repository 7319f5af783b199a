/*
 * Shows a fixed list of projects passed in through the arguments, with no paging and no requests.
 * newInstance stores the list as parcelables under "list", and initData reads it back and either
 * builds the RecyclerView or shows the empty view. The inner ListAdapter shows each project's
 * level, name, city with category, and cover image. Tapping a row opens ProjectDetailsActivity
 * with that project's id.
 */
package com.elveza.app.ui.fragment.featured;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.bean.InheritorDetailsBean;
import com.elveza.app.ui.activity.featured.ProjectDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class InheritorProjectFragment extends BaseListFragment {

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    private ListAdapter adapter;
    private ArrayList<InheritorDetailsBean.ProjectBean> list;
    private String id;


    public static InheritorProjectFragment newInstance(ArrayList<InheritorDetailsBean.ProjectBean> list) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);

        InheritorProjectFragment pageFragment = new InheritorProjectFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The value is null when the argument is missing. Both null and an empty list show the
        // empty view and never build the adapter, so onItemClick only runs over a non-empty list.
        list = getArguments().getParcelableArrayList("list");
        if (list != null) {
            if (list.size() > 0) {
                xloading.showContent();
                initRecyclerView();
            } else {
                xloading.showEmpty();
            }
        } else {
            xloading.showEmpty();
        }
    }

    private void initRecyclerView() {
        adapter = new ListAdapter(R.layout.fragment_inheritor_project_list, list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.addItemDecoration(new DividerItemDecoration(context));

        recyclerview.setAdapter(adapter);

        // Row taps come to onItemClick below with a position in list, the same list the adapter
        // shows.
        adapter.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .to(ProjectDetailsActivity.class)
                .launch();
    }

    public class ListAdapter extends BaseQuickAdapter<InheritorDetailsBean.ProjectBean, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<InheritorDetailsBean.ProjectBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InheritorDetailsBean.ProjectBean item) {
            // Registers collect_tv with the adapter's child-click callback, which is separate from
            // the row click.
            helper.addOnClickListener(R.id.collect_tv);

            helper.setText(R.id.level_tv, item.getLevel());
            helper.setText(R.id.title_tv, item.getName());
            // Joins city and category with " | ": city A and category B give "A | B".
            helper.setText(R.id.area_tv, item.getCity() + " | " + item.getCategoryName());

            // Loads getFrontCover() into cover_img through the shared loader, using the enclosing
            // fragment's context.
            GlideImageLoader.getInstance().displayImage(InheritorProjectFragment.this.context, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
        }
    }
}
