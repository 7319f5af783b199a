/*
 * Binds nearby places into compact rows with a title, a distance text and a cover image loaded
 * through Glide. Tapping a row's map icon opens a navigation dialog for that place. The distance
 * uses the same split as the main nearby list: metres up to 1000, otherwise the value divided by
 * 1000 in km.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.NearbyBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;

import java.util.List;

public class NearbyMapListAdapter extends BaseQuickAdapter<NearbyBean.nearby, BaseViewHolder> {

    public NearbyMapListAdapter(int layoutResId, @Nullable List<NearbyBean.nearby> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean.nearby item) {
        // The name stands in when the title is null or empty.
        helper.setText(R.id.title_tv, TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
        String distanceText = "距离";
        if (item.getDistance() <= 1000){
                String m = StringUtils.toMoney(item.getDistance()) + "m";
                distanceText += m;
        }else {
                String km = StringUtils.toMoney(item.getDistance() / 1000) + "km";
                distanceText += km;

        }
        helper.setText(R.id.distance_tv, distanceText);

        // The listener is replaced on every bind and reads longitude, latitude and address from
        // the item bound at that time. mContext must be an Activity for the cast.
        helper.setOnClickListener(R.id.map_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double KBDLongitude = item.getLongitude();
                double KBDLatitude = item.getLatitude();
                String KBDAddress = item.getAddress();
                NavigationDialogtUtil.showSuccessDialog((Activity)mContext, KBDLongitude, KBDLatitude, KBDAddress);
            }
        });

        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
