/*
 * Connects AddSpecialityActivity's annotated view fields to views found under a source view, and
 * sends clicks on the type row and the photo to onViewClicked; unbind reverses every assignment.
 */
package com.elveza.app.ui.activity.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class AddSpecialityActivity_ViewBinding implements Unbinder {
    private AddSpecialityActivity target;

    private View view2131689746;
    private View view2131689752;

    @UiThread
    public AddSpecialityActivity_ViewBinding(AddSpecialityActivity target) {
        // Uses the window's decor view as the search root, so all fields come from the activity's
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSpecialityActivity_ViewBinding(final AddSpecialityActivity target, View source) {
        this.target = target;

        View view;
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        // Fails with an exception naming the field and method if type_layout is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.type_layout, "field 'typeLayout' and method 'onViewClicked'");
        target.typeLayout = Utils.castView(view, R.id.type_layout, "field 'typeLayout'", RelativeLayout.class);
        // Kept so unbind can remove the listener from this exact view.
        view2131689746 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so onViewClicked runs once per rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.themeEt = Utils.findRequiredViewAsType(source, R.id.theme_et, "field 'themeEt'", EditText.class);
        target.durationEt = Utils.findRequiredViewAsType(source, R.id.duration_et, "field 'durationEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onViewClicked'");
        target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
        view2131689752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.introduceEt = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduceEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSpecialityActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding its views after unbinding.
        target.typeTv = null;
        target.typeLayout = null;
        target.themeEt = null;
        target.durationEt = null;
        target.photoIv = null;
        target.introduceEt = null;

        // Listeners are removed so the views no longer reference the activity through the click
        // callbacks.
        view2131689746.setOnClickListener(null);
        view2131689746 = null;
        view2131689752.setOnClickListener(null);
        view2131689752 = null;
    }
}
