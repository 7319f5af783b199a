/*
 * Shows a list of image URIs, one image cell per string, loading each through the Fresco loader
 * into the cell's SimpleDraweeView. The constructors only forward the layout and list to the base
 * adapter.
 */
package com.elveza.app.adapter.feedback;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elveza.app.R;
import com.elveza.commonlib.utils.FrescoImageLoader;

import java.util.List;

public class FeedBackImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FeedBackImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public FeedBackImageAdapter(@Nullable List<String> data) {
        super(data);
    }

    public FeedBackImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView draweeView = helper.getView(R.id.imageView);
        // The layout used must contain a SimpleDraweeView with the id imageView, or this lookup
        // fails the cast.
        FrescoImageLoader.getInstance().loadImage(item, draweeView);
    }
}
