/*
 * Binds each venue row: counts of sites, activities and culture deliveries, plus name, address,
 * type and cover. Like and collect checkboxes show the user's state and the totals. Both
 * checkboxes are registered child clicks, leaving the like and collect actions to the screen.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.VenueListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * @包名: com.elveza.app.adapter
 * @描述: 场地列表适配器
 */
public class VenueAdapter extends BaseQuickAdapter<VenueListBean.venue, BaseViewHolder> {

    public VenueAdapter(@LayoutRes int layoutResId, @Nullable List<VenueListBean.venue> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueListBean.venue item) {
        helper.addOnClickListener(R.id.collect_tv);
        helper.addOnClickListener(R.id.like_tv);
        // For siteNo 12 the text is '场地 12 个'. The call gets 3, the index just past '场地 ', and 2,
        // the digit count of 12, so the offset follows the prefix length.
        StringUtils.setText((TextView) helper.getView(R.id.site_num_tv),"场地 "+item.siteNo+" 个",3,(item.siteNo+"").length());
        StringUtils.setText((TextView) helper.getView(R.id.activity_num_tv),"活动 "+item.activityNo+" 个",3,(item.activityNo+"").length());
        // The prefix '文化配送 ' is five characters, hence offset 5 here rather than 3.
        StringUtils.setText((TextView) helper.getView(R.id.distribution_num_tv),"文化配送 "+item.cultureNo+" 个",5,(item.cultureNo+"").length());
        helper.setText(R.id.title_tv,item.name);
        helper.setText(R.id.location_tv,"地址："+item.address);
        helper.setText(R.id.collect_tv,item.collectionNo+"");
        helper.setText(R.id.like_tv,item.likeNo+"");
        helper.setText(R.id.type_tv,item.venueTypeName);
        CheckBox collectCbx = helper.getView(R.id.collect_tv);
        CheckBox likeCbx = helper.getView(R.id.like_tv);
        GlideImageLoader.getInstance().displayImage(mContext,item.cover,(ImageView)helper.getView(R.id.cover_img));

        // Any nonzero isLike or isCollection value marks its box checked.
        if(item.isLike == 0){
            likeCbx.setChecked(false);
        }else{
            likeCbx.setChecked(true);
        }
        likeCbx.setText("" + item.likeNo);

        if(item.isCollection == 0){
            collectCbx.setChecked(false);
        }else{
            collectCbx.setChecked(true);
        }
        collectCbx.setText(""+ item.collectionNo);
    }
}
