/*
 * Fills the book mall screen's list, loading-view and refresh-layout fields of a BookMallActivity
 * from a root view, and sets them back to null on unbind. No click handlers are attached.
 */
package com.elveza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class BookMallActivity_ViewBinding implements Unbinder {
  private BookMallActivity target;

  @UiThread
  public BookMallActivity_ViewBinding(BookMallActivity target) {
    // Looks views up under the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMallActivity_ViewBinding(BookMallActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMallActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.xloading = null;
    target.refreshLayout = null;
  }
}
