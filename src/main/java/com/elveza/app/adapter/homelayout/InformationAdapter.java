/*
 * Shows the home page's information items as one row holding a vertically rotating text view, with
 * one small title-and-description view per item. Tapping a rotating entry opens
 * InfomationDetailsActivity with that item's id, and the more button opens InfomationMainActivity.
 * The row disappears when the list is null or empty. addData swaps in a new list and rebinds the
 * row.
 */
package com.elveza.app.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.HomeBean;
import com.elveza.app.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.app.ui.activity.Information.InfomationMainActivity;
import com.elveza.app.weight.RxTextViewVerticalMore;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private List<HomeBean.InformationListBean> list;

    public InformationAdapter(Context context, List<HomeBean.InformationListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The section background comes from the app's background color resource.
        linearLayoutHelper.setBgColor(context.getResources().getColor(R.color.background));
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_layout_broadcast, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RxTextViewVerticalMore textViewVerticalMore = holder.getView(R.id.broadcast_content);
        // The views are built anew on every bind from the current list, so the rotating entries
        // reflect the latest addData.
        List<View> textViews = new ArrayList<>();
        setUPMarqueeView(textViews, this.list.size());
        textViewVerticalMore.setViews(textViews);
        textViewVerticalMore.setOnItemClickListener(new RxTextViewVerticalMore.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Views are added in list order, so the entry at position i maps to list.get(i).
                Router.newIntent((Activity) context)
                        .putString("id", list.get(position).getId())
                        .to(InfomationDetailsActivity.class)
                        .launch();
            }
        });

        // The more button navigates without any extra data.
        holder.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent((Activity) context)
                        .to(InfomationMainActivity.class)
                        .launch();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning zero rows for a null or empty list keeps onBindViewHolder from ever calling
        // list.size() on null.
        if (this.list == null || this.list.size() == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Appends one view per item, in list order, to the given list; size should not exceed the
     * length of the current list.
     */
    private void setUPMarqueeView(List<View> textViews, int size) {
        for (int i = 0; i < size; i++) {
            // Inflated with no parent, so layout attributes on the root that depend on a parent
            // are not applied.
            LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_layout_infomation_textview, null);
            TextView titleTv = root.findViewById(R.id.title_tv);
            TextView describeTv = root.findViewById(R.id.describe_tv);
            titleTv.setText(this.list.get(i).getTitle());
            // With an empty venue name, only a fixed fallback name is shown, without the release
            // time. Otherwise venue "A" and time "T" show as "A | T".
            describeTv.setText(TextUtils.isEmpty(this.list.get(i).getVenueName()) ? "毕节文化馆" : this.list.get(i).getVenueName() + " | " + this.list.get(i).getReleaseTime());
            textViews.add(root);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear on the next
     * bind.
     */
    public void addData(List<HomeBean.InformationListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
