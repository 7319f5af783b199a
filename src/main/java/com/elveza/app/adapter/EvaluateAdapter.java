/*
 * Shows at most four image URLs of a review as grid cells; getItemCount caps the list at four, and
 * convert turns the fourth cell into a "more" tile when the list holds more than four.
 */
package com.elveza.app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * 图片adapter
 */


public class EvaluateAdapter extends BaseQuickAdapter<String,BaseViewHolder>{


    public EvaluateAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Slot 3 is the last cell that getItemCount allows, and it shows the more tile instead of
        // an image when there are further images.
        if (helper.getLayoutPosition() == 3 && getData().size() > 4){

            // Both views are set on every bind because holders are reused between the more tile
            // and normal cells.
            helper.setVisible(R.id.img,false);
            helper.setVisible(R.id.more,true);

        }else {

            helper.setVisible(R.id.more,false);
            helper.setVisible(R.id.img,true);
            loadImg(mContext,item, helper.<ImageView>getView(R.id.img));
        }
    }


    @Override
    public int getItemCount() {
       // Example: 7 URLs give 4 cells, the last being the more tile; 3 URLs give 3 image cells.
       return super.getItemCount() <=4 ? super.getItemCount(): 4;
    }

    private void loadImg(Context context, String url, ImageView imageView) {
        GlideImageLoader.getInstance().displayImage(context, url, imageView);
    }
}
