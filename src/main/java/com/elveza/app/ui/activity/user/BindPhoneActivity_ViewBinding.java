/*
 * Binds BindPhoneActivity's three annotated views from a layout and attaches a debounced click
 * listener on the get-code view that calls onViewClicked; unbind undoes both. The one-argument
 * constructor searches the activity's decor view. Each binding can be unbound only once:
 * afterwards target is null and a further call throws IllegalStateException.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Keeps the get_code view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view7f0801a0;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has the wrong type; the description
    // string names the field in that message.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    view7f0801a0 = view;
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
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so that a repeated unbind fails at the check above.
    this.target = null;

    target.phoneEt = null;
    target.codeEt = null;
    target.getCode = null;

    view7f0801a0.setOnClickListener(null);
    view7f0801a0 = null;
  }
}
