/*
 * Binds the reason EditText of a DropOutApplyActivity from a source view, failing if the view is
 * missing, and clears that field on unbind. unbind can run once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class DropOutApplyActivity_ViewBinding implements Unbinder {
  private DropOutApplyActivity target;

  @UiThread
  public DropOutApplyActivity_ViewBinding(DropOutApplyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DropOutApplyActivity_ViewBinding(DropOutApplyActivity target, View source) {
    this.target = target;

    target.reasonEt = Utils.findRequiredViewAsType(source, R.id.reason_et, "field 'reasonEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropOutApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonEt = null;
  }
}
