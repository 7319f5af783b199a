/*
 * Binds a staggered grid of appreciation items. Each item gets a title, a cover, a play icon based
 * on source type, and a collect checkbox. A random cover height is picked once per adapter
 * position and kept in a map, so rows keep their size when rebound. notifyData swaps the list and
 * refreshes one position. notifyLayoutParams clears the remembered heights so the next binds pick
 * new ones.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.AppreciateBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VirtuosityAdapter extends BaseQuickAdapter<AppreciateBean.ListBean, BaseViewHolder> {
    private List<AppreciateBean.ListBean> mDatas;
    /**
     * The key is the adapter position, not the item, so after inserts or removals a position keeps
     * its old height even if it now shows a different item.
     */
    private Map<Integer, RelativeLayout.LayoutParams> layoutParamsMap = new HashMap<>();

    public VirtuosityAdapter(@LayoutRes int layoutResId, @Nullable List<AppreciateBean.ListBean> data) {
        super(layoutResId, data);
        this.mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppreciateBean.ListBean item) {
        int pos = helper.getAdapterPosition();
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.collect_cbx, item.getCollectCount() + "");
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
        // Only source type 1 hides the play icon; other types show it.
        helper.setVisible(R.id.play_iv, item.getSourceType() != 1);
        ImageView im = (ImageView) helper.getView(R.id.cover_img);
        RelativeLayout.LayoutParams linearParams = layoutParamsMap.get(pos);
        if (null == linearParams) {
            // random height per position, remembered so it stays stable on rebind
            linearParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            400);
            // nextInt(4) yields 0 to 3, so heights are 400, 500, 600 or 700 px.
            linearParams.height = (400 + (new Random()).nextInt(4) * 100);
            layoutParamsMap.put(pos, linearParams);
        }

        // The same params object is applied to both the row and the cover, so they share one
        // height.
        helper.itemView.setLayoutParams(linearParams);
        im.setLayoutParams(linearParams);

        CheckBox checkBox = helper.getView(R.id.collect_cbx);
        // The checkbox tap goes to the adapter's child-click listener.
        helper.addOnClickListener(R.id.collect_cbx);
        if (item.getIsCollect() == 0) {   //未收藏
            checkBox.setChecked(false);
        } else {  //已收藏
            checkBox.setChecked(true);
        }
        checkBox.setText(item.getCollectCount() + "");
    }

    /**
     * Replaces the list but only redraws the row at pos, so it fits a change to a single item,
     * such as a collect toggle.
     */
    public void notifyData(List<AppreciateBean.ListBean> datas, int pos) {
        mDatas = datas;
        mData = datas;
        notifyItemChanged(pos);
    }

    /**
     * Existing rows keep their current height until they are bound again.
     */
    public void notifyLayoutParams() {
        if (layoutParamsMap.size() > 0) {
            layoutParamsMap.clear();
        }
    }
}
