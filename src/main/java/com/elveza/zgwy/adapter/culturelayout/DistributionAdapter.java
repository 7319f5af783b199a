/*
 * Supplies a vlayout section that stacks distribution records over the background color, one row
 * per CultureConditionBean.condition. Each row shows the company, distribution field, distribution
 * time and score, the score as a rating bar. The row count is the list size, so an empty list
 * gives the section no rows.
 */
package com.elveza.zgwy.adapter.culturelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.CultureConditionBean;

import java.util.List;

public class DistributionAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context context;
    private List<CultureConditionBean.condition> list;
    /**
     * Full-width, wrap-content template; onBindViewHolder gives each row its own copy.
     */
    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    public DistributionAdapter(Context cxt,List<CultureConditionBean.condition> list) {
        this.context = cxt;
        this.list = list;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(context.getResources().getColor(R.color.background));
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {

        View mView = LayoutInflater.from(context).inflate(R.layout.activity_subscribe_details_distribution_item, viewGroup,false);
        return new BaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // A new params object is built from the template on each bind, so bound rows share no
        // LayoutParams instance.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        // The guard lets binding skip the text work when the list is empty; with items, position
        // indexes the list directly.
        if (list.size()>0){
            holder.setText(R.id.name_tv,list.get(position).getCompany());
            holder.setText(R.id.location_tv,list.get(position).getDistributionField());
            holder.setText(R.id.time_tv,list.get(position).getDistributionTime());
            // The score goes straight to the rating bar's rating.
            holder.setRating(R.id.ratingbar,list.get(position).getScore());
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list, which the adapter keeps by reference.
        return list.size();
    }

}
