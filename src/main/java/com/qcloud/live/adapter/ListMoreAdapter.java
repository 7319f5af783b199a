/*
 * Supplies one section-header row to a vlayout DelegateAdapter, laid out by a LinearLayoutHelper
 * with 10dp left, top and right margins and no bottom margin. The moreType passed to the
 * constructor fixes which title and icon the row shows. A tap on the row's more view is forwarded
 * to the MyItemClickListener with the row's position, which is always 0 because getItemCount
 * returns 1.
 */
package com.qcloud.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.commonlib.interfaces.MyItemClickListener;

public class ListMoreAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private MyItemClickListener listener;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * Chooses the header content: 0 for live, 1 for my follows, 2 for highlight previews, 3 for
     * on-demand videos.
     */
    private int moreType;

    public ListMoreAdapter(Context context, int moreType, MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.moreType = moreType;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setMargin(QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(10), 0);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.live_layout_more, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Values outside 0 to 3 match no case, so the title and icon stay as the inflated layout
        // defines them. Case 1 hides the icon instead of setting one.
        switch (moreType) {
            case 0:
                holder.setText(R.id.title_tv, "直播");
                holder.setImageResource(R.id.icon, R.drawable.icon_live);
                break;
            case 1:
                holder.setText(R.id.title_tv, "我的关注");
                holder.setVisible(R.id.icon, false);
                break;
            case 2:
                holder.setText(R.id.title_tv, "精彩预告");
                holder.setImageResource(R.id.icon, R.drawable.icon_live);
                break;
            case 3:
                holder.setText(R.id.title_tv, "点播视频");
                holder.setImageResource(R.id.icon, R.drawable.icon_live);
                break;
        }
        holder.setOnClickListener(R.id.more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * Character.toChars turns a code point into one char, or into a surrogate pair of two chars
     * for code points above 0xFFFF, so the result is a string of one or two chars.
     */
    private String getEmojiStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    @Override
    public int getItemCount() {
        // There is exactly one row per section, whatever moreType is.
        return 1;
    }
}
