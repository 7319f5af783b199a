/*
 * Renders a single home-page row that shows an activity count and a joined-people count. Each
 * count falls back to a fixed text when it is zero or negative. Taps on the row's two sections go
 * to a shared click listener. The counts come from the constructor and can be replaced through
 * setData, which rebinds the one row.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.commonlib.interfaces.MyItemClickListener;

public class LinearAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private MyItemClickListener listener;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    // 活动场次
    private int activityNum = 0;
    // 已加入人数
    private int peopleNum = 0;


    public LinearAdapter(Context context,int activityNum,int peopleNum, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.activityNum = activityNum;
        this.peopleNum = peopleNum;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(QMUIDisplayHelper.dpToPx(8));
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_linear, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only a positive count is shown with its suffix, e.g. 3 becomes "3场活动"; zero or a
        // negative value shows the no-activity text instead, and the people count below follows
        // the same rule.
        if(activityNum > 0){
            holder.setText(R.id.activity_num_tv, activityNum +"场活动");
        }else{
            holder.setText(R.id.activity_num_tv, "暂无活动信息");
        }

        if(peopleNum > 0){
            holder.setText(R.id.people_num_tv, peopleNum +"人已加入");
        }else{
            holder.setText(R.id.people_num_tv, "暂无人加入");
        }

        // The second argument is a fixed section code, 1 for the activity area and 2 for the
        // volunteer area, not an adapter position, so the listener tells the two areas apart by
        // it.
        holder.getView(R.id.activity_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,1);
            }
        });

        holder.getView(R.id.volunteer_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,2);
            }
        });
    }

    /**
     * Replaces both counts and rebinds; since getItemCount is fixed at 1, the update only
     * refreshes the existing row with the new texts.
     */
    public void setData(int activityNum,int peopleNum){
        this.activityNum = activityNum;
        this.peopleNum = peopleNum;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
