/*
 * Binds venue rows for three list kinds, chosen by the type given at construction. Each row shows
 * a title, address, cover image and a collect checkbox carrying the collection count. The type
 * decides what the time and label views show. notifyData swaps in a new list and redraws every
 * row.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.NearbyBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * <pre>
 *     desc   : 我的订阅，本地场馆，场馆列表
 * </pre>
 */
public class VenueSubcribeListAdapter extends BaseQuickAdapter<NearbyBean.nearby, BaseViewHolder> {
    /**
     * 1 shows equipment and capacity, 2 shows opening hours and tickets left, 3 shows a duration
     * and a dispatch count. Any other value leaves those views as the layout or an earlier bind
     * left them.
     */
    private int type;
    private List<NearbyBean.nearby> mDatas;

    public VenueSubcribeListAdapter(@LayoutRes int layoutResId, @Nullable List<NearbyBean.nearby> data, int type) {
        super(layoutResId, data);
        this.type = type;
        this.mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean.nearby item) {

        // Taps on the checkbox reach the adapter's child-click listener, so the caller handles
        // collecting.
        helper.addOnClickListener(R.id.collect_cbx);
        try {
            // Falls back to the name when the title is null or empty.
            helper.setText(R.id.title_tv, TextUtils.isEmpty(item.getTitle())?item.getName():item.getTitle());
            helper.setText(R.id.collect_cbx, item.getCollectionCount() + "");
            helper.setText(R.id.address_tv, item.getAddress());
            GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
            TextView label_tv = helper.getView(R.id.label_tv);
            switch (type) {
                case 1:
                    helper.setVisible(R.id.time_tv, false);
                    helper.setVisible(R.id.equipment_tv, true);
                    helper.setText(R.id.equipment_tv, item.getEquipments());
                    // Passes the index and length of the number inside the text. For example, a
                    // capacity of 150 gives "容纳150人", start 2, length 3.
                    StringUtils.setText(label_tv, "容纳" + item.getContain() + "人", 2, (item.getContain() + "").length());
                    break;
                case 2:
                    helper.setText(R.id.time_tv, item.getStartTime() + "-" + item.getEndTime());
                    label_tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_venue_tickets),
                            null, null, null);
                    // With no tickets left, meaning a count of zero or below, the label is hidden.
                    if (item.getVotesCount() <= 0) {
                        label_tv.setVisibility(View.GONE);
                    } else {
                        label_tv.setVisibility(View.VISIBLE);
                        // Sets the label back to visible because a recycled view may have been
                        // hidden by an earlier row.
                        StringUtils.setText(label_tv, "余票" + item.getVotesCount() + "张", 2, (item.getVotesCount() + "").length());
                    }

                    break;
                case 3:
                    helper.setText(R.id.time_tv, item.getDuration() + "分钟");
                    label_tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_venue_list_distribution),
                            null, null, null);
                    StringUtils.setText(label_tv, "派送" + item.getCultureNo() + "次", 2, (item.getCultureNo() + "").length());
                    break;
            }

            CheckBox checkBox = helper.getView(R.id.collect_cbx);
            // Only 0 counts as not collected; any other value checks the box.
            if (item.getIsCollect() == 0) {   //未收藏
                checkBox.setChecked(false);
            } else {  //已收藏
                checkBox.setChecked(true);
            }
            checkBox.setText(item.getCollectionCount() + "");
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Replaces both the local reference and the base class's data list, then rebinds every row.
     */
    public void notifyData(List<NearbyBean.nearby> nearbies){
        mDatas = nearbies;
        mData = nearbies;
        notifyDataSetChanged();
    }
}
