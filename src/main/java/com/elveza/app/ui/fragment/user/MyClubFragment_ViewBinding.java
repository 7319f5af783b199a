/*
 * Connects MyClubFragment's two @BindView fields to views in its inflated layout when constructed,
 * and sets them back to null on unbind so the fragment no longer holds those views.
 */
package com.elveza.app.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.coverflow.RecyclerCoverFlow;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class MyClubFragment_ViewBinding implements Unbinder {
  private MyClubFragment target;

  @UiThread
  public MyClubFragment_ViewBinding(MyClubFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if the view is not of the requested type.
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.recyclerCoverFlow = Utils.findRequiredViewAsType(source, R.id.recycler_coverflow, "field 'recyclerCoverFlow'", RecyclerCoverFlow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClubFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xloading = null;
    target.recyclerCoverFlow = null;
  }
}
