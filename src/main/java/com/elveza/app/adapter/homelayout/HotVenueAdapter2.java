/*
 * Shows hot venues as one or two rows in a white block with 8dp side margins and a 2dp top margin.
 * With two or more venues, each row's layout follows the item type of the venue at that position.
 * Type 1 gives a single card that opens VenueDetailsActivity with that venue's id; any other type
 * gives a horizontal nested list of all venues after the first, whose taps reach the
 * MyItemClickListener. With exactly one venue the item type is ignored, and the only row is always
 * the single card for data[0]. getItemViewType and onBindViewHolder test the same conditions, so
 * each row gets the layout its bind branch expects.
 */
package com.elveza.app.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.bean.HomeBean;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotVenueAdapter2 extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private MyItemClickListener listener;
    private DividerItemDecoration dividerItemDecoration;
    private List<HomeBean.VenueListBean> data;
    private int itemCount = 2;

    public HotVenueAdapter2(Context context, List<HomeBean.VenueListBean> data, MyItemClickListener listener){
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Margins are 8dp left and right, 2dp on top and none at the bottom.
        linearLayoutHelper.setMargin(QMUIDisplayHelper.dpToPx(8),QMUIDisplayHelper.dpToPx(2),QMUIDisplayHelper.dpToPx(8),0);
        linearLayoutHelper.setBgColor(Color.WHITE);
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // View type 1 inflates the single-venue card; any other type inflates the layout that
        // holds the nested RecyclerView.
        if (viewType == 1){
            itemView = LayoutInflater.from(context).inflate(R.layout.home_layout_venue_one_item, parent, false);
        }else {
            itemView = LayoutInflater.from(context).inflate(R.layout.home_layout_venue_list, parent, false);
        }

        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (data.size() >0){
            // With two or more venues, each row's layout is chosen by item type. A single venue
            // falls through to the fixed card below.
            if (data.size() > 1){
                if (data.get(position).getItemType() == 1){
                    holder.setText(R.id.title_tv, data.get(position).getName());
                    GlideImageLoader.getInstance().displayImage(context,data.get(position).getCover(),(ImageView) holder.getView(R.id.cover_img));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the details of the venue shown in this row.
                            Router.newIntent((Activity) context)
                                    .putString("id",data.get(position).getId()  )
                                    .to(VenueDetailsActivity.class)
                                    .launch();
                        }
                    });
                }else {
                    PRecyclerView recyclerView = holder.getView(R.id.recyclerview);
                    recyclerView.horizontalLayoutManager(context);
                    //设置间隔线
                    if (dividerItemDecoration == null){
                        dividerItemDecoration = new DividerItemDecoration((Activity) context, -1);
                    }
                    // One decoration is created lazily and shared across binds. Removing it before
                    // adding it keeps a rebound RecyclerView from stacking the same divider twice.
                    recyclerView.removeItemDecoration(dividerItemDecoration);
                    recyclerView.addItemDecoration(dividerItemDecoration);
                    int size = data.size();
                    List<HomeBean.VenueListBean> list = new ArrayList<>();
                    // Index 0 is skipped, so four venues give a nested list of indices 1 to 3. The
                    // list and its ListAdapter are rebuilt on every bind.
                    for (int i = 1; i < size; i++) {
                        list.add(data.get(i));
                    }
                    ListAdapter listAdapter= new ListAdapter(R.layout.home_layout_venue_list_item,list);
                    recyclerView.setAdapter(listAdapter);
                }
            }else {
                // The single-venue case binds data[0] directly, so that venue's item type makes no
                // difference here.
                holder.setText(R.id.title_tv, data.get(0).getName());
                GlideImageLoader.getInstance().displayImage(context,data.get(0).getCover(),(ImageView) holder.getView(R.id.cover_img));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the details for the only venue, using its id.
                        Router.newIntent((Activity) context)
                                .putString("id",data.get(0).getId() )
                                .to(VenueDetailsActivity.class)
                                .launch();
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Item type is consulted only with two or more venues. Zero or one venue gives type 1, so
        // the single-card layout is inflated, which is the layout the single-venue bind branch
        // fills.
        if (data.size() > 1){
            if (data.get(position).getItemType() == 1){
                return 1;
            }else {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // One venue, or none, gives one row; two or more give exactly two rows.
        if (data.size() > 1){
            return 2;
        }else {
            return 1;
        }

    }

    /**
     * An inner class, so it reads the outer adapter's context and listener; each card's cover is
     * loaded with rounded corners.
     */
    public class ListAdapter extends BaseQuickAdapter<HomeBean.VenueListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<HomeBean.VenueListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, HomeBean.VenueListBean item) {
            holder.setText(R.id.title, item.getName());

            GlideImageLoader.getInstance().displayRoundImage((Activity) context,item.getCover(),(ImageView) holder.getView(R.id.cover_img));
            //子item的点击事件监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position inside the nested list, so tapping the first nested
                    // card gives 0 even though that card shows data[1].
                    listener.onItemClick(v, holder.getPosition());
                }
            });

        }
    }
}
