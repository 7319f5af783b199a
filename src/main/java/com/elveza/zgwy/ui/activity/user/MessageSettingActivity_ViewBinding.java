/*
 * Binds MessageSettingActivity to its layout by finding the groupListView view in the given root
 * view (the window's decor view by default) and storing it in the activity's field; unbind sets
 * that field back to null.
 */
package com.elveza.zgwy.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.elveza.zgwy.R;

public class MessageSettingActivity_ViewBinding implements Unbinder {
    private MessageSettingActivity target;

    @UiThread
    public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
        this.target = target;

        target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSettingActivity target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupListView = null;
    }
}
