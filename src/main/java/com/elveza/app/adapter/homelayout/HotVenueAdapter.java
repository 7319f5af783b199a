/*
 * Shows hot venues as at most two rows in a white block with 8dp side margins and a 2dp top
 * margin. A row whose venue has item type 1 becomes a single card with a title and cover, which
 * opens VenueDetailsActivity with that venue's id. Any other type becomes a horizontal nested list
 * of every venue after the first, and taps in that list go to the MyItemClickListener.
 * getItemViewType and onBindViewHolder apply the same item-type test to the same position, so the
 * inflated layout matches the branch that binds it. The context must be an Activity, because the
 * click and image-loading code casts it.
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

public class HotVenueAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private MyItemClickListener listener;
    private DividerItemDecoration dividerItemDecoration;
    private List<HomeBean.VenueListBean> data;
    private int itemCount = 2;

    public HotVenueAdapter(Context context, List<HomeBean.VenueListBean> data, MyItemClickListener listener){
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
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
            // For example, with venues whose item types are [1, 2], row 0 becomes the single card
            // for data[0] and row 1 becomes the nested list.
            if (data.get(position).getItemType() == 1){
                holder.setText(R.id.title_tv, data.get(position).getName());
                GlideImageLoader.getInstance().displayImage(context,data.get(position).getCover(),(ImageView) holder.getView(R.id.cover_img));
                // The id comes from the venue at the position captured at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the details of the venue shown in the tapped row.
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
                // Index 0 is skipped, so five venues give a nested list holding indices 1 to 4. A
                // new ListAdapter is built on each bind.
                for (int i = 1; i < size; i++) {
                    list.add(data.get(i));
                }
                ListAdapter listAdapter= new ListAdapter(R.layout.home_layout_venue_list_item,list);
                recyclerView.setAdapter(listAdapter);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Empty data reports type 1, matching the single row that getItemCount returns. That row
        // is inflated, but onBindViewHolder binds nothing into it.
        if (data.size() > 0 ){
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
        // Zero or one venue gives one row; two or more give two rows, however long the list is.
        return data.size() > 1 ? 2 : 1;
    }

    /**
     * An inner class, so it reads the outer adapter's context and listener.
     */
    public class ListAdapter extends BaseQuickAdapter<HomeBean.VenueListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<HomeBean.VenueListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, HomeBean.VenueListBean item) {
            holder.setText(R.id.title, item.getName());

            // Loads the cover with rounded corners, again casting the outer context to an
            // Activity.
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
