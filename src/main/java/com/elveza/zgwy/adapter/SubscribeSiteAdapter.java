/*
 * Binds rentable-site rows: type, title, equipment, address, cover, a capacity label and a collect
 * checkbox with a count. Outside collect mode, each bind copies the item's isCollect flag into
 * collectArray by layout position. setCollectSelect flips one position, turns collect mode on and
 * rebinds that row, after which convert uses only collectArray. refresh turns the mode off again.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.SubscribeSiteBean;

import java.util.List;

public class SubscribeSiteAdapter extends BaseQuickAdapter<SubscribeSiteBean.site, BaseViewHolder> {
    /**
     * Set by setCollectSelect and cleared only by refresh; it chooses between server flags and
     * collectArray in convert.
     */
    private boolean isCollectMode = false;
    /**
     * Layout position to checked state; absent positions read as false.
     */
    SparseBooleanArray collectArray = new SparseBooleanArray();

    public SubscribeSiteAdapter(@LayoutRes int layoutResId, @Nullable List<SubscribeSiteBean.site> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeSiteBean.site item) {
        CheckBox collect = helper.getView(R.id.collect_tv);
        helper.addOnClickListener(R.id.collect_tv);
        // Removing any listener before the setChecked calls below keeps those programmatic changes
        // from firing a listener left on a recycled checkbox.
        collect.setOnCheckedChangeListener(null);
        // The venue label block is hidden on every row of this list.
        helper.setVisible(R.id.venue_label_layout, false);
        helper.setText(R.id.type_iv, item.getType());
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.device_tv, "设备：" + item.getEquipments());
        helper.setText(R.id.location_tv, "地址：" + item.getAddress());
        // The server count is the default text; the collect-mode branch may replace it.
        collect.setText(item.getCollectionCount() + "");
        // Outside collect mode the server flag decides and is copied into collectArray. In collect
        // mode only collectArray counts, and a row whose checked state differs from the server flag
        // shows the server count moved by one, e.g. 3 becomes 4 when checked.
        if (!isCollectMode) {
            if (item.getIsCollect() == 0) {
                collect.setChecked(false);
                setCollectItemChecked(helper.getLayoutPosition(), false);
            } else {
                collect.setChecked(true);
                setCollectItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            if (isCollectItemChecked(helper.getLayoutPosition())) {
                collect.setChecked(true);
                // With server flag 0 and count 3, a checked row shows 4; with flag 1 it shows 3.
                collect.setText((item.getCollectionCount() + (item.getIsCollect() == 0 ? 1 : 0)) + "");

            } else {
                collect.setChecked(false);
                // With flag 1 and count 3, an unchecked row shows 2; with flag 0 it shows 3.
                collect.setText((item.getCollectionCount() - (item.getIsCollect() == 0 ? 0 : 1)) + "");
            }
        }

        String msg = "容纳" + item.getContain()+"人";
        // The start 2 is the prefix length and msg.length() - 3 is the digit count. For example, a
        // capacity of 40 gives a 5-character message, so the call receives 2 and 2.
        StringUtils.setText((TextView) helper.getView(R.id.label_tv), msg, 2, msg.length() - 3);
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));

    }
    private void setCollectItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    /**
     * return position is checked or not
     */
    private boolean isCollectItemChecked(int position) {
        // SparseBooleanArray.get gives false for a missing key.
        return collectArray.get(position);
    }

    /**
     * Toggles the stored state at a layout position and puts every later bind into collect mode.
     */
    public void setCollectSelect(int selectIndex) {
        isCollectMode = true;
        if (isCollectItemChecked(selectIndex)) {
            setCollectItemChecked(selectIndex, false);
        } else {
            setCollectItemChecked(selectIndex, true);
        }

        // Rebinds just this row so its checkbox and count reflect the toggle.
        notifyItemChanged(selectIndex);
    }

    /**
     * Only resets the flag; rows change only when they are bound again.
     */
    public void refresh() {
        isCollectMode=false;
    }
}
