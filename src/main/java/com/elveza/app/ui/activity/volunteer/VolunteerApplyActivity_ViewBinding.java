/*
 * Binds the views of a VolunteerApplyActivity layout to the activity's fields and sends clicks on
 * nine views to the activity's onViewClicked, which gets the clicked view so it can tell them
 * apart. The constructor looks up each view by id under a root view, using ButterKnife's required
 * lookups, which throw if an id is missing or the view has the wrong type. It keeps its own
 * reference to every clickable view. unbind may be called once after that: it nulls the activity's
 * fields and removes each listener through those kept references.
 */
package com.elveza.app.ui.activity.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class VolunteerApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings are already
   * released.
   */
  private VolunteerApplyActivity target;

  /**
   * These nine fields each keep one clickable view so unbind can remove its listener; six of them,
   * the layout rows bound from sex_layout on, have no activity field, so this is the only handle
   * to them.
   */
  private View view2131231455;

  private View view2131231450;

  private View view2131230870;

  private View view2131231663;

  private View view2131230838;

  private View view2131231063;

  private View view2131231410;

  private View view2131231913;

  private View view2131231644;

  @UiThread
  public VolunteerApplyActivity_ViewBinding(VolunteerApplyActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity window;
    // the content view must already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerApplyActivity_ViewBinding(final VolunteerApplyActivity target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup, cast, storage in a view field and listener
    // setup.
    View view;
    // The quoted text names the field and, for clickable views, the method; ButterKnife puts it in
    // the exception message when a lookup fails.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
    // Looks up the view untyped first and casts it afterwards, so the same view can also be kept
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onViewClicked'");
    target.photoIv = Utils.castView(view, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    view2131231455 = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier debounced click is
    // still pending, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as EditText, so the layout must hold an EditText under select_phone_tv or the cast
    // throws; workunit_tv and job_title_tv follow the same rule.
    target.selectPhoneTv = Utils.findRequiredViewAsType(source, R.id.select_phone_tv, "field 'selectPhoneTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    view2131231450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'educationTv'", TextView.class);
    target.workunitTv = Utils.findRequiredViewAsType(source, R.id.workunit_tv, "field 'workunitTv'", EditText.class);
    target.jobTitleTv = Utils.findRequiredViewAsType(source, R.id.job_title_tv, "field 'jobTitleTv'", EditText.class);
    target.occupationTv = Utils.findRequiredViewAsType(source, R.id.occupation_tv, "field 'occupationTv'", TextView.class);
    target.venueTv = Utils.findRequiredViewAsType(source, R.id.venue_tv, "field 'venueTv'", TextView.class);
    target.introduceEt = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduceEt'", EditText.class);
    target.severTimeTv = Utils.findRequiredViewAsType(source, R.id.sever_time_tv, "field 'severTimeTv'", TextView.class);
    target.dataRecyclerview = Utils.findRequiredViewAsType(source, R.id.data_recyclerview, "field 'dataRecyclerview'", PRecyclerView.class);
    target.timeRuleTv = Utils.findRequiredViewAsType(source, R.id.time_rule_tv, "field 'timeRuleTv'", TextView.class);
    target.serveTimeLayout = Utils.findRequiredViewAsType(source, R.id.serve_time_layout, "field 'serveTimeLayout'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    // The field right is bound to id right4.
    target.right = Utils.findRequiredViewAsType(source, R.id.right4, "field 'right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131230870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onViewClicked'");
    view2131231663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_layout, "method 'onViewClicked'");
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_layout, "method 'onViewClicked'");
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.venue_layout, "method 'onViewClicked'");
    view2131231913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_sever_time_layout, "method 'onViewClicked'");
    view2131231644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.occupation_layout, "method 'onViewClicked'");
    view2131231410 = view;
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
    // Copies the target to a local so its fields can still be cleared after this.target is nulled.
    VolunteerApplyActivity target = this.target;
    // A second unbind throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references into the view tree.
    target.nameEt = null;
    target.sexTv = null;
    target.birthTv = null;
    target.photoIv = null;
    target.selectPhoneTv = null;
    target.phoneIv = null;
    target.emailEt = null;
    target.educationTv = null;
    target.workunitTv = null;
    target.jobTitleTv = null;
    target.occupationTv = null;
    target.venueTv = null;
    target.introduceEt = null;
    target.severTimeTv = null;
    target.dataRecyclerview = null;
    target.timeRuleTv = null;
    target.serveTimeLayout = null;
    target.recyclerview = null;
    target.right = null;
    target.btnConfirm = null;

    // Each anonymous listener captured the activity, so its listener is cleared on the kept view;
    // otherwise a view that is still held elsewhere could keep the activity reachable.
    view2131231455.setOnClickListener(null);
    view2131231455 = null;
    view2131231450.setOnClickListener(null);
    view2131231450 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
    view2131231663.setOnClickListener(null);
    view2131231663 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
    view2131231913.setOnClickListener(null);
    view2131231913 = null;
    view2131231644.setOnClickListener(null);
    view2131231644 = null;
    view2131231410.setOnClickListener(null);
    view2131231410 = null;
  }
}
