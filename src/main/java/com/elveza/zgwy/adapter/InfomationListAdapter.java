/*
 * Binds article-like list items whose layout depends on the type passed at construction. Every row
 * first gets a common binding: source, title, HTML-rendered summary, view count and time. Types 4,
 * 5 and 6 then override or hide parts of it, and any other type keeps the common binding.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.InfomationBean;

import java.util.List;

public class InfomationListAdapter extends BaseQuickAdapter<InfomationBean.infomation, BaseViewHolder> {

    /**
     * Chosen once per adapter, so every row takes the same branch below.
     */
    private int type;
    public InfomationListAdapter(@LayoutRes int layoutResId, @Nullable List<InfomationBean.infomation> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfomationBean.infomation item) {
        // A missing venue hides source_tv, so a recycled row shows no stale source.
        if (item.getFromVenue() != null && !TextUtils.isEmpty(item.getFromVenue())) {
            String soure = "来自：" + item.getFromVenue();
            helper.setVisible(R.id.source_tv, true);
            StringUtils.setText((TextView) helper.getView(R.id.source_tv), soure, 3, soure.length() - 3);
        } else {
            helper.setVisible(R.id.source_tv, false);
        }
        helper.setText(R.id.title_tv, item.getTitle());
        TextView contentTv = (TextView) helper.getView(R.id.content_tv);
        // The introduction is preferred and rendered as HTML; the digest is the fallback when the
        // introduction is empty.
        contentTv.setText(TextUtils.isEmpty(item.getIntroduction()) ? Html.fromHtml(item.getDigest()) : Html.fromHtml(item.getIntroduction()));
        helper.setText(R.id.browse_tv, "" + item.getBrowseNo());
        // Release time is preferred; the publish date fills in when it is empty.
        helper.setText(R.id.time_tv, TextUtils.isEmpty(item.getReleaseTime()) ? item.getPublishDate() : item.getReleaseTime());

        if (type == 4) {
            // Type 4 swaps the source and view count for recruit_source_tv and replaces the
            // content and time set above.
            helper.setVisible(R.id.source_tv, false);
            helper.setVisible(R.id.browse_tv, false);
            helper.setVisible(R.id.recruit_source_tv, true);
            String venue = "来自：" + item.getVenue();
            StringUtils.setText((TextView) helper.getView(R.id.recruit_source_tv), venue, 3, venue.length() - 3);
            helper.setText(R.id.content_tv, Html.fromHtml(item.getIntroduction()));
            helper.setText(R.id.time_tv, item.getPublishTime());
            helper.setText(R.id.recruit_source_tv, item.getVenue());
        } else if (type == 5) {
            String soure = "来自：" + item.getVenueName();
            // Type 5 takes the count from viewCount and the source from venueName instead of the
            // common fields.
            helper.setText(R.id.browse_tv, "" +item.getViewCount());
            StringUtils.setText((TextView) helper.getView(R.id.source_tv), soure, 3, soure.length() - 3);
            // The cover is shown only when a front cover URL exists, and is hidden otherwise so a
            // recycled row drops an old image.
            if (!TextUtils.isEmpty(item.getFrontCover())) {
                helper.setVisible(R.id.cover_img, true);
                GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
            } else {
                helper.setVisible(R.id.cover_img, false);
            }
        } else if (type == 6) {
            // Type 6 hides the view count and uses getCover for the cover image.
            helper.setVisible(R.id.browse_tv, false);
            if (!TextUtils.isEmpty(item.getCover())) {
                helper.setVisible(R.id.cover_img, true);
                GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
            } else {
                helper.setVisible(R.id.cover_img, false);
            }
        }
    }
}
