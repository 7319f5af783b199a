/*
 * Binds the recycler view and the loading view of a HomeBookPageFragment from its inflated layout,
 * and clears both fields again in unbind.
 */
package com.elveza.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.book.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class HomeBookPageFragment_ViewBinding implements Unbinder {
    private HomeBookPageFragment target;

    @UiThread
    public HomeBookPageFragment_ViewBinding(HomeBookPageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id in source and casts it to the given class; the
        // quoted field name is used in the error raised when the view is missing or of another
        // type.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.book_recyclerview, "field 'recyclerview'", PRecyclerView.class);
        target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBookPageFragment target = this.target;
        // unbind may run only once: it nulls target, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.xloading = null;
    }
}
