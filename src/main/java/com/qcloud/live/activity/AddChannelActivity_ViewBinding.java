/*
 * Binds AddChannelActivity's two grids and its edit text view from a root view, and sends clicks
 * on the edit view to onViewClicked. The constructor does all the binding; unbind clears the
 * fields and the click listener, and may run only once.
 */
package com.qcloud.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qcloud.live.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class AddChannelActivity_ViewBinding implements Unbinder {
    private AddChannelActivity target;

    private View view2131427511;

    @UiThread
    public AddChannelActivity_ViewBinding(AddChannelActivity target) {
        // Binds from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddChannelActivity_ViewBinding(final AddChannelActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw if the id is missing or the view has a different
        // type.
        target.mchannelRecyclerview = Utils.findRequiredViewAsType(source, R.id.mchannel_recyclerview, "field 'mchannelRecyclerview'", PRecyclerView.class);
        target.recommendRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerview, "field 'recommendRecyclerview'", PRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onViewClicked'");
        target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
        // The clicked view is kept so unbind can remove its listener.
        view2131427511 = view;
        // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddChannelActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mchannelRecyclerview = null;
        target.recommendRecyclerview = null;
        target.editTv = null;

        view2131427511.setOnClickListener(null);
        view2131427511 = null;
    }
}
