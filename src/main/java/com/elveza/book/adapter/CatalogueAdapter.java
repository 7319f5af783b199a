/*
 * Binds catalogue entries with title and cover, and for type 3 puts the play icon on each entry.
 */
package com.elveza.book.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.R;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class CatalogueAdapter extends BaseQuickAdapter<CatalogueBean.DatasBean, BaseViewHolder> {

    /**
     * Content kind fixed at construction; only the value 3 affects binding.
     */
    private int type;

    public CatalogueAdapter(int layoutResId, @Nullable List<CatalogueBean.DatasBean> data, int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CatalogueBean.DatasBean item) {

        helper.setText(R.id.title_tv,item.getTitle());
        GlideImageLoader.getInstance().displayImage(mContext,item.getCover(),(ImageView)helper.getView(R.id.cover_img));
        // Other types leave play_iv as the layout defines it.
        if(type==3){
            helper.setImageResource(R.id.play_iv,R.drawable.icon_play);
        }
    }
}
