/*
 * Binds the password form's two input fields, two clear icons and confirm button to a
 * FindPasswordCActivity, and routes taps on the icons and the button to that activity's
 * onViewClicked. The constructor does all lookups and attaches all listeners up front, and unbind
 * undoes them. The binding keeps the target and the three clickable views in fields only so that
 * unbind can reach them. Unbind can run once.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class FindPasswordCActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call fail.
   */
  private FindPasswordCActivity target;

  /**
   * This and the next two view fields are kept only so unbind can remove the click listeners they
   * were given.
   */
  private View ivCleanPhoneView;

  private View ivCleanPhone2View;

  private View btnConfirmView;

  @UiThread
  public FindPasswordCActivity_ViewBinding(FindPasswordCActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordCActivity_ViewBinding(final FindPasswordCActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    // Each required lookup throws with the quoted field description if the id is absent from the
    // layout. A layout change that drops one of these views therefore breaks construction instead
    // of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_clean_phone, "field 'ivCleanPhone' and method 'onViewClicked'");
    target.ivCleanPhone = Utils.castView(view, R.id.iv_clean_phone, "field 'ivCleanPhone'", ImageView.class);
    ivCleanPhoneView = view;
    // All three listeners pass the tapped view to the same onViewClicked, so the activity has to
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_phone2, "field 'ivCleanPhone2' and method 'onViewClicked'");
    target.ivCleanPhone2 = Utils.castView(view, R.id.iv_clean_phone2, "field 'ivCleanPhone2'", ImageView.class);
    ivCleanPhone2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword1 = null;
    target.ivCleanPhone = null;
    target.etPassword2 = null;
    target.ivCleanPhone2 = null;
    target.btnConfirm = null;

    ivCleanPhoneView.setOnClickListener(null);
    ivCleanPhoneView = null;
    ivCleanPhone2View.setOnClickListener(null);
    ivCleanPhone2View = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
