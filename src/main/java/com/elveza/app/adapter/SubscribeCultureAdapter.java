/*
 * Binds culture entries with type, title, running time in minutes, full address, a service-type
 * icon, a collect checkbox and cover. When the success count is above zero, it also shows a label
 * with that count. Collect taps go to the base adapter's item-child click listener.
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
import com.elveza.app.bean.SubscribeCultureBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class SubscribeCultureAdapter extends BaseQuickAdapter<SubscribeCultureBean.culture, BaseViewHolder> {

    public SubscribeCultureAdapter(@LayoutRes int layoutResId, @Nullable List<SubscribeCultureBean.culture> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeCultureBean.culture item) {

        helper.addOnClickListener(R.id.collect_tv);

        helper.setText(R.id.type_iv, item.getType());

        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.time_tv, "演出时长：" + item.getDuration() + "分钟");

        // Province, city, area and street parts are joined with no separator between them.
        helper.setText(R.id.location_tv, "地址：" + item.getProvince() + item.getCity() + item.getArea() + item.getAddress());

        // serviceType 1 picks the first icon; every other value, including 0, gets the second.
        if (item.getServiceType() == 1) {
            helper.setImageResource(R.id.serve_iv, R.drawable.icon_culture_sever1);
        } else {
            helper.setImageResource(R.id.serve_iv, R.drawable.icon_culture_sever2);
        }

        CheckBox checkBox = helper.getView(R.id.collect_tv);

        // isCollection 0 leaves the box unchecked and any other value checks it; the count is
        // shown even when 0.
        if (item.getIsCollection() == 0) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }

        checkBox.setText("" + item.getCollectionCount());

        // A count of 0 or less hides the label. For 3 the content is 派送3次, 4 characters long, so
        // the helper gets 2 and 1.
        if (item.getSuccessCount() > 0) {
            helper.setVisible(R.id.label_tv, true);
            String content = "派送" + item.getSuccessCount() + "次";
            TextView textView = (TextView) helper.getView(R.id.label_tv);
            StringUtils.setText(textView, content, 2, content.length() - 3);
        } else {
            helper.setVisible(R.id.label_tv, false);
        }

        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));


    }
}
