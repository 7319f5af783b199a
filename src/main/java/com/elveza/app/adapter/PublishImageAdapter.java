/*
 * Binds a list of PublishImageBean picture entries, showing each stored image and, when allowed,
 * an add tile for an entry whose path is empty. maxSelectNum must be set first, because notifyData
 * compares the list size against it to set the isShowAdd flag that convert reads.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.PublishImageBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class PublishImageAdapter extends BaseQuickAdapter<PublishImageBean, BaseViewHolder> {

    private int maxSelectNum;
    private boolean isShowAdd;

    public PublishImageAdapter(int layoutResId, @Nullable List<PublishImageBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, final PublishImageBean item) {
        // the add slot (empty path) shows the add icon and no delete badge
        ImageView photo = helper.getView(R.id.img_photo);
        // An empty path only becomes the add tile while isShowAdd is true; otherwise it goes to
        // displayImage like any other entry.
        boolean add = isShowAdd && TextUtils.isEmpty(item.getPath());
        if (add) {
            GlideImageLoader.getInstance().displayPublishImage(mContext, R.drawable.icon_add_img, photo);
        } else {
            GlideImageLoader.getInstance().displayImage(mContext, item.getPath(), photo, true);
        }
        helper.setVisible(R.id.img_delete, !add);
        helper.addOnClickListener(R.id.img_delete);
    }


    public void maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void notifyData(List<PublishImageBean> data) {

        if (data != null) {
            // With maxSelectNum 9, a list of 3 gives true and a list of 9 gives false; with the
            // default 0 no list turns the flag on. Only the flag changes, so rows show it on their
            // next bind.
            if (data.size() < maxSelectNum) {
                isShowAdd = true;
            } else {
                isShowAdd = false;
            }
        }

    }

}
