/*
 * Fills MyCourseInfoActivity's view fields by looking up each ID under a source view and checking
 * it against the field's type. It wires seven of those views (cope_tv, phone_iv, navigation_iv,
 * student_picture, drop_out_btn, confirm_btn and course_info_layout) to the activity's single
 * onViewClicked method through debouncing click listeners. The constructor keeps those seven views
 * in its own fields so that unbind can detach their listeners later. unbind nulls every bound
 * field on the activity and may be called only once. A required ID missing from the layout, or a
 * view of the wrong type, makes the constructor throw.
 */
package com.elveza.zgwy.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.zgwy.R;

public class MyCourseInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private MyCourseInfoActivity target;

  /**
   * Raw references to the clickable views, kept only so unbind can remove their listeners after
   * the activity's own fields have been nulled.
   */
  private View copeTvView;
  private View phoneIvView;
  private View navigationIvView;
  private View studentPictureView;
  private View dropOutBtnView;
  private View confirmBtnView;
  private View courseInfoLayoutView;

  @UiThread
  public MyCourseInfoActivity_ViewBinding(MyCourseInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call back into it.
   */
  @UiThread
  public MyCourseInfoActivity_ViewBinding(final MyCourseInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: found as a plain View, cast into the activity field,
    // stored for unbind, then given a listener.
    View view;
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    // The description names both the field and the method, so a lookup failure message points at
    // both.
    view = Utils.findRequiredView(source, R.id.cope_tv, "field 'copeTv' and method 'onViewClicked'");
    target.copeTv = Utils.castView(view, R.id.cope_tv, "field 'copeTv'", TextView.class);
    copeTvView = view;
    // Every clickable view calls the same onViewClicked with the clicked view, so the activity
    // must tell them apart by view id. The debouncing listener ignores a click that arrives before
    // the previous one has finished being handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.periodsTv = Utils.findRequiredViewAsType(source, R.id.periods_tv, "field 'periodsTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    // coverImg must be a QMUIRadiusImageView in the layout; a plain ImageView under this ID fails
    // the type check.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.venueTv = Utils.findRequiredViewAsType(source, R.id.venue_tv, "field 'venueTv'", TextView.class);
    target.venueLocationTv = Utils.findRequiredViewAsType(source, R.id.venue_location_tv, "field 'venueLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    phoneIvView = view;
    // Same pattern as cope_tv: a phone_iv click goes to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_iv, "field 'navigationIv' and method 'onViewClicked'");
    target.navigationIv = Utils.castView(view, R.id.navigation_iv, "field 'navigationIv'", ImageView.class);
    navigationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The student and guardian views below are only looked up, with no listeners; only
    // student_picture among them is clickable.
    target.studentText = Utils.findRequiredViewAsType(source, R.id.student_text, "field 'studentText'", TextView.class);
    target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'studentNameTv'", TextView.class);
    target.studentSexTv = Utils.findRequiredViewAsType(source, R.id.student_sex_tv, "field 'studentSexTv'", TextView.class);
    target.studentBirthdayTv = Utils.findRequiredViewAsType(source, R.id.student_birthday_tv, "field 'studentBirthdayTv'", TextView.class);
    target.studentIdcardTv = Utils.findRequiredViewAsType(source, R.id.student_idcard_tv, "field 'studentIdcardTv'", TextView.class);
    target.studentAreaTv = Utils.findRequiredViewAsType(source, R.id.student_area_tv, "field 'studentAreaTv'", TextView.class);
    target.studentTelTv = Utils.findRequiredViewAsType(source, R.id.student_tel_tv, "field 'studentTelTv'", TextView.class);
    target.studentMarkTv = Utils.findRequiredViewAsType(source, R.id.student_mark_tv, "field 'studentMarkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.student_picture, "field 'studentPicture' and method 'onViewClicked'");
    target.studentPicture = Utils.castView(view, R.id.student_picture, "field 'studentPicture'", ImageView.class);
    studentPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.studentFrontImg = Utils.findRequiredViewAsType(source, R.id.student_front_img, "field 'studentFrontImg'", ImageView.class);
    target.studentReverseImg = Utils.findRequiredViewAsType(source, R.id.student_reverse_img, "field 'studentReverseImg'", ImageView.class);
    target.guardianText = Utils.findRequiredViewAsType(source, R.id.guardian_text, "field 'guardianText'", TextView.class);
    target.guardianNameTv = Utils.findRequiredViewAsType(source, R.id.guardian_name_tv, "field 'guardianNameTv'", TextView.class);
    target.guardianOccupationTv = Utils.findRequiredViewAsType(source, R.id.guardian_occupation_tv, "field 'guardianOccupationTv'", TextView.class);
    target.guardianIdcardTv = Utils.findRequiredViewAsType(source, R.id.guardian_idcard_tv, "field 'guardianIdcardTv'", TextView.class);
    target.guardianAreaTv = Utils.findRequiredViewAsType(source, R.id.guardian_area_tv, "field 'guardianAreaTv'", TextView.class);
    target.guardianTelTv = Utils.findRequiredViewAsType(source, R.id.guardian_tel_tv, "field 'guardianTelTv'", TextView.class);
    target.guardianMarkTv = Utils.findRequiredViewAsType(source, R.id.guardian_mark_tv, "field 'guardianMarkTv'", TextView.class);
    target.guardianFrontImg = Utils.findRequiredViewAsType(source, R.id.guardian_front_img, "field 'guardianFrontImg'", ImageView.class);
    target.guardianReverseImg = Utils.findRequiredViewAsType(source, R.id.guardian_reverse_img, "field 'guardianReverseImg'", ImageView.class);
    // guardianLayout and rejectLayout must be declared as RCRelativeLayout in the layout for this
    // lookup to succeed.
    target.guardianLayout = Utils.findRequiredViewAsType(source, R.id.guardian_layout, "field 'guardianLayout'", RCRelativeLayout.class);
    target.rejectText = Utils.findRequiredViewAsType(source, R.id.reject_text, "field 'rejectText'", TextView.class);
    target.causeTv = Utils.findRequiredViewAsType(source, R.id.cause_tv, "field 'causeTv'", TextView.class);
    target.rejectLayout = Utils.findRequiredViewAsType(source, R.id.reject_layout, "field 'rejectLayout'", RCRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.drop_out_btn, "field 'dropOutBtn' and method 'onViewClicked'");
    target.dropOutBtn = Utils.castView(view, R.id.drop_out_btn, "field 'dropOutBtn'", Button.class);
    dropOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    // confirm_btn and drop_out_btn share onViewClicked, so the activity's handler decides which
    // action each one runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottomLayout and studentIdcardLayout are containers only, with no listener.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.studentIdcardLayout = Utils.findRequiredViewAsType(source, R.id.student_idcard_layout, "field 'studentIdcardLayout'", LinearLayout.class);
    // The whole course_info_layout container is clickable as well and shares onViewClicked with
    // the buttons.
    view = Utils.findRequiredView(source, R.id.course_info_layout, "field 'courseInfoLayout' and method 'onViewClicked'");
    target.courseInfoLayout = Utils.castView(view, R.id.course_info_layout, "field 'courseInfoLayout'", RelativeLayout.class);
    courseInfoLayoutView = view;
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
    // Copies target to a local before nulling the field, so the rest of unbind can still clear the
    // activity's references.
    MyCourseInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code in the activity that reads these fields gets null.
    target.stateTv = null;
    target.applyTimeTv = null;
    target.orderNumberTv = null;
    target.copeTv = null;
    target.courseNameTv = null;
    target.periodsTv = null;
    target.timeTv = null;
    target.locationTv = null;
    target.coverImg = null;
    target.venueTv = null;
    target.venueLocationTv = null;
    target.phoneIv = null;
    target.navigationIv = null;
    target.studentText = null;
    target.studentNameTv = null;
    target.studentSexTv = null;
    target.studentBirthdayTv = null;
    target.studentIdcardTv = null;
    target.studentAreaTv = null;
    target.studentTelTv = null;
    target.studentMarkTv = null;
    target.studentPicture = null;
    target.studentFrontImg = null;
    target.studentReverseImg = null;
    target.guardianText = null;
    target.guardianNameTv = null;
    target.guardianOccupationTv = null;
    target.guardianIdcardTv = null;
    target.guardianAreaTv = null;
    target.guardianTelTv = null;
    target.guardianMarkTv = null;
    target.guardianFrontImg = null;
    target.guardianReverseImg = null;
    target.guardianLayout = null;
    target.rejectText = null;
    target.causeTv = null;
    target.rejectLayout = null;
    target.dropOutBtn = null;
    target.confirmBtn = null;
    target.bottomLayout = null;
    target.studentIdcardLayout = null;
    target.courseInfoLayout = null;

    // Each anonymous listener holds the activity, so leaving them attached would keep the activity
    // reachable from these views. The seven stored views are released after their listeners are
    // removed.
    copeTvView.setOnClickListener(null);
    copeTvView = null;
    phoneIvView.setOnClickListener(null);
    phoneIvView = null;
    navigationIvView.setOnClickListener(null);
    navigationIvView = null;
    studentPictureView.setOnClickListener(null);
    studentPictureView = null;
    dropOutBtnView.setOnClickListener(null);
    dropOutBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    courseInfoLayoutView.setOnClickListener(null);
    courseInfoLayoutView = null;
  }
}
