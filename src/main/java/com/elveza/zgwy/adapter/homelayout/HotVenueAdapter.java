/*
 * Supplies the hot-venue section of a vlayout home page as two fixed rows. Each row is either a
 * single featured venue card or a horizontal list of venues. getItemViewType and onBindViewHolder
 * apply the same test to pick the row kind, and onCreateViewHolder inflates the layout that
 * matches the returned type. The horizontal list is rebuilt on every bind from all venues after
 * the first. Taps on its cards go to the caller's listener, while a tap on the featured card opens
 * the venue details screen directly.
 */
package com.elveza.zgwy.adapter.homelayout;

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
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.HomeBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.zgwy.ui.activity.venue.VenueDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class HotVenueAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private List<HomeBean.VenueListBean> data;
    private MyItemClickListener listener;
    /**
     * One instance is shared by every list row this adapter binds; it is created on the first list
     * bind.
     */
    private DividerItemDecoration dividerItemDecoration;



    public HotVenueAdapter(Context context, List<HomeBean.VenueListBean> data, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Margins are left, top, right, bottom: 8dp at the sides, 2dp on top and none below, with
        // white drawn behind the section.
        linearLayoutHelper.setMargin(QMUIDisplayHelper.dpToPx(8),QMUIDisplayHelper.dpToPx(2),QMUIDisplayHelper.dpToPx(8),0);
        linearLayoutHelper.setBgColor(Color.WHITE);
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the single-card layout. Any other type, which getItemViewType only ever
        // returns as 2, inflates the layout that holds the horizontal list.
        return viewType==1? new BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.home_layout_venue_one_item, parent, false)):
                new BaseViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.home_layout_venue_list, parent, false)) ;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list maps to type 1. Otherwise an item type of 1 gives 1 and any other value,
        // or a row past the end of the list, gives 2, so only two view types ever reach
        // onCreateViewHolder.
        return data.size()>0?(position<data.size()&&data.get(position).getItemType()==1)?1:2:1 ;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // With an empty list nothing is bound, so both rows keep their inflated layout unchanged.
        if(data.size()>0){
            // This repeats the test in getItemViewType, so the branch always matches the layout
            // inflated for this row.
            if(position<data.size()&&data.get(position).getItemType()==1){
                holder.setText(R.id.title_tv,data.get(position).getName());
                GlideImageLoader.getInstance().displayImage(context,data.get(position).getCover(),(ImageView) holder.getView(R.id.cover_img));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id sent to the details screen is read from the first entry of data
                        // when the tap happens, not from the entry at position.
                        Router.newIntent((Activity) context).
                                putString("id",data.get(0).getId()).to(
                                VenueDetailsActivity.class).launch();
                    }
                });

            }else{
                PRecyclerView lRecyclerView = holder.getView(R.id.recyclerview);
                lRecyclerView.horizontalLayoutManager(context);
                // The divider is created once and removed before it is added, so rebinding does
                // not stack a second copy of it and a newly inflated list gets it too.
                if (dividerItemDecoration == null) {
                    dividerItemDecoration = new DividerItemDecoration((Activity) context, -1);
                }
                lRecyclerView.removeItemDecoration(dividerItemDecoration);
                lRecyclerView.addItemDecoration(dividerItemDecoration);
                // Copies entries 1 to size-1, skipping index 0. With four venues the list shows
                // indices 1, 2 and 3; with one venue it is empty.
                int itemCount = data.size();
                List<HomeBean.VenueListBean> listDatas=new ArrayList<>();
                for (int i=1;i<itemCount;i++){
                    listDatas.add(data.get(i));
                }
                // A new inner adapter is made on every bind, so the list reflects the current
                // contents of data.
                ListAdapter listAdapter = new ListAdapter(R.layout.home_layout_venue_list_item,listDatas);
                lRecyclerView.setAdapter(listAdapter);
            }

        }

    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the size of data. With a one-entry list, position 1 is past
        // the end, gets type 2 and binds an empty list.
        return itemCount;
    }
    private int itemCount=2 ;

    public class ListAdapter extends BaseQuickAdapter<HomeBean.VenueListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<HomeBean.VenueListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, HomeBean.VenueListBean s) {
            holder.setText(R.id.title,s.getName());
            GlideImageLoader.getInstance().displayRoundImage((Activity)context,s.getCover(),(ImageView) holder.getView(R.id.cover_img));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position is within the sublist, so it is one less than the
                    // venue's index in data: the first card reports 0 for data.get(1).
                    listener.onItemClick(v,holder.getPosition());
                }
            });
        }
    }
}
