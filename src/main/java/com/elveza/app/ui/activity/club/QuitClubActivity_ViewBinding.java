/*
 * Binds QuitClubActivity's reasonEt field to the EditText with id reason_et, and clears that field
 * again on unbind.
 */
package com.elveza.app.ui.activity.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class QuitClubActivity_ViewBinding implements Unbinder {
  private QuitClubActivity target;

  @UiThread
  public QuitClubActivity_ViewBinding(QuitClubActivity target) {
    // The one-argument form looks up views in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuitClubActivity_ViewBinding(QuitClubActivity target, View source) {
    this.target = target;

    target.reasonEt = Utils.findRequiredViewAsType(source, R.id.reason_et, "field 'reasonEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuitClubActivity target = this.target;
    // unbind works only once: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonEt = null;
  }
}
