/*
 * Binds information rows for a venue detail page in one of two forms, chosen by the type passed to
 * the constructor. Type 1 shows the title and a text summary, and any other value shows the title
 * and a cover image.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.InfomationBean;

import java.util.List;

public class VenueDetailsListAdapter extends BaseQuickAdapter<InfomationBean.infomation, BaseViewHolder> {

    private int type;

    public VenueDetailsListAdapter(@LayoutRes int layoutResId, @Nullable List<InfomationBean.infomation> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InfomationBean.infomation item) {
        helper.setText(R.id.title_tv, item.getTitle());

        // The text falls back to the introduction when the digest is empty or null; the image
        // falls back to frontCover when cover is.
        if (type == 1) {
            helper.setText(R.id.content_tv, TextUtils.isEmpty(item.getDigest()) ? item.getIntroduction() : item.getDigest());
        } else {
            GlideImageLoader.getInstance().displayImage(mContext, TextUtils.isEmpty(item.getCover()) ? item.getFrontCover() : item.getCover(), (ImageView) helper.getView(R.id.cover_img));
        }
    }

}
