/*
 * Used as the image grid inside circle posts; the row layout is chosen by the caller and must
 * contain R.id.img.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * Image grid: each row loads one image path into R.id.img.
 */
public class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is passed to the loader unchanged; no base URL is added here.
        GlideImageLoader.getInstance().displayImage(mContext, item, (ImageView) helper.getView(R.id.img));
    }
}
