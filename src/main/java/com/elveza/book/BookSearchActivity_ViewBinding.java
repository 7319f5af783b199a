/*
 * Binds the search screen's text field and two image buttons to a BookSearchActivity. Both buttons
 * send their taps to its onViewClicked. The tapped views are also kept here, so unbind can detach
 * their listeners after it has cleared the activity's fields.
 */
package com.elveza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookSearchActivity_ViewBinding implements Unbinder {
  private BookSearchActivity target;

  private View closeClickedView;
  private View deleteClickedView;

  @UiThread
  public BookSearchActivity_ViewBinding(BookSearchActivity target) {
    // The root is the window's decor view, so call this only after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSearchActivity_ViewBinding(final BookSearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    // One untyped lookup supplies both the field, after the cast, and the view that gets the
    // listener. The lookup throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeClickedView = view;
    // close and delete share onViewClicked, so the activity must branch on the view it receives.
    // Rapid repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteClickedView = view;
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
    BookSearchActivity target = this.target;
    // Rejects a second unbind, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContent = null;
    target.close = null;
    target.delete = null;

    // Detaching the listeners drops their captured reference to the activity.
    closeClickedView.setOnClickListener(null);
    closeClickedView = null;
    deleteClickedView.setOnClickListener(null);
    deleteClickedView = null;
  }
}
