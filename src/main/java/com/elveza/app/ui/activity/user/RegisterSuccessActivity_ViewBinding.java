/*
 * Connects the registration-details activity to its layout with ButterKnife. The constructor looks
 * up each annotated view by id, stores it in the activity's fields and wires the confirm button to
 * onViewClicked. unbind reverses all of this and may be called only once per binding.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.app.weight.AutoClearEditText;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  private View view2131230956;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // Uses the window's decor view as the root, so the views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type makes binding fail here
    // rather than leaving a null field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AutoClearEditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.manRbt = Utils.findRequiredViewAsType(source, R.id.man_rbt, "field 'manRbt'", RadioButton.class);
    target.womanRtb = Utils.findRequiredViewAsType(source, R.id.woman_rtb, "field 'womanRtb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view2131230956 = view;
    // The debouncing listener ignores a tap that arrives while the previous one is still being
    // handled, which damps double taps on confirm.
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
    RegisterSuccessActivity target = this.target;
    // target doubles as the bound flag: once it is nulled, a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.radioGroup = null;
    target.manRbt = null;
    target.womanRtb = null;
    target.confirm = null;

    // The click listener is detached too, since it reaches the activity through target.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
  }
}
