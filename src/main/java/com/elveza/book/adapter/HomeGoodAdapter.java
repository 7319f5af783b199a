/*
 * Shows good-book rows as one linear block in a vlayout page. The list and the click listener
 * belong to the caller. The adapter reads the list on every bind and count, so a change to the
 * list shows once the caller notifies. Each row comes from one layout and is filled from the book
 * at its position. A tap reports the row view and its position back through the listener.
 */
package com.elveza.book.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.book.R;
import com.elveza.book.bean.BookeMallBean;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class HomeGoodAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    private MyItemClickListener listener;
    /**
     * Held by reference, so its current size sets the row count and each bind reads the entry at
     * that index.
     */
    private List<BookeMallBean.GoodBookBean> data;

    public HomeGoodAdapter(Context context,List<BookeMallBean.GoodBookBean> data,MyItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = data;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Gives 10dp side margins and a 1dp top gap with no bottom margin; the white background
        // sits behind the whole block.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMargin(
                QMUIDisplayHelper.dpToPx(10),
                QMUIDisplayHelper.dpToPx(1),
                QMUIDisplayHelper.dpToPx(10),
                0);
        layoutHelper.setBgColor(Color.WHITE);
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_good_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // On an empty list nothing is filled in; getItemCount is then zero as well, so no row is
        // bound.
        if(data.size()>0){

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position from this bind, which is the list index the row was
                    // filled from.
                    listener.onItemClick(v,position);
                }
            });
            holder.setText(R.id.title_tv,data.get(position).getBookName());
            holder.setText(R.id.comment_tv,data.get(position).getEvaluation());
            holder.setText(R.id.type_tv,data.get(position).getBookLabel());
            // Shows the browse count with a fixed suffix, so a browse number of 120 becomes
            // "120人阅读".
            holder.setText(R.id.read_num_tv,data.get(position).getBrowseNo()+"人阅读");
            // Passes the cover URL to the shared image loader, which puts the picture into
            // cover_img.
            GlideImageLoader.getInstance().displayImage(context, data.get(position).getCover(), (ImageView) holder.getView(R.id.cover_img));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
