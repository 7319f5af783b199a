/*
 * Binds culture-performance rows: type, title, duration, full address, a service icon, a delivery
 * count, the cover and a collect checkbox showing a count. Collect state lives in two places: the
 * item's server flag and collectArray, which is keyed by layout position. While isCollectMode is
 * false, convert copies each row's server flag into collectArray. setCollectSelect turns the mode
 * on, flips one position and rebinds that row, and from then on convert reads only collectArray.
 * refresh turns the mode off, so rows bound after it show server flags again.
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
import com.elveza.zgwy.bean.SubscribeCultureBean;

import java.util.List;

public class SubscribeCultureAdapter extends BaseQuickAdapter<SubscribeCultureBean.culture, BaseViewHolder> {
    /**
     * Set to true by every setCollectSelect call and back to false only by refresh; it decides
     * whether convert trusts the server flag or collectArray.
     */
    private boolean isCollectMode = false;
    /**
     * Keyed by layout position rather than item identity, so it only lines up with rows while
     * positions stay unchanged; a position never stored reads as false.
     */
    SparseBooleanArray collectArray = new SparseBooleanArray();
    public SubscribeCultureAdapter(@LayoutRes int layoutResId, @Nullable List<SubscribeCultureBean.culture> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeCultureBean.culture item) {
        // Registering the checkbox as a child click target routes taps on it to the adapter's item
        // child click listener.
        helper.addOnClickListener(R.id.collect_tv);
        helper.setText(R.id.type_iv, item.getType());
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.time_tv, "演出时长：" + item.getDuration() + "分钟");
        helper.setText(R.id.location_tv, "地址：" + item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
        // Only serviceType 1 gets the first icon; every other value, 0 included, falls to the
        // second.
        if (item.getServiceType() == 1) {
            helper.setImageResource(R.id.serve_iv, R.drawable.icon_culture_sever1);
        } else {
            helper.setImageResource(R.id.serve_iv, R.drawable.icon_culture_sever2);
        }
        CheckBox collectTv = helper.getView(R.id.collect_tv);
        // The server count is the default text; the collect-mode branch below may overwrite it.
        collectTv.setText(item.getCollectionCount() + "");

        // Outside collect mode the server flag decides and is copied into collectArray, so the
        // first toggle starts from it. In collect mode only collectArray counts, and the server
        // count moves by one when the row's state differs from the server flag, e.g. 7 becomes 8.
        if (!isCollectMode) {
            if (item.getIsCollection() == 0) {
                collectTv.setChecked(false);
                setCollectItemChecked(helper.getLayoutPosition(), false);
            } else {
                collectTv.setChecked(true);
                setCollectItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            if (isCollectItemChecked(helper.getLayoutPosition())) {
                collectTv.setChecked(true);
                collectTv.setText((item.getCollectionCount() + (item.getIsCollection() == 0 ? 1 : 0)) + "");
            } else {
                collectTv.setChecked(false);
                collectTv.setText((item.getCollectionCount() - (item.getIsCollection() == 0 ? 0 : 1)) + "");
            }
        }

        String msg = "派送" + item.getSuccessCount() + "次";
        // The start argument 2 equals the prefix length, and msg.length() - 3 equals the digit
        // count of the number. For example, a count of 12 gives a 5-character message, so the call
        // receives 2 and 2.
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
        // SparseBooleanArray.get returns false for a key that was never put.
        return collectArray.get(position);
    }

    /**
     * Flips the stored state at selectIndex, which must be a layout position in the same sense
     * convert uses. After this call every row's bind reads collectArray, whose entries came from
     * server flags when those rows were last bound outside collect mode.
     */
    public void setCollectSelect(int selectIndex) {
        isCollectMode = true;
        if (isCollectItemChecked(selectIndex)) {
            setCollectItemChecked(selectIndex, false);
        } else {
            setCollectItemChecked(selectIndex, true);
        }

        // Rebinds only this row, which now takes the collect-mode branch of convert.
        notifyItemChanged(selectIndex);
    }

    /**
     * Only clears the flag. It neither rebinds rows nor empties collectArray, so nothing changes
     * on screen until the rows are bound again.
     */
    public void refresh() {
        isCollectMode = false;
    }
}
