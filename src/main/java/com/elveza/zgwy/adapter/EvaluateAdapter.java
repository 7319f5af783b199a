/*
 * Shows up to four image cells from a list of URLs; when there are more than three URLs, the
 * fourth cell shows a fixed drawable instead of its URL.
 */
package com.elveza.zgwy.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EvaluateAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (helper.getLayoutPosition() == 3) {
            GlideImageLoader.getInstance().displayImage(mContext, R.drawable.icon_evaluate_look, (ImageView) helper.getView(R.id.img), true);
        } else {
            loadImg(mContext, item, (ImageView) helper.getView(R.id.img));
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at 4: 6 URLs give 4 cells and 3 give 3, so position 3 exists only when
        // more than three URLs are given.
        return super.getItemCount() > 3 ? 4 : super.getItemCount();
    }

    private void loadImg(Context context, String info, ImageView imageView) {
        GlideImageLoader.getInstance().displayImage(context, info, (ImageView) imageView);
    }
}
