/*
 * Binds appreciation rows with a title, cover, play icon and collect check box, giving each
 * position a row height chosen at random. Heights are stored in a SparseIntArray on first bind.
 * Until a toggle, binds copy the collect flag into a SparseBooleanArray. setCollectSelect then
 * turns on local mode, flips the stored flag and redraws the row, and refresh turns the mode off.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.AppreciateBean;

import java.util.List;
import java.util.Random;

public class VirtuosityAdapter extends BaseQuickAdapter<AppreciateBean.ListBean, BaseViewHolder> {

    SparseBooleanArray collectArray = new SparseBooleanArray();
    /**
     * Pixel height for each layout position; refresh leaves it alone, so rows keep their heights
     * after a reload.
     */
    SparseIntArray heightArray = new SparseIntArray();
    private boolean isCollectMode = false;

    public VirtuosityAdapter(@LayoutRes int layoutResId, @Nullable List<AppreciateBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AppreciateBean.ListBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.collect_cbx, item.getCollectCount() + "");
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));

        // The play icon is hidden only for sourceType 1; every other value shows it.
        if (item.getSourceType() == 1) {
            helper.setVisible(R.id.play_iv, false);
        } else {
            helper.setVisible(R.id.play_iv, true);
        }

        ImageView cover = helper.getView(R.id.cover_img);
        // The 300 here is replaced below by the stored height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
        // nextInt(4) gives 0 to 3, so the height is 300, 400, 500 or 600 pixels, kept per row
        // position so a row keeps its height across binds.
        if (heightArray.indexOfKey(helper.getLayoutPosition()) < 0) {
            heightArray.put(helper.getLayoutPosition(), new Random().nextInt(4) * 100 + 300);
        }
        layoutParams.height = heightArray.get(helper.getLayoutPosition());
        // One params object is applied to both the row and the cover, so both take the same
        // height.
        helper.itemView.setLayoutParams(layoutParams);
        cover.setLayoutParams(layoutParams);

        CheckBox collect_cbx = helper.getView(R.id.collect_cbx);
        helper.addOnClickListener(R.id.collect_cbx);
        if (!isCollectMode) {
            if (item.getIsCollect() == 0) {
                collect_cbx.setChecked(false);
                setCollectItemChecked(helper.getLayoutPosition(), false);
            } else {
                collect_cbx.setChecked(true);
                setCollectItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            // After a toggle, a row not yet stored takes the server flag, and the shown count moves
            // by one from the server count only when the local state differs from the server flag.
            boolean serverChecked = item.getIsCollect() != 0;
            if (collectArray.indexOfKey(helper.getLayoutPosition()) < 0) {
                setCollectItemChecked(helper.getLayoutPosition(), serverChecked);
            }
            // Example: 10 collects, already collected on the server, shows 10 while checked and 9
            // when toggled off; 10 not collected shows 11 when toggled on.
            int serverOffset = serverChecked ? -1 : 0;
            if (isCollectItemChecked(helper.getLayoutPosition())) {
                collect_cbx.setChecked(true);
                collect_cbx.setText(item.getCollectCount() + 1 + serverOffset + "");
            } else {
                collect_cbx.setChecked(false);
                collect_cbx.setText(item.getCollectCount() + serverOffset + "");
            }
        }
    }

    /**
     * 为当前条目设置选中
     *
     * @param position 要选中的条目在列表中的索引
     */

    private void setCollectItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    /**
     * 判断当前条目是否被选中
     *
     * @param position
     * @return
     */

    private boolean isCollectItemChecked(int position) {
        return collectArray.get(position);
    }

    /**
     * Flips the stored collect state at selectIndex, read as the row's layout position, and
     * redraws that row; an index with no entry reads false, so the first flip checks it.
     */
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
     * Only clears the mode; nothing is redrawn here, and stored states stay until the next binds
     * overwrite them.
     */
    public void refresh(){
        isCollectMode = false;
    }
}
