/*
 * Draws one section header row on the home page. Its title, icon and more-link visibility are
 * chosen by the moreType passed to the constructor. A tap on the more view goes to the caller's
 * listener with this adapter's own row position.
 */
package com.elveza.zgwy.adapter.homelayout;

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
import com.elveza.zgwy.R;
import com.elveza.commonlib.interfaces.MyItemClickListener;

public class MoreAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context context;
    private int moreType;
    private MyItemClickListener listener;

    public MoreAdapter(Context context, int moreType, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.moreType = moreType;
        this.mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper LinearLayoutHelper = new LinearLayoutHelper();
        // Only a 5dp top margin separates this header from the section above.
        LinearLayoutHelper.setMarginTop(QMUIDisplayHelper.dpToPx(5));
        return LinearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.home_layout_more, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Types 0 and 2 hide the more view and type 1 keeps it. Any other value leaves the text
        // and icon from the inflated layout.
        switch (moreType) {
            case 0:
                holder.setText(R.id.title_tv, "热门推荐");
                holder.setImageResource(R.id.icon, R.drawable.icon_home_hot);
                holder.setVisible(R.id.more, false);
                break;
            case 1:
                holder.setText(R.id.title_tv, "热门场馆");
                holder.setImageResource(R.id.icon, R.drawable.icon_home_venue);
                break;
            case 2:
                holder.setText(R.id.title_tv, "猜你喜欢");
                holder.setImageResource(R.id.icon, R.drawable.icon_home_like);
                holder.setVisible(R.id.more, false);
                break;
        }
        // The handler is attached for every type, even when the more view is hidden. The position
        // passed is always 0, since there is one row.
        holder.setOnClickListener(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Character.toChars returns one char for a code point in the Basic Multilingual Plane and a
     * surrogate pair above 0xFFFF, so the result has length 1 or 2.
     */
    private String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }
}
