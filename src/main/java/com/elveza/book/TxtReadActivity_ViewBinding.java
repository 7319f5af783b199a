/*
 * Binds the navigation view and drawer layout of a TxtReadActivity from a root view and sets both
 * to null on unbind. No listeners are set.
 */
package com.elveza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TxtReadActivity_ViewBinding implements Unbinder {
  private TxtReadActivity target;

  @UiThread
  public TxtReadActivity_ViewBinding(TxtReadActivity target) {
    // The decor view is the root, so the layout must be in place before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TxtReadActivity_ViewBinding(TxtReadActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TxtReadActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.drawerLayout = null;
  }
}
