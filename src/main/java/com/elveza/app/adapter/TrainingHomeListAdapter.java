/*
 * Binds each course card on the home training list: remaining places, cost, star rating, type,
 * title, cover and a collect checkbox. Remaining places are hidden once the sign-up end time is
 * overdue. The checkbox is a registered child click, so the screen handles collecting.
 */
package com.elveza.app.adapter;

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
import com.elveza.app.bean.TrainHomeBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.widget.CustomRatingBar;

import java.util.List;

/**
 * @包名: com.elveza.app.adapter
 * @描述: 首页培训列表适配器
 */
public class TrainingHomeListAdapter extends BaseQuickAdapter<TrainHomeBean.CoursesBean, BaseViewHolder> {

    public TrainingHomeListAdapter(@LayoutRes int layoutResId, @Nullable List<TrainHomeBean.CoursesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainHomeBean.CoursesBean item) {
        // A null item leaves the row's views as they are.
        if(item != null){
            String string = "剩余名额："+item.getBalance()+"人";
            TextView view = helper.getView(R.id.people_num_tv);
            StringUtils.setText(view,string,5,string.length()-5);
            // A cost of 0 reads as free; otherwise the number is appended. For cost 50 the text is
            // '费用：50', so the call gets 3, just past the prefix, and 5-3=2.
            String string2 = "费用："+(item.getCost() == 0 ?"免费":item.getCost());
            TextView cost_tv = helper.getView(R.id.cost_tv);
            StringUtils.setText(cost_tv,string2,3,string2.length()-3);

            CustomRatingBar customRatingBar = helper.getView(R.id.ratingbar);
            // Zero stars are shown as a full 5.0 rating.
            customRatingBar.setStar(item.getStars()==0? 5.0F :item.getStars());
            helper.setText(R.id.type_tv,item.getType());
            helper.setText(R.id.title_tv,item.getTitle());
            GlideImageLoader.getInstance().displayImage(mContext,item.getCover(),(ImageView) helper.getView(R.id.cover_img));

            if(RxTimeUtils.isOverdue(item.getSignUpEndTime())){
                // INVISIBLE rather than GONE keeps the space, so the row's layout does not shift.
                helper.getView(R.id.people_num_tv).setVisibility(View.INVISIBLE);
            }else{
                helper.getView(R.id.people_num_tv).setVisibility(View.VISIBLE);
            }

            CheckBox collectCbx = helper.getView(R.id.collect_cbx);
            if(item.getIsCollection() == 0){
                collectCbx.setChecked(false);
            }else{
                collectCbx.setChecked(true);
            }
            helper.addOnClickListener(R.id.collect_cbx);
        }
    }
}
