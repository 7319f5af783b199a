/*
 * Fills each row of an organization list with the same bundled image through the shared Glide
 * loader, using the Activity passed to the constructor. The item data is not read while binding.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.OrganizationBean;

import java.util.List;

public class OrganizationAdapter extends BaseQuickAdapter<OrganizationBean, BaseViewHolder> {
    Activity activity;

    public OrganizationAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<OrganizationBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationBean item) {
        // Every row gets R.drawable.item1, whatever the item holds.
        GlideImageLoader.getInstance().displayImage(activity, R.drawable.item1, (ImageView) helper.getView(R.id.img));
    }
}
