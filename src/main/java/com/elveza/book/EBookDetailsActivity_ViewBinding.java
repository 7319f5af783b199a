/*
 * Connects an EBookDetailsActivity to its layout. The constructor looks up five views by id,
 * stores them in the activity's fields, and sends clicks on the read and bookrack text views to
 * the activity's single onViewClicked handler. unbind reverses this exactly once. The two click
 * views are kept here only so their listeners can be removed.
 */
package com.elveza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class EBookDetailsActivity_ViewBinding implements Unbinder {
  private EBookDetailsActivity target;

  private View goReadTvView;
  private View joinBookrackTvView;

  @UiThread
  public EBookDetailsActivity_ViewBinding(EBookDetailsActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBookDetailsActivity_ViewBinding(final EBookDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id or the view has another type, so a layout
    // change fails at bind time rather than as a later null field.
    target.bookRecyclerview = Utils.findRequiredViewAsType(source, R.id.book_recyclerview, "field 'bookRecyclerview'", PRecyclerView.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.go_read_tv, "field 'goReadTv' and method 'onViewClicked'");
    target.goReadTv = Utils.castView(view, R.id.go_read_tv, "field 'goReadTv'", TextView.class);
    goReadTvView = view;
    // The debouncing listener drops clicks that arrive before the one in progress has been
    // dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_bookrack_tv, "field 'joinBookrackTv' and method 'onViewClicked'");
    target.joinBookrackTv = Utils.castView(view, R.id.join_bookrack_tv, "field 'joinBookrackTv'", TextView.class);
    joinBookrackTvView = view;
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
    EBookDetailsActivity target = this.target;
    // Clearing this.target first makes a second unbind fail fast instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookRecyclerview = null;
    target.xloading = null;
    target.contentLayout = null;
    target.goReadTv = null;
    target.joinBookrackTv = null;

    goReadTvView.setOnClickListener(null);
    goReadTvView = null;
    joinBookrackTvView.setOnClickListener(null);
    joinBookrackTvView = null;
  }
}
