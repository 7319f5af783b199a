/*
 * Connects SubscribeMainActivity's back icon, search icon, tab bar and ViewPager to views found
 * under a root view. Both icons get debouncing listeners that call the activity's shared
 * onViewClicked. The one-argument constructor searches the window's decor view. unbind clears
 * fields and listeners and throws IllegalStateException if it is called a second time.
 */
package com.elveza.app.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class SubscribeMainActivity_ViewBinding implements Unbinder {
  private SubscribeMainActivity target;

  /**
   * Keeps the back icon so unbind can detach its listener.
   */
  private View view2131230826;

  /**
   * Keeps the search icon for the same reason.
   */
  private View view2131231613;

  @UiThread
  public SubscribeMainActivity_ViewBinding(SubscribeMainActivity target) {
    // The activity's layout must already be inflated here, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeMainActivity_ViewBinding(final SubscribeMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab bar and pager have no listeners, so they are only assigned, not stored.
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    view2131231613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeMainActivity target = this.target;
    // A second unbind is rejected rather than dereferencing the view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tabSegment = null;
    target.searchIv = null;
    target.viewPager = null;

    // Removing the listeners releases the activity that they capture.
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
  }
}
