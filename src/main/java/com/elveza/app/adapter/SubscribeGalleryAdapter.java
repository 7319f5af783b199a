/*
 * Binds venue entries: type, title, area in square metres, address, cover, capacity label and a
 * collect checkbox whose taps go to the base adapter's item-child click listener. The venue label
 * layout is hidden on every bind.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SubscribeGalleryBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class SubscribeGalleryAdapter extends BaseQuickAdapter<SubscribeGalleryBean.gallery, BaseViewHolder> {

    public SubscribeGalleryAdapter(@LayoutRes int layoutResId, @Nullable List<SubscribeGalleryBean.gallery> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeGalleryBean.gallery item) {

        helper.addOnClickListener(R.id.collect_tv);
        helper.setVisible(R.id.venue_label_layout, false);

        helper.setText(R.id.type_iv, item.getType());
        helper.setText(R.id.title_tv, item.getTitle());

        // Only the character at index 1 gets the spans, which shrink it to half size and raise it,
        // so the suffix reads as m².
        SpannableString spannableString = new SpannableString("m2");

        spannableString.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Example: area 120 becomes the prefix, then 120, then the styled suffix, shown as 120m².
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("面积：" + item.getArea());

        spannableStringBuilder.append(spannableString);

        helper.setText(R.id.area_tv, spannableStringBuilder);
        helper.setText(R.id.location_tv, "地址：" + item.getAddress());

        helper.setText(R.id.collect_tv, "" + item.getCollectionCount());

        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));


        // The capacity label's visibility is not toggled here, so it shows whatever the layout
        // sets. For a capacity of 200 the content has 6 characters and the helper gets 2 and 3.
        String content = "容纳" + item.getContain() + "人";
        TextView textView = (TextView) helper.getView(R.id.label_tv);
        StringUtils.setText(textView, content, 2, content.length() - 3);


        CheckBox checkBox = helper.getView(R.id.collect_tv);
        // isCollect 0 leaves the box unchecked; any other value checks it.
        if (item.getIsCollect() == 0) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }

        checkBox.setText("" + item.getCollectionCount());

    }
}
