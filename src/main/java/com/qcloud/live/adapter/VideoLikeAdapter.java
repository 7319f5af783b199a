/*
 * Binds rows of videos through BaseQuickAdapter, showing the name, "category/duration", play count
 * and cover of each VideoBean.data entry. It keeps no state of its own and sets no click handlers,
 * so taps go through the base adapter's item listeners.
 */
package com.qcloud.live.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.elveza.commonlib.bean.VideoBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class VideoLikeAdapter extends BaseQuickAdapter<VideoBean.data, BaseViewHolder> {

    public VideoLikeAdapter(int layoutResId, @Nullable List<VideoBean.data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.data data) {
        helper.setText(R.id.title_tv, data.getName());
        // The duration is concatenated exactly as the bean returns it.
        helper.setText(R.id.type_tv, data.getClassificationName() + "/" + data.getDuration());
        helper.setText(R.id.play_count_tv, data.getViewCount() + "");
        GlideImageLoader.getInstance().displayImage(mContext, data.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}
