/*
 * Binds InheritorProjectFragment's two view fields from the given root view and clears them again.
 * The constructor finds xloading and recyclerview by id and casts them, throwing if either is
 * absent or of another type; unbind sets both fields to null.
 */
package com.elveza.app.ui.fragment.featured;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;

public class InheritorProjectFragment_ViewBinding implements Unbinder {
  private InheritorProjectFragment target;

  @UiThread
  public InheritorProjectFragment_ViewBinding(InheritorProjectFragment target, View source) {
    this.target = target;

    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InheritorProjectFragment target = this.target;
    // A second unbind fails at once because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xloading = null;
    target.recyclerview = null;
  }
}
