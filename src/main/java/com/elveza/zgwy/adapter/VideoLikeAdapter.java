/*
 * Binds rows of related videos: the name, the classification and duration joined by a slash, the
 * view count and the front cover, with no state kept between rows.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.LiveBean;

import java.util.List;

public class VideoLikeAdapter extends BaseQuickAdapter<LiveBean.data, BaseViewHolder> {

    public VideoLikeAdapter(int layoutResId, @Nullable List<LiveBean.data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LiveBean.data item) {
        helper.setText(R.id.title_tv, item.getName());
        // A null classification or duration prints as "null" here, because string concatenation is
        // used.
        helper.setText(R.id.type_tv, item.getClassificationName() + "/" + item.getDuration());
        helper.setText(R.id.play_count_tv, item.getViewCount() + "");
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
