/*
 * Binds the catalogue screen's list, refresh layout, title and two image buttons to a
 * CatalogueActivity. back and sortIv are found, cast, kept in fields here and given debouncing
 * listeners. Both listeners call onViewClicked with the tapped view. unbind clears all five
 * activity fields, then detaches and drops those two listeners.
 */
package com.elveza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class CatalogueActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bound. unbind sets it to null and uses that to refuse a second call.
   */
  private CatalogueActivity target;

  private View backClickedView;
  private View sortIvClickedView;

  @UiThread
  public CatalogueActivity_ViewBinding(CatalogueActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CatalogueActivity_ViewBinding(final CatalogueActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException with the field description when the id is
    // missing or the view has the wrong type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickedView = view;
    // back and sortIv share this handler, and the activity tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // titleTv is looked up between the two buttons, but it is a plain field and gets no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sort_iv, "field 'sortIv' and method 'onViewClicked'");
    target.sortIv = Utils.castView(view, R.id.sort_iv, "field 'sortIv'", ImageView.class);
    sortIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.back = null;
    target.titleTv = null;
    target.sortIv = null;

    // Listener removal goes through the views kept here, since the activity's fields are already
    // null at this point.
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    sortIvClickedView.setOnClickListener(null);
    sortIvClickedView = null;
  }
}
