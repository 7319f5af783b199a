/*
 * Connects a VenueListActivity to its list, refresh container, title row, loading view and two
 * filter controls, and routes clicks on both filters to the activity's onViewClicked. Views are
 * looked up by id under a root, which defaults to the decor view, and a missing or mistyped view
 * throws. unbind nulls every field and removes both click listeners, and it may run only once.
 */
package com.elveza.zgwy.ui.activity.venue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;

public class VenueListActivity_ViewBinding implements Unbinder {
  private VenueListActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove this view's listener after
   * the field is nulled.
   */
  private View filter1View;

  private View filter2View;

  @UiThread
  public VenueListActivity_ViewBinding(VenueListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueListActivity_ViewBinding(final VenueListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
    // Fetched as a plain View first because the same view is both cast into the field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.filter1, "field 'filter1' and method 'onViewClicked'");
    target.filter1 = Utils.castView(view, R.id.filter1, "field 'filter1'", DrawableTextView.class);
    filter1View = view;
    // The debouncing listener ignores rapid repeat clicks. Both filters share one handler, which
    // receives the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter2, "field 'filter2' and method 'onViewClicked'");
    target.filter2 = Utils.castView(view, R.id.filter2, "field 'filter2'", DrawableTextView.class);
    filter2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", LinearLayout.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentLayout = null;
    target.filter1 = null;
    target.filter2 = null;
    target.titleLine = null;
    target.xloading = null;

    // Removing the listeners stops the views from keeping the activity reachable through these
    // callbacks.
    filter1View.setOnClickListener(null);
    filter1View = null;
    filter2View.setOnClickListener(null);
    filter2View = null;
  }
}
