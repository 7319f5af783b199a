/*
 * Renders one row per delivery record held as a string map, filling in the time, the organizing
 * unit, the address and a status badge. The unit and address lines each get a fixed five-character
 * label prefix that is passed to a styling helper. The state code alone decides the badge's text,
 * color and top icon.
 */
package com.elveza.app.adapter.culturelayout;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;

import java.util.List;
import java.util.Map;

public class DistributionAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public DistributionAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // Null items leave the recycled row's views as they were last bound.
        if (item!= null) {
            helper.setText(R.id.time_tv, item.get("distributeTime"));
            String unitString = "配送单位："+item.get("organizer");
            TextView unitTV = helper.getView(R.id.unit_tv);
            // The range 0 to 5 covers exactly the label prefix: four characters plus the
            // full-width colon.
            StringUtils.setText(unitTV,unitString,0,5,R.color.text_middle);

            String locationString = "配送地址："+item.get("address");
            TextView locationTV = helper.getView(R.id.location_tv);
            StringUtils.setText(locationTV,locationString,0,5,R.color.text_middle);

            String state = item.get("state");
            TextView stateTV = helper.getView(R.id.state_tv);
            // Only the codes "103" and "102" get the completed badge; any other value, including
            // an unknown one, falls to the in-progress branch.
            if(state.equals("103")||state.equals("102")){
                stateTV.setText("已完成");
                stateTV.setTextColor(Color.parseColor("#85cc96"));
                // The icon sits in the top drawable slot, so it shows above the status text.
                stateTV.setCompoundDrawablesWithIntrinsicBounds(null,mContext.getResources().getDrawable(R.drawable.icon_distribution_yes),null,null);
            }else {
                stateTV.setText("正在配送");
                stateTV.setTextColor(Color.parseColor("#ff8342"));
                stateTV.setCompoundDrawablesWithIntrinsicBounds(null,mContext.getResources().getDrawable(R.drawable.icon_distribution_loadding),null,null);
            }
        }

    }

}
