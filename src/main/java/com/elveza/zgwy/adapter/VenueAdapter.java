/*
 * Binds venue rows (counts of sites, activities and cultural deliveries, name, address, type,
 * cover) with like and collect check boxes that combine the server flags with local taps. Two maps
 * keyed by position hold one toggle bit per row, where false means unchanged from the server.
 * setSelectLike and setSelectCollect flip a bit and redraw that row. convert then XORs the bit
 * with the item's flag to pick the checked state, and shifts the count by the user's own tap.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.VenueListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueAdapter extends BaseQuickAdapter<VenueListBean.venue, BaseViewHolder> {

    /**
     * True means the row's like was toggled an odd number of times since the adapter was built.
     */
    private Map<Integer, Boolean> likeMap = new HashMap<>();
    private Map<Integer, Boolean> collectMap = new HashMap<>();

    public VenueAdapter(@LayoutRes int layoutResId, @Nullable List<VenueListBean.venue> data) {
        super(layoutResId, data);
        // Seeds a false bit for every initial item so the toggle methods can unbox the entry; null
        // data gives no entries.
        int size = data == null ? 0 : data.size();
        for (int i = 0; i < size; i++) {
            likeMap.put(i, false);
        }
        for (int i = 0; i < size; i++) {
            collectMap.put(i, false);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VenueListBean.venue item) {
        helper.addOnClickListener(R.id.collect_tv);
        helper.addOnClickListener(R.id.like_tv);

        // Passes the offset where the number starts and its digit count: siteNo 12 gives "场地 12 个"
        // with offset 3 and count 2; the delivery label's prefix is five characters.
        StringUtils.setText((TextView) helper.getView(R.id.site_num_tv), "场地 " + item.siteNo + " 个", 3, (item.siteNo + "").length());
        StringUtils.setText((TextView) helper.getView(R.id.activity_num_tv), "活动 " + item.activityNo + " 个", 3, (item.activityNo + "").length());
        StringUtils.setText((TextView) helper.getView(R.id.distribution_num_tv), "文化配送 " + item.cultureNo + " 个", 5, (item.cultureNo + "").length());

        helper.setText(R.id.title_tv, item.name);
        helper.setText(R.id.location_tv, "地址：" + item.address);
        helper.setText(R.id.collect_tv, item.collectionNo + "");
        helper.setText(R.id.like_tv, item.likeNo + "");
        helper.setText(R.id.type_tv, item.venueTypeName);
        CheckBox collect_tv = helper.getView(R.id.collect_tv);
        CheckBox like_tv = helper.getView(R.id.like_tv);
        // These server flags are combined below with the local maps, which flip them when toggled.
        if (item.isCollection == 0) {
            collect_tv.setChecked(false);
        } else {
            collect_tv.setChecked(true);
        }
        if (item.isLike == 0) {
            like_tv.setChecked(false);
        } else {
            like_tv.setChecked(true);
        }

        GlideImageLoader.getInstance().displayImage(mContext, item.cover, (ImageView) helper.getView(R.id.cover_img));

        CheckBox like_tv_image = helper.getView(R.id.like_tv);
        // Positions past the initial list, such as rows added later, get a false bit on their
        // first bind.
        if (likeMap.get(helper.getLayoutPosition()) == null) {
            likeMap.put(helper.getLayoutPosition(), false);
        }
        // A local toggle flips the server state; the count is adjusted by the user's own like.
        boolean liked = (item.isLike != 0) != likeMap.get(helper.getLayoutPosition());
        if (liked) {
            like_tv_image.setChecked(true);
            // Example: 5 likes, not liked on the server and toggled once, shows 6; liked on the
            // server and not toggled, it stays 5.
            like_tv_image.setText(item.likeNo + (item.isLike == 0 ? 1 : 0) + "");
        } else {
            like_tv_image.setChecked(false);
            // With a count of 0 the text set earlier stays "0"; otherwise 5 likes, liked on the
            // server and toggled off, shows 4.
            if (item.likeNo > 0) {
                like_tv_image.setText(item.likeNo - (item.isLike == 0 ? 0 : 1) + "");
            }
        }
        CheckBox collect_tv_image = helper.getView(R.id.collect_tv);
        if (collectMap.get(helper.getLayoutPosition()) == null) {
            collectMap.put(helper.getLayoutPosition(), false);
        }
        boolean collected = (item.isCollection != 0) != collectMap.get(helper.getLayoutPosition());
        if (collected) {
            collect_tv_image.setChecked(true);
            collect_tv_image.setText(item.collectionNo + (item.isCollection == 0 ? 1 : 0) + "");
        } else {
            collect_tv_image.setChecked(false);
            if (item.collectionNo > 0) {
                collect_tv_image.setText(item.collectionNo - (item.isCollection == 0 ? 0 : 1) + "");
            }
        }
    }

    /**
     * position must already have a map entry, from the constructor or a bind, because the Boolean
     * is unboxed; the row is then redrawn with the flipped bit.
     */
    public void setSelectLike(int position) {
        if (likeMap.get(position)) {
            likeMap.put(position, false);
        } else {
            likeMap.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void setSelectCollect(int position) {
        if (collectMap.get(position)) {
            collectMap.put(position, false);
        } else {
            collectMap.put(position, true);
        }
        notifyItemChanged(position);
    }
}
