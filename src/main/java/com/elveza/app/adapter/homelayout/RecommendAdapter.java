/*
 * Renders one home-page row containing a horizontal RecyclerView of recommended items, and each
 * bind installs a fresh inner ListAdapter over the shared data list. The inner adapter shows each
 * item's name and a rounded image. It reports taps to the outer listener with the tapped row's
 * position.
 */
package com.elveza.app.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.bean.HomeBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.List;

public class RecommendAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    /**
     * Shared with every ListAdapter created on bind; the reference is stored as given, so the
     * strip shows whatever the list holds when the row is bound.
     */
    private List<HomeBean.AllListBean> data;
    private MyItemClickListener listener;
    private DividerItemDecoration dividerItemDecoration;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    public RecommendAdapter(Context context, List<HomeBean.AllListBean> data, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = data;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Margins are 8dp left, 2dp top, 8dp right and none at the bottom.
        linearLayoutHelper.setMargin(QMUIDisplayHelper.dpToPx(8),QMUIDisplayHelper.dpToPx(2),QMUIDisplayHelper.dpToPx(8),0);
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_recommend_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        PRecyclerView recyclerView = holder.getView(R.id.recyclerview);
        recyclerView.horizontalLayoutManager(context);
        // The decoration is created once per adapter and added to the RecyclerView on each bind,
        // after removing it first, so a RecyclerView never holds it twice.
        if (dividerItemDecoration == null){
            // The context is cast to Activity here and again in ListAdapter, so the outer adapter
            // needs an Activity context.
            dividerItemDecoration = new DividerItemDecoration((Activity) context);
        }
        recyclerView.removeItemDecoration(dividerItemDecoration);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // A new ListAdapter is attached on each bind, so changes to data appear only after this
        // row is rebound.
        recyclerView.setAdapter(new ListAdapter(R.layout.home_layout_recommend_list_item,data));

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Non-static inner class so convert can reach the outer context and listener.
     */
    public class ListAdapter extends BaseQuickAdapter<HomeBean.AllListBean,BaseViewHolder>{
        public ListAdapter(int layoutResId,@Nullable List<HomeBean.AllListBean> data){
            super(layoutResId,data);
        }
        @Override
        protected void convert(BaseViewHolder holder, HomeBean.AllListBean item) {

            holder.setText(R.id.title_tv,item.getName());
            // getImageOrVideoUrls is passed straight to the loader as the image source for the
            // rounded image.
            GlideImageLoader.getInstance().displayRoundImage((Activity) context, item.getImageOrVideoUrls(),(ImageView) holder.getView(R.id.img));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is read at click time, so the reported index is the row's
                    // position when tapped, not when bound.
                    listener.onItemClick(v,holder.getPosition());
                }
            });

        }
    }
}
