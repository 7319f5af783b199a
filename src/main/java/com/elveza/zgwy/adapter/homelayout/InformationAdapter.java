/*
 * Provides a single home-page row that holds a vertically scrolling ticker of news titles and a
 * more link. Each bind inflates one text view per list entry, in order, so a ticker index is also
 * a list index, and a tap opens the details screen for that entry's id. addData swaps in a new
 * list and asks the layout to rebind.
 */
package com.elveza.zgwy.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.HomeBean;
import com.elveza.zgwy.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.zgwy.ui.activity.Information.InfomationMainActivity;
import com.elveza.zgwy.weight.RxTextViewVerticalMore;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private List<HomeBean.InformationListBean> list;

    public InformationAdapter(Context context,List<HomeBean.InformationListBean> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(context.getResources().getColor(R.color.background));
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.home_layout_broadcast, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RxTextViewVerticalMore tvDemo5 = (RxTextViewVerticalMore) holder.getView(R.id.broadcast_content);

        // The views are rebuilt on every bind, so the ticker never keeps titles from an earlier
        // list.
        List<View> views = new ArrayList<>();
        setUPMarqueeView(views, list.size());
        tvDemo5.setViews(views);
        tvDemo5.setOnItemClickListener(new RxTextViewVerticalMore.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Here position is the index of the tapped ticker view. It equals the list index
                // because the views were added starting from 0.
                Router.newIntent((Activity) context).
                        putString("id",list.get(position).getId()).
                        to(InfomationDetailsActivity.class).launch();
            }
        });

        // The more link opens the news main screen without passing any id.
        holder.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent((Activity)context).to(InfomationMainActivity.class).launch();
            }
        });

    }



    @Override
    public int getItemCount() {
        // Always one row, even when the list is empty; the ticker then gets no views.
        return 1;
    }

    /**
     * 设置滚动播报内容，每条资讯标题一个视图
     */
    private void setUPMarqueeView(List<View> views, int size) {
        for (int i = 0; i < size; i++) {
            // Inflated with a null parent, so layout_ attributes on the root of the item layout
            // are not applied.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.home_layout_broadcast_textview, null);
            textView.setText(list.get(i).getTitle());
            views.add(textView);
        }
    }

    public void addData(List<HomeBean.InformationListBean> list){
        // The list reference is replaced, not copied, and the next onBindViewHolder reads the new
        // list.
        this.list=list;
        notifyDataSetChanged();
    }

}
