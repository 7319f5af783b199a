/*
 * Shows on-demand video entries as a two-column, white-backed grid section inside a vlayout
 * DelegateAdapter, with one card per VodDataBean. Each card shows the name, a cover loaded through
 * GlideImageLoader, and a collect checkbox whose checked state and count come from the bean. Card
 * taps go to the MyItemClickListener given to the constructor. Checkbox taps go to the
 * OnCollectCheckListener set afterwards. Both receive the position captured at bind time.
 */
package com.qcloud.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.qcloud.live.bean.LiveHomeBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class HomeVideoAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private MyItemClickListener listener;
    /**
     * The list is held by reference, so the caller can change it in place and then notify the
     * adapter; getItemCount reads its size on every call.
     */
    private List<LiveHomeBean.VodDataBean> data;
    private OnCollectCheckListener onCollectCheckListener;

    public HomeVideoAdapter(Context context, List<LiveHomeBean.VodDataBean> data, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    public void setOnCollectCheckListener(OnCollectCheckListener onCollectCheckListener) {
        this.onCollectCheckListener = onCollectCheckListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The 2 sets two columns. Gaps, side margins and bottom padding are each 10dp converted to
        // pixels, with no top margin or padding, so the grid sits directly under the section
        // above.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setHGap(QMUIDisplayHelper.dpToPx(10));
        helper.setVGap(QMUIDisplayHelper.dpToPx(10));
        helper.setMargin(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(10));
        helper.setPadding(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(10));
        helper.setBgColor(Color.WHITE);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every viewType falls through to the default card layout.
        switch (viewType) {
            default:
                return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_video_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (data.size() > 0) {
            final LiveHomeBean.VodDataBean bean = data.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
            holder.setText(R.id.title_tv, bean.getName());
            GlideImageLoader.getInstance().displayImage(context, bean.getFrontCover(), (ImageView) holder.getView(R.id.cover_img));
            CheckBox collect_cbx = holder.getView(R.id.collect_cbx);
            // setOnCollectCheckListener must be called before any checkbox can be tapped, because
            // this calls it without a null check.
            collect_cbx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCollectCheckListener.onCollectCheck(v, position);
                }
            });
            // The adapter never writes back to the bean. Whatever the box shows after a tap, the
            // next bind resets it from isCollect and getCollectCount, so the listener's owner must
            // update the bean to keep the change. Any nonzero isCollect counts as collected.
            if (bean.getIsCollect() == 0)
                collect_cbx.setChecked(false);
            else collect_cbx.setChecked(true);
            collect_cbx.setText(bean.getCollectCount() + "");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnCollectCheckListener {
        void onCollectCheck(View view, int position);
    }
}
