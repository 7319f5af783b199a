/*
 * Binds bookable activity entries: type, title, time range, address, cover, a collect checkbox
 * and, only while tickets remain, a label with the remaining count. Taps on the collect checkbox
 * go to the base adapter's item-child click listener.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SubscribeActivityBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class SubscribeActivityAdapter extends BaseQuickAdapter<SubscribeActivityBean.activity, BaseViewHolder> {

    public SubscribeActivityAdapter(@LayoutRes int layoutResId, @Nullable List<SubscribeActivityBean.activity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeActivityBean.activity item) {

        helper.addOnClickListener(R.id.collect_tv);
        helper.setText(R.id.type_iv, item.getType());
        // Zero or negative remaining tickets hide the label; it is toggled both ways because rows
        // are recycled.
        if (item.getExcessTicket() <= 0) {

            helper.setVisible(R.id.label_tv, false);
        } else {
            helper.setVisible(R.id.label_tv, true);
            String content = "余票" + item.getExcessTicket() + "张";
            TextView textView = (TextView) helper.getView(R.id.label_tv);
            // The helper gets offset 2, just past the two-character prefix, and content.length() -
            // 3; for 15 tickets content has 5 characters and both values are 2.
            StringUtils.setText(textView, content, 2, content.length() - 3);
        }

        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.time_tv, "时间：" + item.getStrStartTime() + "-" + item.getStrEndTime());
        helper.setText(R.id.location_tv, "地址：" + item.getAddress());

        CheckBox checkBox = helper.getView(R.id.collect_tv);

        // isCollect 0 leaves the box unchecked and any other value checks it; the collection count
        // is shown even when 0.
        if (item.getIsCollect() == 0) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }

        checkBox.setText("" + item.getCollectionCount());

        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));

    }
}
