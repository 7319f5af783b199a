/*
 * Attaches the fragment's groupListView field to its view when constructed and clears it on
 * unbind. A second unbind throws.
 */
package com.elveza.app.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.elveza.app.R;

public class IntegralTaskFragment_ViewBinding implements Unbinder {
  private IntegralTaskFragment target;

  @UiThread
  public IntegralTaskFragment_ViewBinding(IntegralTaskFragment target, View source) {
    this.target = target;

    // Fails with the quoted field description if the id is missing from source or is not a
    // QMUIGroupListView.
    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local and nulls it first, so a second unbind hits the check above and
    // throws.
    IntegralTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListView = null;
  }
}
