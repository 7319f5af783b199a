/*
 * Binds IntegralTaskFragment's groupListView field to the view with the same id in the given
 * source view. unbind clears that field and the target reference, and a second unbind throws
 * IllegalStateException.
 */
package com.elveza.zgwy.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.elveza.zgwy.R;

public class IntegralTaskFragment_ViewBinding implements Unbinder {
  private IntegralTaskFragment target;

  @UiThread
  public IntegralTaskFragment_ViewBinding(IntegralTaskFragment target, View source) {
    this.target = target;

    // This throws if the layout lacks the id or the view found is not a QMUIGroupListView.
    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListView = null;
  }
}
