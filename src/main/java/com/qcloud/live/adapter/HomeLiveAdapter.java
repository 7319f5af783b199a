/*
 * Supplies a vlayout section with one card per live entry, showing venue and county, title,
 * current viewer count, like count and cover. Tapping a card starts LiveDetailsActivity through
 * the Router and passes the entry's id under the "id" key. The context must be an Activity for
 * that cast.
 */
package com.qcloud.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.qcloud.live.activity.LiveDetailsActivity;
import com.qcloud.live.bean.LiveHomeBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class HomeLiveAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context context;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    private List<LiveHomeBean.LiveDataBean> liveList;

    public HomeLiveAdapter(Context context, List<LiveHomeBean.LiveDataBean> mDatas) {
        this.context = context;
        this.liveList =mDatas;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // Sets 10dp side margins and no top or bottom margin.
        helper.setMargin(QMUIDisplayHelper.dpToPx(10),0,QMUIDisplayHelper.dpToPx(10),0);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_live, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {

        // getItemCount equals liveList.size(), so any bound position is in range; the check only
        // covers the empty case.
        if (liveList.size()>0){
            final LiveHomeBean.LiveDataBean item = liveList.get(position);
            // For example, venue A and county B give "A|B".
            holder.setText(R.id.name_tv,item.getVenueName()+"|"+item.getCountyName());
            holder.setText(R.id.title_tv,item.getTitle());
            holder.setText(R.id.watch_tv,item.getRealTimeViewCount()+"人正在观看");
            holder.setText(R.id.like_cbx,item.getLikeCount()+"");

            //加载图片
            GlideImageLoader.getInstance().displayHeadImage(context, item.getFrontCover(), (ImageView) holder.getView(R.id.cover_img));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // item is captured at bind time, so the click opens the entry this row was
                    // bound to.
                    Router.newIntent((Activity) context).putString("id", item.getId()).to(LiveDetailsActivity.class).launch();

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // With zero entries the section takes no space.
        return liveList.size();
    }
}
