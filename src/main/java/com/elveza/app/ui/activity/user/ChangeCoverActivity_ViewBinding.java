/*
 * Wires a ChangeCoverActivity to its layout. The constructor finds the recycler view and two
 * clickable layouts inside a source view, stores the list in the activity's field, and sends
 * clicks on both layouts to the activity's single onViewClicked handler. The two clicked views are
 * kept in fields so that unbind can detach their listeners. unbind clears everything and can run
 * only once; a second call throws IllegalStateException.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class ChangeCoverActivity_ViewBinding implements Unbinder {
  private ChangeCoverActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on the photo layout.
   */
  private View view7f090507;

  private View view7f090417;

  @UiThread
  public ChangeCoverActivity_ViewBinding(ChangeCoverActivity target) {
    // With no explicit source, views are searched for in the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCoverActivity_ViewBinding(final ChangeCoverActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.photo_layout, "method 'onViewClicked'");
    view7f090507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so one handler serves both the photo and scan layouts.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_layout, "method 'onViewClicked'");
    view7f090417 = view;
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
    ChangeCoverActivity target = this.target;
    // Because target is nulled just below, any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f090507.setOnClickListener(null);
    view7f090507 = null;
    view7f090417.setOnClickListener(null);
    view7f090417 = null;
  }
}
