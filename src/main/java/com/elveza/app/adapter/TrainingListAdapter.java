/*
 * Binds each training course row: remaining places, type, title, date range, location, teacher
 * photo, cover, and a collect checkbox with its count. The isVenue flag is fixed at construction
 * and switches a row to the venue look by showing the checkbox and hiding the teacher photo and
 * type. notifyData swaps the library's backing list for a new one and redraws every row.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.TrainingBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.RxTimeUtils;

import java.util.List;

/**
 * @包名: com.elveza.app.adapter
 * @描述: 培训课程列表适配器
 */
public class TrainingListAdapter extends BaseQuickAdapter<TrainingBean.DatasBean, BaseViewHolder> {
    private boolean isVenue = false;
    private List<TrainingBean.DatasBean> mDatas;

    public TrainingListAdapter(@LayoutRes int layoutResId, @Nullable List<TrainingBean.DatasBean> data, boolean isVenue) {
        super(layoutResId, data);
        this.isVenue = isVenue;
        mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingBean.DatasBean item) {
        if(item != null){
            String string = "剩余名额："+item.getBalance()+"人";
            TextView view = helper.getView(R.id.places_tv);
            // For balance 12 the text '剩余名额：12人' has 8 characters, so the call gets 5, where the
            // number starts, and 8-6=2, its digit count.
            StringUtils.setText(view,string,5,string.length()-6);

            helper.setText(R.id.type_tv,item.getType());
            helper.setText(R.id.title_tv,item.getTitle());
            TextView data_tv = helper.getView(R.id.date_tv);
            // getView returns null when the row layout has no date_tv, so a layout without the
            // date still binds.
            if(data_tv != null ){
                data_tv.setText(item.getStrTrainStartTime()+"-"+item.getStrTrainEndTime());
            }
            helper.setText(R.id.site_tv,item.getAddress());

            if(RxTimeUtils.isOverdue(item.getSignUpEndTime())){
                helper.getView(R.id.places_tv).setVisibility(View.INVISIBLE);
            }else{
                helper.getView(R.id.places_tv).setVisibility(View.VISIBLE);
            }

            // The head image goes through the round loader, which takes an Activity, so mContext
            // has to be one.
            GlideImageLoader.getInstance().displayRoundImage((Activity) mContext,item.getTeacherPhoto(),(ImageView) helper.getView(R.id.head_img));
            GlideImageLoader.getInstance().displayImage(mContext,item.getCover(),(ImageView) helper.getView(R.id.cover_img));
            if(isVenue){
                helper.setVisible(R.id.collect_cbx,true);
                helper.setVisible(R.id.head_img,false);
                helper.setVisible(R.id.type_tv,false);
            }
            helper.addOnClickListener(R.id.collect_cbx);
            CheckBox collectCbx = helper.getView(R.id.collect_cbx);
            if(item.getIsCollect() == 0){
                collectCbx.setChecked(false);
            }else{
                collectCbx.setChecked(true);
            }
            collectCbx.setText(item.getCollectionCount()+"");
        }
    }

    /***
     * 修改数据
     * @param data
     */
    public void notifyData(List<TrainingBean.DatasBean> data) {
        this.mDatas = data;
        // mData is the list the base adapter reads items and counts from, so assigning it is what
        // makes the new rows appear on notifyDataSetChanged.
        mData = data;
        notifyDataSetChanged();
    }
}
