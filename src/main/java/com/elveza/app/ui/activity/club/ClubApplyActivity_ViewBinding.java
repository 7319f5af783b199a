/*
 * Connects ClubApplyActivity's annotated view fields to views found under a root view, using
 * Butter Knife's Utils to look up and type-check each id. Eight of those views also get a
 * debounced click listener that forwards to the activity's single onViewClicked method. The
 * binding keeps its own reference to each of those eight views. That way unbind can clear the
 * activity's fields first and still detach every listener afterwards.
 */
package com.elveza.app.ui.activity.club;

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

/**
 * Holds the activity being bound plus one reference per view that received a click listener; a
 * null target marks the binding as already cleared.
 */
public class ClubApplyActivity_ViewBinding implements Unbinder {
  private ClubApplyActivity target;

  /**
   * Kept so unbind can detach listeners from these views without reading the activity's fields,
   * which unbind has already set to null by that point.
   */
  private View sexLayoutView;
  private View birthLayoutView;
  private View phoneIvView;
  private View educationLayoutView;
  private View specialtyLayoutView;
  private View timeLayoutView;
  private View btnConfirmView;
  private View photoIvView;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole activity window; the content view must already be set, or the required lookups throw.
   */
  @UiThread
  public ClubApplyActivity_ViewBinding(ClubApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubApplyActivity_ViewBinding(final ClubApplyActivity target, View source) {
    this.target = target;

    // Reused for each clickable view to carry the raw View from lookup, through the typed cast
    // into the activity field, to the listener registration.
    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", RelativeLayout.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    sexLayoutView = view;
    // DebouncingOnClickListener shares one enabled flag across all instances and re-enables it on
    // the next main-thread pass, so a fast double tap, even on two different bound views, reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views call the same method; the activity tells them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birth_layout, "field 'birthLayout' and method 'onViewClicked'");
    target.birthLayout = Utils.castView(view, R.id.birth_layout, "field 'birthLayout'", RelativeLayout.class);
    birthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    phoneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photoLayout'", RelativeLayout.class);
    // schoolTv, specialtyTv, workunitTv, hobbyTv and selectPhoneTv are bound as EditText, so the
    // layout widgets with these ids must be EditText or a subclass, or binding throws.
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", EditText.class);
    target.schoolLayout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'schoolLayout'", RelativeLayout.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'educationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.education_layout, "field 'educationLayout' and method 'onViewClicked'");
    target.educationLayout = Utils.castView(view, R.id.education_layout, "field 'educationLayout'", RelativeLayout.class);
    educationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.specialtyTv = Utils.findRequiredViewAsType(source, R.id.specialty_tv, "field 'specialtyTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.specialty_layout, "field 'specialtyLayout' and method 'onViewClicked'");
    target.specialtyLayout = Utils.castView(view, R.id.specialty_layout, "field 'specialtyLayout'", RelativeLayout.class);
    specialtyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_layout, "field 'timeLayout' and method 'onViewClicked'");
    target.timeLayout = Utils.castView(view, R.id.time_layout, "field 'timeLayout'", RelativeLayout.class);
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", RelativeLayout.class);
    target.workunitTv = Utils.findRequiredViewAsType(source, R.id.workunit_tv, "field 'workunitTv'", EditText.class);
    target.workunitLayout = Utils.findRequiredViewAsType(source, R.id.workunit_layout, "field 'workunitLayout'", RelativeLayout.class);
    target.hobbyTv = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'hobbyTv'", EditText.class);
    target.hobbyLayout = Utils.findRequiredViewAsType(source, R.id.hobby_layout, "field 'hobbyLayout'", RelativeLayout.class);
    target.introduceEt = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduceEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onViewClicked'");
    target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    photoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idleTime = Utils.findRequiredViewAsType(source, R.id.idle_time, "field 'idleTime'", TextView.class);
    target.selectPhoneTv = Utils.findRequiredViewAsType(source, R.id.select_phone_tv, "field 'selectPhoneTv'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 25 view fields so the activity stops pointing at views from the torn-down layout.
    target.nameEt = null;
    target.nameLayout = null;
    target.sexTv = null;
    target.sexLayout = null;
    target.birthTv = null;
    target.birthLayout = null;
    target.phoneIv = null;
    target.photoLayout = null;
    target.schoolTv = null;
    target.schoolLayout = null;
    target.educationTv = null;
    target.educationLayout = null;
    target.specialtyTv = null;
    target.specialtyLayout = null;
    target.timeLayout = null;
    target.phoneLayout = null;
    target.workunitTv = null;
    target.workunitLayout = null;
    target.hobbyTv = null;
    target.hobbyLayout = null;
    target.introduceEt = null;
    target.btnConfirm = null;
    target.photoIv = null;
    target.idleTime = null;
    target.selectPhoneTv = null;

    // Each anonymous listener captured target, so removing the listeners is what drops the views'
    // link back to the activity; nulling the fields alone would leave those links in place.
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    birthLayoutView.setOnClickListener(null);
    birthLayoutView = null;
    phoneIvView.setOnClickListener(null);
    phoneIvView = null;
    educationLayoutView.setOnClickListener(null);
    educationLayoutView = null;
    specialtyLayoutView.setOnClickListener(null);
    specialtyLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    photoIvView.setOnClickListener(null);
    photoIvView = null;
  }
}
