/*
 * Shows QQFace emoticons, loading each face's getRes() value through the shared Glide image loader
 * into the row's img view; no click handling is set up here.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.qqface.QQFace;
import com.elveza.app.R;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class QQFaceAdapter extends BaseQuickAdapter<QQFace, BaseViewHolder> {
    public QQFaceAdapter(int layoutResId, @Nullable List<QQFace> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QQFace item) {
        GlideImageLoader.getInstance().displayImage(mContext, item.getRes(), (ImageView) helper.getView(R.id.img),true);

    }
}
