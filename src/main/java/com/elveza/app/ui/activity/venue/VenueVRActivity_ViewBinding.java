/*
 * Connects a VenueVRActivity to three views of its layout and later disconnects them. The
 * one-argument constructor searches the activity window's decor view, and the other looks up each
 * id under the given root, throwing if a view is missing or of the wrong type. A second call to
 * unbind throws.
 */
package com.elveza.app.ui.activity.venue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;

public class VenueVRActivity_ViewBinding implements Unbinder {
  private VenueVRActivity target;

  @UiThread
  public VenueVRActivity_ViewBinding(VenueVRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueVRActivity_ViewBinding(VenueVRActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueVRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call fails the null check
    // above.
    this.target = null;

    target.recyclerview = null;
    target.xloading = null;
    target.contentLayout = null;
  }
}
