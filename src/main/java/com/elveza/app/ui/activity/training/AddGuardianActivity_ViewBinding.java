/*
 * Connects the views of the activity's layout to fields of AddGuardianActivity and sends clicks
 * from nine of those views to the activity's single onViewClicked method. The constructor looks up
 * every view under a root view, checks its type, assigns it to the matching field and keeps each
 * clickable view in a private field. unbind reverses this: it nulls the activity's view fields,
 * removes each stored listener and then allows no further calls. The constructor must run before
 * any bound field is read, and unbind must run at most once.
 */
package com.elveza.app.ui.activity.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class AddGuardianActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled in; unbind sets it to null, and that null value
     * is how a second unbind call is detected.
     */
    private AddGuardianActivity target;

    /**
     * One field per view that gets a click listener, kept only so unbind can remove those
     * listeners; the sex layout is stored here even though the activity has no field for it.
     */
    private View view2131231133;
    private View view2131231132;
    private View view2131231566;
    private View view2131231565;
    private View view2131231450;
    private View view2131231674;
    private View view2131230870;
    private View view2131230804;
    private View view2131231663;

    @UiThread
    public AddGuardianActivity_ViewBinding(AddGuardianActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's content
        // can be found; the content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGuardianActivity_ViewBinding(final AddGuardianActivity target, View source) {
        this.target = target;

        // Reused scratch variable that holds each clickable view while its field, stored reference
        // and listener are set up.
        View view;
        // The lookup both finds and type-checks the view; the quoted text only names the field in
        // the error raised when the view is missing or has the wrong type.
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        target.occupationEt = Utils.findRequiredViewAsType(source, R.id.occupation_et, "field 'occupationEt'", EditText.class);
        target.idnumberEt = Utils.findRequiredViewAsType(source, R.id.idnumber_et, "field 'idnumberEt'", EditText.class);
        // Clickable views are found and cast in two steps so the same untyped reference can also
        // be stored and given a listener.
        view = Utils.findRequiredView(source, R.id.front_img, "field 'frontImg' and method 'onViewClicked'");
        target.frontImg = Utils.castView(view, R.id.front_img, "field 'frontImg'", ImageView.class);
        view2131231133 = view;
        // The debouncing listener ignores a click that follows another too quickly, which stops
        // one tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click goes to this one handler with the clicked view, so the activity must
                // tell the sources apart, for example by the view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.front_delete, "field 'frontDelete' and method 'onViewClicked'");
        target.frontDelete = Utils.castView(view, R.id.front_delete, "field 'frontDelete'", ImageView.class);
        view2131231132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reverse_img, "field 'reverseImg' and method 'onViewClicked'");
        target.reverseImg = Utils.castView(view, R.id.reverse_img, "field 'reverseImg'", ImageView.class);
        view2131231566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reverse_delete, "field 'reverseDelete' and method 'onViewClicked'");
        target.reverseDelete = Utils.castView(view, R.id.reverse_delete, "field 'reverseDelete'", ImageView.class);
        view2131231565 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
        target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
        view2131231450 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Despite its name, this field is bound as an EditText, so the layout's view with this id
        // must be an EditText or a subclass, or the type check fails.
        target.selectPhoneTv = Utils.findRequiredViewAsType(source, R.id.select_phone_tv, "field 'selectPhoneTv'", EditText.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view2131230870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.siteTv = Utils.findRequiredViewAsType(source, R.id.site_tv, "field 'siteTv'", TextView.class);
        target.costTv = Utils.findRequiredViewAsType(source, R.id.cost_tv, "field 'costTv'", TextView.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.show_head_img, "field 'showHeadImg' and method 'onViewClicked'");
        target.showHeadImg = Utils.castView(view, R.id.show_head_img, "field 'showHeadImg'", ImageView.class);
        view2131231674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.area_layout, "field 'areaLayout' and method 'onViewClicked'");
        target.areaLayout = Utils.castView(view, R.id.area_layout, "field 'areaLayout'", RelativeLayout.class);
        view2131230804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
        target.selectPhoneLayout = Utils.findRequiredViewAsType(source, R.id.select_phone_layout, "field 'selectPhoneLayout'", RelativeLayout.class);
        // The sex layout only gets a click handler; no field on the activity receives it, so it is
        // reachable only through the stored view reference.
        view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onViewClicked'");
        view2131231663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local variable so the field can be cleared before the work
        // below, while the fields can still be reset through the copy.
        AddGuardianActivity target = this.target;
        // A second call finds the target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbinding; any code that
        // reads these fields afterwards gets null.
        target.nameEt = null;
        target.sexTv = null;
        target.occupationEt = null;
        target.idnumberEt = null;
        target.frontImg = null;
        target.frontDelete = null;
        target.reverseImg = null;
        target.reverseDelete = null;
        target.phoneIv = null;
        target.selectPhoneTv = null;
        target.remarkEt = null;
        target.btnConfirm = null;
        target.titleTv = null;
        target.timeTv = null;
        target.siteTv = null;
        target.costTv = null;
        target.coverImg = null;
        target.showHeadImg = null;
        target.areaTv = null;
        target.areaLayout = null;
        target.addressEt = null;
        target.selectPhoneLayout = null;

        // Each listener refers to the activity, so removing it from the view drops that link; the
        // stored reference is then cleared as well.
        view2131231133.setOnClickListener(null);
        view2131231133 = null;
        view2131231132.setOnClickListener(null);
        view2131231132 = null;
        view2131231566.setOnClickListener(null);
        view2131231566 = null;
        view2131231565.setOnClickListener(null);
        view2131231565 = null;
        view2131231450.setOnClickListener(null);
        view2131231450 = null;
        view2131230870.setOnClickListener(null);
        view2131230870 = null;
        view2131231674.setOnClickListener(null);
        view2131231674 = null;
        view2131230804.setOnClickListener(null);
        view2131230804 = null;
        view2131231663.setOnClickListener(null);
        view2131231663 = null;
    }
}
