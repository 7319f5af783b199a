/*
 * Binds exhibition-gallery rows: type, title, area with a superscript unit, address, cover, a
 * capacity label and a collect checkbox with a count. The collect state follows one pattern.
 * Outside collect mode, each bind copies the item's isCollect flag into collectArray by layout
 * position. Once setCollectSelect has flipped a position and rebound that row, convert reads
 * collectArray alone, until refresh clears the mode.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.SubscribeGalleryBean;

import java.util.List;

public class SubscribeGalleryAdapter extends BaseQuickAdapter<SubscribeGalleryBean.gallery, BaseViewHolder> {
    /**
     * True from the first setCollectSelect until refresh; it selects which source convert uses for
     * the checkbox.
     */
    private boolean isCollectMode = false;
    /**
     * Maps layout position to the checked state; a position that is absent reads as unchecked.
     */
    SparseBooleanArray collectArray = new SparseBooleanArray();

    public SubscribeGalleryAdapter(@LayoutRes int layoutResId, @Nullable List<SubscribeGalleryBean.gallery> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeGalleryBean.gallery item) {
        helper.addOnClickListener(R.id.collect_tv);
        // The venue label block is hidden on every row of this list.
        helper.setVisible(R.id.venue_label_layout, false);
        helper.setText(R.id.type_iv, item.getType());
        helper.setText(R.id.title_tv, item.getTitle());
        // Characters 1 to 2 of "m2" are the digit, halved in size and raised, so the unit reads as
        // square metres after the area value.
        SpannableString m2 = new SpannableString("m2");
        m2.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//2字号减半
        m2.setSpan(new SuperscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//上标
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("面积：" + item.getArea());
        // Appending the SpannableString to the builder keeps its spans, so the styling survives
        // into the TextView.
        spannableStringBuilder.append(m2);
        helper.setText(R.id.area_tv, spannableStringBuilder);
        helper.setText(R.id.location_tv, "地址：" + item.getAddress());
        // The server count is set first; in collect mode the branch below replaces it.
        helper.setText(R.id.collect_tv, item.getCollectionCount() + "");
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
        String msg = "容纳" + item.getContain() + "人";
        // 2 is the prefix length and msg.length() - 3 is the digit count. For example, a capacity
        // of 150 gives a 6-character message, so the call receives 2 and 3.
        StringUtils.setText((TextView) helper.getView(R.id.label_tv), msg, 2, msg.length() - 3);

        CheckBox collectTv = helper.getView(R.id.collect_tv);

        // Outside collect mode the server flag decides and is copied into collectArray. In collect
        // mode only collectArray counts, and the server count moves by one when it differs from the server flag.
        if (!isCollectMode) {
            // This item type exposes the flag as getIsCollect, not getIsCollection.
            if (item.getIsCollect() == 0) {
                collectTv.setChecked(false);
                setCollectItemChecked(helper.getLayoutPosition(), false);
            } else {
                collectTv.setChecked(true);
                setCollectItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            if (isCollectItemChecked(helper.getLayoutPosition())) {
                collectTv.setChecked(true);
                // With server flag 0 and count 7, a locally checked row shows 8; with flag 1 it
                // stays 7, because the server count already includes it.
                collectTv.setText((item.getCollectionCount() + (item.getIsCollect() == 0 ? 1 : 0)) + "");
            } else {
                collectTv.setChecked(false);
                // With flag 1 and count 7, a locally unchecked row shows 6; with flag 0 it stays
                // 7.
                collectTv.setText((item.getCollectionCount() - (item.getIsCollect() == 0 ? 0 : 1)) + "");
            }
        }

    }

    private void setCollectItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    /**
     * return position is checked or not
     */
    private boolean isCollectItemChecked(int position) {
        // Returns false for a position that has not been stored yet.
        return collectArray.get(position);
    }

    /**
     * Toggles one layout position and switches the whole adapter into collect mode, so every later
     * bind ignores server flags.
     */
    public void setCollectSelect(int selectIndex) {
        isCollectMode = true;
        if (isCollectItemChecked(selectIndex)) {
            setCollectItemChecked(selectIndex, false);
        } else {
            setCollectItemChecked(selectIndex, true);
        }

        // Only this row is rebound; other rows pick up collect mode the next time they are bound.
        notifyItemChanged(selectIndex);
    }

    public void refresh() {
        // Clears the mode without notifying, so the change shows only when rows are bound again.
        isCollectMode = false;
    }
}
