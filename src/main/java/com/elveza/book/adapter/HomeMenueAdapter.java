/*
 * Puts one fixed menu row into a vlayout page, with three entries that each open EBookListActivity
 * through the Router. Each entry passes its own int "type" extra of -1, 2 or 3. The context must
 * be an Activity, because every click casts it before building the intent. Nothing is read from
 * data.
 */
package com.elveza.book.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.EBookListActivity;
import com.elveza.book.R;

public class HomeMenueAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    public HomeMenueAdapter(Context context) {
        this.context = context;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // This 2 is raw pixels, not converted from dp like the margins of the other blocks.
        layoutHelper.setMarginTop(2);
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_book_layout_menue, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The shared params make the row as wide as the parent and as tall as its content.
        holder.itemView.setLayoutParams(mLayoutParams);
        holder.getView(R.id.ebooks_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast to Activity happens only on click, so a non-Activity context fails with
                // ClassCastException there, not at construction.
                Router.newIntent((Activity) context)
                        .putInt("type", -1)
                        .to(EBookListActivity.class)
                        .launch();
            }
        });
        holder.getView(R.id.audio_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same list screen as the first entry, with type 2.
                Router.newIntent((Activity) context)
                        .putInt("type", 2)
                        .to(EBookListActivity.class)
                        .launch();
            }
        });
        holder.getView(R.id.video_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same list screen again, with type 3.
                Router.newIntent((Activity) context)
                        .putInt("type", 3)
                        .to(EBookListActivity.class)
                        .launch();
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is exactly one menu row, whatever else the page holds.
        return 1;
    }

}
