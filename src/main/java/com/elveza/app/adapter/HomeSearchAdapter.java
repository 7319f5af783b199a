/*
 * Renders home search results grouped into sections. Header rows show the section title. Item rows
 * show a record's title, source, address, browse count and cover, plus a video badge when the type
 * is 9. Tapping an item hands its type and objectId to ModelSkipTool, which picks the destination
 * screen.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.HomeSearchBean;
import com.elveza.app.bean.HomeSearchSecationBean;
import com.elveza.app.utils.ModelSkipTool;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * 主页搜索adapter
 */


public class HomeSearchAdapter extends BaseSectionQuickAdapter<HomeSearchSecationBean, BaseViewHolder> {

    public HomeSearchAdapter(int layoutResId, int sectionHeadResId, List<HomeSearchSecationBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HomeSearchSecationBean item) {

        // The header text comes from the section bean's header field.
        helper.setText(R.id.title_tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchSecationBean item) {


        // Item rows carry their record in t; header rows are bound by convertHead instead.
        final HomeSearchBean.Home home = item.t;

        //判断视频
        if (home.getType() == 9) {
            // The badge is set both ways on each bind because holders are reused.
            helper.setVisible(R.id.video_img, true);
        } else {
            helper.setVisible(R.id.video_img, false);
        }

        //setTitle、source、address、browse
        helper.setText(R.id.title_tv, home.getTitle());

        String detail = "来自：" + home.getName();
        TextView sourceTv = helper.getView(R.id.source_tv);
        // The arguments are the prefix length 3 and the name's length, e.g. a four-character name
        // gives a seven-character string and the values 3 and 4.
        StringUtils.setText(sourceTv, detail, 3, detail.length() - 3);
        helper.setText(R.id.address_tv, home.getAddress());   // none when the record has none (the row is reused)
        // Concatenation makes the count a string; a bare int would be read as a string resource
        // id.
        helper.setText(R.id.browse_tv, "" + home.getBrowseNo());
        //cover
        GlideImageLoader.getInstance().displayImage(mContext,
                home.getImageOrVideoUrls(), helper.<ImageView>getView(R.id.cover_img));

        // The listener is replaced on each bind so it captures this row's record.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts mContext to Activity, so the adapter must be attached in an Activity
                // context.
                ModelSkipTool.toModel((Activity) mContext, home.getType(), home.getObjectId());
            }
        });
    }
}
