/*
 * Lists video catalogue entries through BaseQuickAdapter and marks one of them as playing. The
 * marked row shows the playing label and an orange title, and every other row gets a dark grey
 * title with no label. The caller moves the mark with selectPosition; until then the first row is
 * marked.
 */
package com.elveza.book.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.R;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class VideoSectionAdapter extends BaseQuickAdapter<CatalogueBean.DatasBean, BaseViewHolder> {
    private int mPosition;

    public VideoSectionAdapter(@LayoutRes int layoutResId, @Nullable List<CatalogueBean.DatasBean> data) {
        super(layoutResId, data);
        mPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, CatalogueBean.DatasBean item) {
        int adapterPosition = helper.getAdapterPosition();
        // Checks the holder's adapter position against the mark. For example, after
        // selectPosition(2) only the row at position 2 turns orange and shows its label.
        if (adapterPosition == mPosition) {
            helper.setVisible(R.id.tv_playing, true);
            helper.setTextColor(R.id.title_tv, Color.parseColor("#ff8342"));
        } else {
            helper.setTextColor(R.id.title_tv, Color.parseColor("#222222"));
            helper.setVisible(R.id.tv_playing, false);
        }
        helper.setText(R.id.title_tv, item.getTitle());
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }

    public void selectPosition(int position) {
        mPosition = position;
        // Rebinds every row, because both the old marked row and the new one have to change.
        notifyDataSetChanged();
    }
}
