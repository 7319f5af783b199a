/*
 * Shows one fixed row on a page built from vlayout delegate adapters: the current station name,
 * plus a nested four-column grid of stations. The station name is read from shared preferences on
 * each bind. The grid comes from a RecentSelectAdapter that is created once, over the list passed
 * to the constructor, and reused on every bind. Item clicks in the grid go to the listener
 * supplied by the caller.
 */
package com.elveza.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.bean.StationBean;
import com.elveza.commonlib.app.Latte;

import java.util.List;

/**
 * <pre>
 *     desc   : 场馆页面，本地场馆
 * </pre>
 */
public class VenueLocalAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    /**
     * The nested grid adapter is built on this same list object, so the caller changes it in place
     * and then rebinds.
     */
    private List<StationBean> list;
    private final BaseQuickAdapter.OnItemClickListener onItemClickListener;
    private static final String TAG = "VenueLocalAdapter";
    /**
     * Stays null until the first bind; its state decides which of the three branches below runs.
     */
    private RecentSelectAdapter recentSelectAdapter;

    public VenueLocalAdapter(List<StationBean> list, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-column linear section with a 10dp top margin that separates it from the section
        // above.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginTop(QMUIDisplayHelper.dpToPx(10));
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_venue_local, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        // Reads the "cur_station" preference on every bind, falling back to a fixed default name,
        // so a rebind picks up a newly saved station.
        holder.setText(R.id.tv_cur_station, SharedPref.getInstance(Latte.getApplicationContext()).getString("cur_station", "章贡区"));


        // The nested grid adapter is built once, on first bind, over the same list given to the
        // constructor; later binds refresh it, or attach it to a newly created nested list, so
        // callers must change that list in place.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_recent);
        if (recentSelectAdapter == null) {
            Log.d(TAG, "onBindViewHolder: " + recyclerView.getWidth() + ", " + recyclerView.getHeight() + ", " + recentSelectAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 4));

            recentSelectAdapter = new RecentSelectAdapter(list);
            recyclerView.setAdapter(recentSelectAdapter);
            recentSelectAdapter.setOnItemClickListener(onItemClickListener);
        } else if (recyclerView.getAdapter() != recentSelectAdapter) {
            recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 4));
            recyclerView.setAdapter(recentSelectAdapter);
        } else {
            // The same view already holds the adapter, so only its data is refreshed.
            recentSelectAdapter.notifyDataSetChanged();
        }

        Log.d(TAG, "onBindViewHolder: " + holder.itemView.getClipBounds());
    }

    @Override
    public int getItemCount() {
        // The section always holds exactly one row, whatever the size of the list.
        return 1;
    }
}
