/*
 * Assigns MyIntegralActivity's nine view fields from views looked up by id. Clicks on the back
 * icon, the rule text and the conversion layout are routed to onViewClicked through debouncing
 * listeners. Those three clickable views are also kept in fields of their own, so unbind can
 * detach their listeners after the target's fields have been nulled. Any lookup throws if its id
 * is missing or the view has a different class.
 */
package com.elveza.app.ui.activity.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  /**
   * Keeps the back view for unbind; the next two fields do the same for the rule text and the
   * conversion layout.
   */
  private View view7f080083;

  private View view7f0804bc;

  private View view7f0800a9;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Searches the whole decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are done as separate steps because the same view is needed both as
    // the typed field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f080083 = view;
    // The debouncing listener passes the clicked view to doClick, and onViewClicked then chooses
    // an action by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_tv, "field 'ruleTv' and method 'onViewClicked'");
    target.ruleTv = Utils.castView(view, R.id.rule_tv, "field 'ruleTv'", TextView.class);
    view7f0804bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.todayIntegralTv = Utils.findRequiredViewAsType(source, R.id.today_integral_tv, "field 'todayIntegralTv'", TextView.class);
    target.usableIntegralTv = Utils.findRequiredViewAsType(source, R.id.usable_integral_tv, "field 'usableIntegralTv'", TextView.class);
    target.addIntegralTv = Utils.findRequiredViewAsType(source, R.id.add_integral_tv, "field 'addIntegralTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conversion_layout, "field 'conversionLayout' and method 'onViewClicked'");
    target.conversionLayout = Utils.castView(view, R.id.conversion_layout, "field 'conversionLayout'", RelativeLayout.class);
    view7f0800a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    // Unbinding works only once: target is nulled on the first call, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.ruleTv = null;
    target.toolbar = null;
    target.todayIntegralTv = null;
    target.usableIntegralTv = null;
    target.addIntegralTv = null;
    target.conversionLayout = null;
    target.recyclerview = null;
    target.contentLayout = null;

    // The stored view fields are used here because the target's own fields were nulled above.
    // Clearing each listener drops its reference back to the activity.
    view7f080083.setOnClickListener(null);
    view7f080083 = null;
    view7f0804bc.setOnClickListener(null);
    view7f0804bc = null;
    view7f0800a9.setOnClickListener(null);
    view7f0800a9 = null;
  }
}
