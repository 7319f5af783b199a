/*
 * Connects VolunteerApplyActivity's annotated view fields to views found under a source view and
 * wires nine clickable rows and buttons to the activity's single onViewClicked handler. The
 * constructor looks up each view, casting it to the field's declared type, and keeps a reference
 * to every clickable view. unbind clears all fields and listeners and may be called once.
 */
package com.elveza.zgwy.ui.activity.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;

public class VolunteerApplyActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind to mark the bindings cleared.
     */
    private VolunteerApplyActivity target;

    /**
     * Each of these holds a clicked view so unbind can remove its listener; they are used only
     * inside this class.
     */
    private View view2131689717;
    private View view2131689802;
    private View view2131689752;
    private View view2131689741;
    private View view2131689807;
    private View view2131690191;
    private View view2131690188;
    private View view2131690192;
    private View view2131689745;

    @UiThread
    public VolunteerApplyActivity_ViewBinding(VolunteerApplyActivity target) {
        // Binding against the decor view searches the activity's entire window layout.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view has another type, so a layout change
     * that drops or retypes a bound view fails here at bind time.
     */
    @UiThread
    public VolunteerApplyActivity_ViewBinding(final VolunteerApplyActivity target, View source) {
        this.target = target;

        View view;
        // Plain fields are assigned directly; only views that take clicks also get a stored
        // reference and a listener.
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        // Clickable views are first found as plain View, kept for unbind, then cast to the field
        // type.
        view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onViewClicked'");
        target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
        view2131689717 = view;
        // Every listener forwards to the same onViewClicked, which must tell the rows apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.birth_layout, "field 'birthLayout' and method 'onViewClicked'");
        target.birthLayout = Utils.castView(view, R.id.birth_layout, "field 'birthLayout'", RelativeLayout.class);
        view2131689802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The photo view shares the name photo_iv with AddSpecialityActivity but is bound
        // separately here.
        view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onViewClicked'");
        target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
        view2131689752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // selectPhoneTv, workunitTv and jobTitleTv are bound as EditText despite their names, so
        // the layout must use editable views for them.
        target.selectPhoneTv = Utils.findRequiredViewAsType(source, R.id.select_phone_tv, "field 'selectPhoneTv'", EditText.class);
        // phone_iv is clickable on its own, separate from the editable phone field above it.
        view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
        target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
        view2131689741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
        target.educationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'educationTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.education_layout, "field 'educationLayout' and method 'onViewClicked'");
        target.educationLayout = Utils.castView(view, R.id.education_layout, "field 'educationLayout'", RelativeLayout.class);
        view2131689807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two fields are editable text rather than selection rows, so they have no click
        // listener.
        target.workunitTv = Utils.findRequiredViewAsType(source, R.id.workunit_tv, "field 'workunitTv'", EditText.class);
        target.jobTitleTv = Utils.findRequiredViewAsType(source, R.id.job_title_tv, "field 'jobTitleTv'", EditText.class);
        // occupationTv only displays text; its clicks come through occupation_layout further down.
        target.occupationTv = Utils.findRequiredViewAsType(source, R.id.occupation_tv, "field 'occupationTv'", TextView.class);
        target.venueTv = Utils.findRequiredViewAsType(source, R.id.venue_tv, "field 'venueTv'", TextView.class);
        // The venue row is clickable as a whole; venueTv above shows the selected value.
        view = Utils.findRequiredView(source, R.id.venue_layout, "field 'venueLayout' and method 'onViewClicked'");
        target.venueLayout = Utils.castView(view, R.id.venue_layout, "field 'venueLayout'", RelativeLayout.class);
        view2131690191 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.introduceEt = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduceEt'", EditText.class);
        target.severTimeTv = Utils.findRequiredViewAsType(source, R.id.sever_time_tv, "field 'severTimeTv'", TextView.class);
        // Both lists use the PRecyclerView widget and are bound only as fields, without click
        // handling here.
        target.dataRecyclerview = Utils.findRequiredViewAsType(source, R.id.data_recyclerview, "field 'dataRecyclerview'", PRecyclerView.class);
        target.timeRuleTv = Utils.findRequiredViewAsType(source, R.id.time_rule_tv, "field 'timeRuleTv'", TextView.class);
        target.serveTimeLayout = Utils.findRequiredViewAsType(source, R.id.serve_time_layout, "field 'serveTimeLayout'", LinearLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
        // The field named right is bound to the view with id right4.
        target.right = Utils.findRequiredViewAsType(source, R.id.right4, "field 'right'", ImageView.class);
        // occupation_layout is bound after the lists; the order only affects which missing view is
        // reported first.
        view = Utils.findRequiredView(source, R.id.occupation_layout, "field 'occupationLayout' and method 'onViewClicked'");
        target.occupationLayout = Utils.castView(view, R.id.occupation_layout, "field 'occupationLayout'", RelativeLayout.class);
        view2131690188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The serve-time selection row; severTimeTv and serveTimeLayout above are its display
        // parts.
        view = Utils.findRequiredView(source, R.id.select_sever_time_layout, "field 'selectSeverTimeLayout' and method 'onViewClicked'");
        target.selectSeverTimeLayout = Utils.castView(view, R.id.select_sever_time_layout, "field 'selectSeverTimeLayout'", RelativeLayout.class);
        view2131690192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm button goes through the same debounced onViewClicked path as the selection
        // rows.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view2131689745 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor: fields first, then the nine listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        VolunteerApplyActivity target = this.target;
        // Calling unbind twice throws here on the second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset to null, including the non-clickable ones, so none keep a
        // view alive.
        target.nameEt = null;
        target.sexTv = null;
        target.sexLayout = null;
        target.birthTv = null;
        target.birthLayout = null;
        target.photoIv = null;
        target.selectPhoneTv = null;
        target.phoneIv = null;
        target.emailEt = null;
        target.educationTv = null;
        target.educationLayout = null;
        target.workunitTv = null;
        target.jobTitleTv = null;
        target.occupationTv = null;
        target.venueTv = null;
        target.venueLayout = null;
        target.introduceEt = null;
        target.severTimeTv = null;
        target.dataRecyclerview = null;
        target.timeRuleTv = null;
        target.serveTimeLayout = null;
        target.recyclerview = null;
        target.right = null;
        target.occupationLayout = null;
        target.selectSeverTimeLayout = null;
        target.btnConfirm = null;

        // Removing each listener breaks the link from the view back to the activity held by the
        // anonymous listener.
        view2131689717.setOnClickListener(null);
        view2131689717 = null;
        view2131689802.setOnClickListener(null);
        view2131689802 = null;
        view2131689752.setOnClickListener(null);
        view2131689752 = null;
        view2131689741.setOnClickListener(null);
        view2131689741 = null;
        view2131689807.setOnClickListener(null);
        view2131689807 = null;
        view2131690191.setOnClickListener(null);
        view2131690191 = null;
        view2131690188.setOnClickListener(null);
        view2131690188 = null;
        view2131690192.setOnClickListener(null);
        view2131690192 = null;
        // The confirm button is the last clickable view released.
        view2131689745.setOnClickListener(null);
        view2131689745 = null;
    }
}
