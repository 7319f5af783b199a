/*
 * Shows a single home-page row holding a horizontal list of recommended items, each with a title
 * and a rounded image. The divider is attached once, when the row's view is created. Each bind
 * installs a fresh inner adapter over the caller's list, and taps on items go to the caller's
 * listener with the item's index.
 */
package com.elveza.zgwy.adapter.homelayout;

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
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.HomeBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;

import java.util.List;

public class RecommendAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private List<HomeBean.AllListBean> data;
    private MyItemClickListener listener;
    private DividerItemDecoration dividerItemDecoration;



    public RecommendAdapter(Context context, List<HomeBean.AllListBean> data, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = data;
        this.mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // 8dp side margins, 2dp on top and none below; unlike the hot-venue section, no background
        // color is set.
        linearLayoutHelper.setMargin(QMUIDisplayHelper.dpToPx(8),QMUIDisplayHelper.dpToPx(2),QMUIDisplayHelper.dpToPx(8),0);
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.home_layout_recommend_list, parent, false)) ;
        // The divider is added once per inflated list, so rebinding does not stack a second copy.
        PRecyclerView lRecyclerView = holder.getView(R.id.recyclerview);
        if (dividerItemDecoration == null) {
            // One divider instance is shared by every list view this adapter creates.
            dividerItemDecoration = new DividerItemDecoration((Activity) context);
        }
        lRecyclerView.addItemDecoration(dividerItemDecoration);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
            PRecyclerView lRecyclerView = holder.getView(R.id.recyclerview);
            lRecyclerView.horizontalLayoutManager(context);
            // The inner adapter wraps the data list reference directly, so list positions match
            // indices in data.
            ListAdapter listAdapter = new ListAdapter(R.layout.home_layout_recommend_list_item,data);
            lRecyclerView.setAdapter(listAdapter);
    }

    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    @Override
    public int getItemCount() {
        // Always one row, even when data is empty; the inner list then shows nothing.
        return 1;
    }

    public class ListAdapter extends BaseQuickAdapter<HomeBean.AllListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<HomeBean.AllListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, HomeBean.AllListBean s) {
            holder.setText(R.id.title_tv,s.getName());
            // The image is loaded with rounded corners from whatever getImageOrVideoUrls returns
            // for the item.
            GlideImageLoader.getInstance().displayRoundImage((Activity)context,s.getImageOrVideoUrls(),(ImageView) holder.getView(R.id.img));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is the holder's position in the inner list. With no headers
                    // added, it equals the index of s in data.
                    listener.onItemClick(v,holder.getPosition());
                }
            });
        }
    }
}
