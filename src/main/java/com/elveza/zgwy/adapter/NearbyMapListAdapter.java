/*
 * Binds nearby places into a compact list row with a cover image, a title that falls back to the
 * name, and a distance in m or km. The map icon in each row opens a navigation dialog for that
 * place, given its longitude first and its latitude second.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.NearbyBean;

import java.util.List;

public class NearbyMapListAdapter extends BaseQuickAdapter<NearbyBean.nearby, BaseViewHolder> {
    public NearbyMapListAdapter(int layoutResId, @Nullable List<NearbyBean.nearby> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final NearbyBean.nearby item) {
        helper.setText(R.id.title_tv, TextUtils.isEmpty(item.getTitle())?item.getName():item.getTitle());
        String km;
        // Up to 1000 the distance is shown in m, and above that it is divided by 1000 and shown in
        // km; for example, 2500 is shown as toMoney(2500/1000)+"km".
        if (item.getDistance() <= 1000) {
            km = StringUtils.toMoney(item.getDistance()) + "m";
        } else {
            km = StringUtils.toMoney(item.getDistance() / 1000) + "km";
        }
        helper.setText(R.id.distance_tv, "距离" + km);
        helper.setOnClickListener(R.id.map_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double longitude = item.getLongitude();
                double dimension = item.getLatitude();
                // mContext is cast to Activity, so the list must be shown from an Activity.
                NavigationDialogtUtil.showSuccessDialog((Activity) mContext, longitude, dimension);
            }
        });
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
