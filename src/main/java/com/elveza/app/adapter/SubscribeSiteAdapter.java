/*
 * Binds each bookable site row: type, title, equipment and address lines, a capacity label and a
 * cover image. A collect checkbox shows whether the user has collected the site and how many users
 * have. The checkbox is a registered child-click target, so toggling collection is left to the
 * screen's child-click listener.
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
import com.elveza.app.bean.SubscribeSiteBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * @包名: com.elveza.app.adapter
 * @描述: 场地预约
 */
public class SubscribeSiteAdapter extends BaseQuickAdapter<SubscribeSiteBean.site, BaseViewHolder> {

    public SubscribeSiteAdapter(@LayoutRes int layoutResId, @Nullable List<SubscribeSiteBean.site> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeSiteBean.site item) {
        final CheckBox collectCbx = helper.getView(R.id.collect_tv);
        helper.addOnClickListener(R.id.collect_tv);
        // Clearing the listener first keeps the setChecked calls below from firing a listener left
        // on this recycled checkbox by an earlier binding.
        collectCbx.setOnCheckedChangeListener(null);

        // The venue label block is hidden on every site row.
        helper.setVisible(R.id.venue_label_layout,false);
        helper.setText(R.id.type_iv,item.getType());
        helper.setText(R.id.title_tv,item.getTitle());
        helper.setText(R.id.device_tv,"设备："+item.getEquipments());
        helper.setText(R.id.location_tv,"地址："+item.getAddress());
        if(item.getIsCollect() == 0){
            collectCbx.setChecked(false);
        }else{
            collectCbx.setChecked(true);
        }
        collectCbx.setText(item.getCollectionCount()+"");
        // A capacity of zero or less hides the label. For a capacity of 30 the text is '容纳30人',
        // five characters, so the call gets 2, where the number starts, and 5-3=2, its digit
        // count.
        if(item.getContain() > 0){
            helper.setVisible(R.id.label_tv,true);
            String string = "容纳"+item.getContain()+"人";
            TextView view = helper.getView(R.id.label_tv);
            StringUtils.setText(view,string,2,string.length()-3);
        }else{
            helper.setVisible(R.id.label_tv,false);
        }
        GlideImageLoader.getInstance().displayImage(mContext,item.getCover(),(ImageView) helper.getView(R.id.cover_img));
    }
}
