/*
 * Binds MySiteActivity's tab bar and view pager from the layout, and clears both fields on unbind;
 * a second unbind throws because the target is nulled on the first.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class MySiteActivity_ViewBinding implements Unbinder {
  private MySiteActivity target;

  @UiThread
  public MySiteActivity_ViewBinding(MySiteActivity target) {
    // The decor view is the search root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySiteActivity_ViewBinding(MySiteActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has a different class.
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySiteActivity target = this.target;
    // Stops a repeated unbind, as target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSegment = null;
    target.viewPager = null;
  }
}
