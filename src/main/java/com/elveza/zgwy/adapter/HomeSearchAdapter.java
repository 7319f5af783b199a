/*
 * Binds search results grouped into sections. Header rows show a section title, and each result
 * row shows the result's title, source, address, view count and cover image, with a video marker
 * for type 9. Tapping a result row passes its type and object id to ModelSkipTool, which opens the
 * matching page.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.HomeSearchBean;
import com.elveza.zgwy.bean.HomeSearchSecationBean;
import com.elveza.zgwy.utils.ModelSkipTool;

import java.util.List;

/**
 * @desc 搜索数据适配器
 */
public class HomeSearchAdapter extends BaseSectionQuickAdapter<HomeSearchSecationBean, BaseViewHolder> {

    public HomeSearchAdapter(int layoutResId, int sectionHeadResId, List<HomeSearchSecationBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HomeSearchSecationBean item) {
        helper.setText(R.id.title_tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchSecationBean item) {
        // Non-header rows carry their result in the section entity's t field.
        HomeSearchBean.Home home = item.t;
        // Both branches set the marker, because a recycled row may have shown it for an earlier
        // result.
        if (home.getType() == 9) {
            helper.setVisible(R.id.video_img, true);
        } else {
            helper.setVisible(R.id.video_img, false);
        }
        helper.setText(R.id.title_tv, home.getTitle());
        String soure = "来自：" + home.getName();
        // The offsets 3 and soure.length() - 3 start the styled span just past the three-character
        // prefix.
        StringUtils.setText((TextView) helper.getView(R.id.source_tv), soure, 3, soure.length() - 3);
        // An empty address clears address_tv so that a recycled row shows no earlier text.
        if (!TextUtils.isEmpty(home.getAddress())) {
            helper.setText(R.id.address_tv, home.getAddress());
        } else {
            helper.setText(R.id.address_tv, "");
        }

        helper.setText(R.id.browse_tv, "" + home.getBrowseNo());
        GlideImageLoader.getInstance().displayImage(mContext, home.getImageOrVideoUrls(), (ImageView) helper.getView(R.id.cover_img));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context.
                ModelSkipTool.toModel((Activity) mContext, home.getType(), home.getObjectId());
            }
        });
    }
}
