/*
 * Binds DropOutApplyActivity to its layout by finding the reason_et EditText in the given root
 * view (the window's decor view by default) and storing it in reasonEt; unbind clears that field
 * again.
 */
package com.elveza.zgwy.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.zgwy.R;

public class DropOutApplyActivity_ViewBinding implements Unbinder {
    private DropOutApplyActivity target;

    @UiThread
    public DropOutApplyActivity_ViewBinding(DropOutApplyActivity target) {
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
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reasonEt = null;
    }
}
