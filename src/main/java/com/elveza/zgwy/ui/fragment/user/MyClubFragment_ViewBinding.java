/*
 * Connects MyClubFragment's two bound fields to views in its layout and clears them again on
 * unbind.
 */
package com.elveza.zgwy.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.commonlib.widget.coverflow.RecyclerCoverFlow;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;

public class MyClubFragment_ViewBinding implements Unbinder {
  private MyClubFragment target;

  @UiThread
  public MyClubFragment_ViewBinding(MyClubFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type.
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.recyclerCoverFlow = Utils.findRequiredViewAsType(source, R.id.recycler_coverflow, "field 'recyclerCoverFlow'", RecyclerCoverFlow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClubFragment target = this.target;
    // A second unbind throws, because the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xloading = null;
    target.recyclerCoverFlow = null;
  }
}
