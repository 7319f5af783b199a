/*
 * Binds VR rows (title, cover, like and collect counts) and keeps the like and collect check boxes
 * in step with taps before the data is reloaded. Until a toggle, each bind copies the server flags
 * into two SparseBooleanArrays keyed by layout position. setLikeSelect or setCollectSelect then
 * puts that kind into local mode, flips the stored flag and redraws the row, so later binds read
 * the arrays instead of the item. refresh clears both modes so binds go back to server flags.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.VRListBean;

import java.util.List;

public class VRAdapter extends BaseQuickAdapter<VRListBean.bean, BaseViewHolder> {

    /**
     * Checked state for each position; a position never stored reads as false through
     * SparseBooleanArray.get.
     */
    SparseBooleanArray likeArray = new SparseBooleanArray();
    SparseBooleanArray collectArray = new SparseBooleanArray();
    /**
     * Adapter-wide: once set, every row bound afterward takes its like state from likeArray, not
     * from the item.
     */
    private boolean isLikeMode = false;
    private boolean isCollectMode = false;

    public VRAdapter(@LayoutRes int layoutResId, @Nullable List<VRListBean.bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VRListBean.bean item) {
        // Taps on both check boxes are reported through the library's child click callback.
        helper.addOnClickListener(R.id.collect_tv);
        helper.addOnClickListener(R.id.like_tv);
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.collect_tv, item.getCollectCount() + "");
        helper.setText(R.id.like_tv, item.getLikeCount() + "");

        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
        final CheckBox collect_tv = helper.getView(R.id.collect_tv);
        final CheckBox like_tv = helper.getView(R.id.like_tv);
        if (!isLikeMode) {
            if (item.getIsLike() == 0) {
                like_tv.setChecked(false);
                setLikeItemChecked(helper.getLayoutPosition(), false);
            } else {
                like_tv.setChecked(true);
                setLikeItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            // After a toggle, a checked row shows the count without the server-side like plus one:
            // a server count of 7 for an unliked row is shown as 8.
            int baseLikeCount = item.getLikeCount() - (item.getIsLike() == 0 ? 0 : 1);
            if (isLikeItemChecked(helper.getLayoutPosition())) {
                like_tv.setChecked(true);
                like_tv.setText(baseLikeCount + 1 + "");
            } else {
                like_tv.setChecked(false);
                like_tv.setText(baseLikeCount + "");
            }
        }

        if (!isCollectMode) {
            if (item.getIsCollect() == 0) {
                collect_tv.setChecked(false);
                setCollectItemChecked(helper.getLayoutPosition(), false);
            } else {
                collect_tv.setChecked(true);
                setCollectItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            // The collect count is not reduced by the server flag: a count of 4 shows 5 when
            // checked and 4 when not.
            if (isCollectItemChecked(helper.getLayoutPosition())) {
                collect_tv.setChecked(true);
                collect_tv.setText(item.getCollectCount() + 1 + "");
            } else {
                collect_tv.setChecked(false);
                collect_tv.setText(item.getCollectCount() + "");
            }
        }
    }

    /**
     * 为当前条目设置选中
     *
     * @param position 要选中的条目在列表中的索引
     */
    private void setLikeItemChecked(int position, boolean isChecked) {
        likeArray.put(position, isChecked);
    }

    private void setCollectItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    /**
     * 判断当前条目是否被选中
     *
     * @param position
     * @return
     */
    private boolean isLikeItemChecked(int position) {
        return likeArray.get(position);
    }

    private boolean isCollectItemChecked(int position) {
        return collectArray.get(position);
    }

    /**
     * Flips the stored like state at selectIndex, which is read as the row's layout position, and
     * redraws only that row; an index with no entry reads false, so the first flip checks it.
     */
    public void setLikeSelect(int selectIndex) {
        isLikeMode = true;
        if (isLikeItemChecked(selectIndex)) {
            setLikeItemChecked(selectIndex, false);
        } else {
            setLikeItemChecked(selectIndex, true);
        }
        notifyItemChanged(selectIndex);
    }

    public void setCollectSelect(int selectIndex) {
        isCollectMode = true;
        if (isCollectItemChecked(selectIndex)) {
            setCollectItemChecked(selectIndex, false);
        } else {
            setCollectItemChecked(selectIndex, true);
        }
        notifyItemChanged(selectIndex);
    }

    /**
     * Only clears both modes; the arrays keep their entries until later binds overwrite them, and
     * nothing here notifies the list.
     */
    public void refresh(){
        isLikeMode = false;
        isCollectMode = false;
    }
}
