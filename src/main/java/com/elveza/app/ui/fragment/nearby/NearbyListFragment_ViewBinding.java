/*
 * Binds a NearbyListFragment's view fields to views found in a source view hierarchy, and sends
 * clicks on the fab and three filter views to the fragment's onViewClicked. The constructor looks
 * up each view by id through Utils, which fails if a required view is absent or of the wrong type.
 * It keeps its own references to the clickable views so that unbind can detach their listeners.
 * unbind clears every field and listener, and it may run only once, because a second call throws.
 */
package com.elveza.app.ui.fragment.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class NearbyListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private NearbyListFragment target;

  /**
   * Kept so unbind can clear the fab's click listener after the fragment's own fab field has been
   * set to null.
   */
  private View fabView;

  private View filter1View;

  private View filter2View;

  private View filter3View;

  @UiThread
  public NearbyListFragment_ViewBinding(final NearbyListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
    // The description string names both the field and the click method, so a failed lookup reports
    // both.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The fab and the three filters all call the same onViewClicked, so that method has to tell
    // them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filter1, "field 'filter1' and method 'onViewClicked'");
    target.filter1 = Utils.castView(view, R.id.filter1, "field 'filter1'", DrawableTextView.class);
    filter1View = view;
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
    view = Utils.findRequiredView(source, R.id.filter3, "field 'filter3' and method 'onViewClicked'");
    target.filter3 = Utils.castView(view, R.id.filter3, "field 'filter3'", DrawableTextView.class);
    filter3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The driver views are bound as plain View, with no cast to a subtype.
    target.driver1 = Utils.findRequiredView(source, R.id.driver1, "field 'driver1'");
    target.driver2 = Utils.findRequiredView(source, R.id.driver2, "field 'driver2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyListFragment target = this.target;
    // Reading target and then nulling it makes a second unbind throw instead of clearing fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.xloading = null;
    target.contentLayout = null;
    target.fab = null;
    target.titleLine = null;
    target.filter1 = null;
    target.filter2 = null;
    target.filter3 = null;
    target.driver1 = null;
    target.driver2 = null;

    // Listeners are removed through the saved views because the fragment's fields were just set to
    // null.
    fabView.setOnClickListener(null);
    fabView = null;
    filter1View.setOnClickListener(null);
    filter1View = null;
    filter2View.setOnClickListener(null);
    filter2View = null;
    filter3View.setOnClickListener(null);
    filter3View = null;
  }
}
