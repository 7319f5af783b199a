/*
 * Renders one section-header row whose title, icon and layout depend on moreType. Types 0 and 2
 * hide the "more" view, type 2 also centres the title, and type 1 keeps the view as inflated. Taps
 * on the "more" view go to the listener with the bind position.
 */
package com.elveza.app.adapter.homelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.commonlib.interfaces.MyItemClickListener;

public class MoreAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private MyItemClickListener listener;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    // 更多类型 0.热门推荐 1.热门场馆 2.猜你喜欢
    private int moreType = 0;


    public MoreAdapter(Context context,int moreType, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.moreType = moreType;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(QMUIDisplayHelper.dpToPx(5));
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_more, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        switch (moreType){
            case 0:
                holder.setText(R.id.title_tv,"热门推荐");
                holder.setImageResource(R.id.icon, R.drawable.icon_home_hot);
                holder.setVisible(R.id.more,false);
                break;
            case 1:
                holder.setText(R.id.title_tv,"热门场馆");
                holder.setImageResource(R.id.icon,R.drawable.icon_home_venue);
                break;
            case 2:
                holder.setText(R.id.title_tv,"猜你喜欢");
                holder.setImageResource(R.id.icon,R.drawable.icon_home_like);
                holder.setVisible(R.id.more,false);
                LinearLayout titleLayout = holder.getView(R.id.title_layout);
                // Assumes title_layout sits in a RelativeLayout, otherwise this cast throws
                // ClassCastException; adding CENTER_HORIZONTAL and setting the params back centres
                // the title within its parent.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                titleLayout.setLayoutParams(lp);
                break;
        }

        // The listener gets the view and bind position but not moreType, so a host that needs the
        // section type must give each adapter its own listener or inspect the view.
        holder.setOnClickListener(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,position);
            }
        });

    }

    /**
     * Turns a Unicode code point into a String; Character.toChars yields a surrogate pair for
     * points above U+FFFF and throws IllegalArgumentException for an invalid code point.
     */
    private String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
