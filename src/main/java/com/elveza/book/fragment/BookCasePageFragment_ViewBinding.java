/*
 * Finds the fragment's grid and loading view by id in the inflated layout and stores them in its
 * fields, failing at bind time if either is missing or has the wrong type. unbind nulls both
 * fields so the fragment no longer holds the views.
 */
package com.elveza.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.book.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class BookCasePageFragment_ViewBinding implements Unbinder {
  private BookCasePageFragment target;

  @UiThread
  public BookCasePageFragment_ViewBinding(BookCasePageFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.book_recyclerview, "field 'recyclerview'", PRecyclerView.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCasePageFragment target = this.target;
    // Clearing target marks the binding as used, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.xloading = null;
  }
}
