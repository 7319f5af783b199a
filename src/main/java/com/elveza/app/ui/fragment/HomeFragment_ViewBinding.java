/*
 * Binds HomeFragment's views from a root view. The constructor looks up each required view and
 * stores it into the fragment's fields. It also routes clicks on cityTv, message, scan and the
 * search_content view to the fragment's onViewClicked. Those four clickable views are kept here so
 * unbind can detach their listeners, and unbind may run only once because it nulls the target on
 * its first call.
 */
package com.elveza.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can remove the click listener attached in the constructor; the other three
   * view fields follow the same pattern.
   */
  private View view2131230927;

  private View view2131231359;

  private View view2131231592;

  private View view2131231609;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so every bound view must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.city_tv, "field 'cityTv' and method 'onViewClicked'");
    target.cityTv = Utils.castView(view, R.id.city_tv, "field 'cityTv'", TextView.class);
    view2131230927 = view;
    // Every listener forwards the clicked view to the same onViewClicked, which has to tell the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", ImageView.class);
    view2131231359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'onViewClicked'");
    target.scan = Utils.castView(view, R.id.scan, "field 'scan'", ImageView.class);
    view2131231592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
    // This view gets only a click handler and no fragment field.
    view = Utils.findRequiredView(source, R.id.search_content, "method 'onViewClicked'");
    view2131231609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTv = null;
    target.toolbar = null;
    target.message = null;
    target.scan = null;
    target.recyclerView = null;
    target.contentLayout = null;

    // Removing each listener drops the anonymous class's reference to the fragment before the view
    // reference itself is cleared.
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131231359.setOnClickListener(null);
    view2131231359 = null;
    view2131231592.setOnClickListener(null);
    view2131231592 = null;
    view2131231609.setOnClickListener(null);
    view2131231609 = null;
  }
}
