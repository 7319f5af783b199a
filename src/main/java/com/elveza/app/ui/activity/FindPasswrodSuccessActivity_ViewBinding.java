/*
 * Binds the single confirm button of FindPasswrodSuccessActivity and forwards its taps to the
 * activity's no-argument onViewClicked. Unbind clears the field and the listener and can run only
 * once.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class FindPasswrodSuccessActivity_ViewBinding implements Unbinder {
  private FindPasswrodSuccessActivity target;

  private View btnConfirmView;

  @UiThread
  public FindPasswrodSuccessActivity_ViewBinding(FindPasswrodSuccessActivity target) {
    // Searches from the window's decor view, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswrodSuccessActivity_ViewBinding(final FindPasswrodSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the layout has no view with this id, so
    // construction fails instead of leaving btnConfirm null.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswrodSuccessActivity target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are cleared, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
