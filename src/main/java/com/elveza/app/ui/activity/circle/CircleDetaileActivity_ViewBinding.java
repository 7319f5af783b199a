/*
 * Binds the circle detail screen's views into fields of CircleDetaileActivity and sends clicks on
 * back, likeTv, commentTv and transmitTv to the activity's single onViewClicked handler. The
 * two-argument constructor does the lookups, and unbind undoes them. Each clickable view is also
 * kept in its own field here, so that unbind can detach its listener. One binding can be unbound
 * only once; a second call throws.
 */
package com.elveza.app.ui.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class CircleDetaileActivity_ViewBinding implements Unbinder {
  private CircleDetaileActivity target;

  private View view7f0902fd;

  private View view7f0903d8;

  private View view7f0903e1;

  private View view7f0903f5;

  @UiThread
  public CircleDetaileActivity_ViewBinding(CircleDetaileActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetaileActivity_ViewBinding(final CircleDetaileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the quoted description names the field in that error.
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    // The refreshLayout field is filled from R.id.contentLayout, so the field name and the layout
    // id differ.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The view found here is used both for the typed field and for the listener, so both refer to
    // the same instance.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0902fd = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same handler with the clicked view, so onViewClicked must
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    // The like control is cast to CheckBox, so a layout that puts another widget type at like_tv
    // fails here when binding.
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    view7f0903d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onViewClicked'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    view7f0903e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transmit_tv, "field 'transmitTv' and method 'onViewClicked'");
    target.transmitTv = Utils.castView(view, R.id.transmit_tv, "field 'transmitTv'", TextView.class);
    view7f0903f5 = view;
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
    CircleDetaileActivity target = this.target;
    // this.target is cleared just below, so a repeated unbind reaches this check and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields keeps it from holding the view tree after unbinding.
    target.xloading = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.back = null;
    target.likeTv = null;
    target.commentTv = null;
    target.transmitTv = null;

    // Each listener holds the final target reference, so removing it stops a view that outlives
    // the binding from keeping the activity reachable.
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f0903d8.setOnClickListener(null);
    view7f0903d8 = null;
    view7f0903e1.setOnClickListener(null);
    view7f0903e1 = null;
    view7f0903f5.setOnClickListener(null);
    view7f0903f5 = null;
  }
}
