/*
 * Binds the bookcase screen of a MyBookCaseActivity: a list with its refresh layout, a bottom
 * layout, a check box, a delete button, a tab segment and a view pager. The check box and the
 * button are kept here and get debouncing listeners that pass the tapped view to onViewClicked.
 * unbind clears the seven activity fields and removes the two listeners. It works only once.
 */
package com.elveza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBookCaseActivity_ViewBinding implements Unbinder {
  private MyBookCaseActivity target;

  /**
   * checkAllClickedView holds the same view as the activity's checkAllBox field. It is kept here
   * so unbind can still reach it after that field is cleared.
   */
  private View checkAllClickedView;
  private View deleteBtnClickedView;

  @UiThread
  public MyBookCaseActivity_ViewBinding(MyBookCaseActivity target) {
    // Uses the window's decor view as root, so the layout must be set first or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBookCaseActivity_ViewBinding(final MyBookCaseActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    // A CheckBox toggles its checked state before its click listener runs, so onViewClicked sees
    // the new state. If the debouncing listener drops a rapid tap, the toggle still happens but
    // the handler does not run.
    view = Utils.findRequiredView(source, R.id.check_all_cbx, "field 'checkAllBox' and method 'onViewClicked'");
    target.checkAllBox = Utils.castView(view, R.id.check_all_cbx, "field 'checkAllBox'", CheckBox.class);
    checkAllClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", Button.class);
    deleteBtnClickedView = view;
    // deleteBtn shares onViewClicked with the check box, so the handler must branch on the view it
    // is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookCaseActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.bottomLayout = null;
    target.checkAllBox = null;
    target.deleteBtn = null;
    target.tabSegment = null;
    target.viewPager = null;

    // Detaching both listeners drops their captured reference to the activity.
    checkAllClickedView.setOnClickListener(null);
    checkAllClickedView = null;
    deleteBtnClickedView.setOnClickListener(null);
    deleteBtnClickedView = null;
  }
}
