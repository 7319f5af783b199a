/*
 * Wires MyCourseInfoActivity's views from its layout. Display-only views are looked up and cast in
 * one step, while seven views also get a click listener that forwards to the activity's single
 * onViewClicked method, and each of those views is kept in a private field. unbind later nulls
 * every view field on the activity, detaches the seven listeners and forgets the target, so the
 * activity must not use those fields afterwards. All lookups happen in the constructor, which
 * throws if any id is missing from the layout or its view has an unexpected type.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class MyCourseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs; unbind tests it to refuse a second call.
   */
  private MyCourseInfoActivity target;

  /**
   * The seven clickable views, held as plain View references so unbind can still clear their
   * listeners after the activity's own fields are nulled.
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
    // Searches from the window's decor view, so any view in the activity's window can be found;
    // the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseInfoActivity_ViewBinding(final MyCourseInfoActivity target, View source) {
    this.target = target;

    // Display fields are found and cast in one step; a missing id or a wrong type throws
    // IllegalStateException naming the field.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    // Reused for each clickable view: it is found as a plain View first, then cast for the
    // activity field, and the same reference gets the listener.
    View view;
    // The description text names both the field and the method; it is what the thrown exception
    // reports if cope_tv is absent.
    view = Utils.findRequiredView(source, R.id.cope_tv, "field 'copeTv' and method 'onViewClicked'");
    target.copeTv = Utils.castView(view, R.id.cope_tv, "field 'copeTv'", TextView.class);
    copeTvView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable post has run on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners pass the tapped view to the same method, which is how that method
        // can tell which view fired.
        target.onViewClicked(p0);
      }
    });
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.periodsTv = Utils.findRequiredViewAsType(source, R.id.periods_tv, "field 'periodsTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    // This lookup expects a QMUIRadiusImageView, not a plain ImageView; a view of another type
    // under cover_img makes the constructor throw.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.venueTv = Utils.findRequiredViewAsType(source, R.id.venue_tv, "field 'venueTv'", TextView.class);
    target.venueLocationTv = Utils.findRequiredViewAsType(source, R.id.venue_location_tv, "field 'venueLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    phoneIvView = view;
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
    target.studentText = Utils.findRequiredViewAsType(source, R.id.student_text, "field 'studentText'", TextView.class);
    target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'studentNameTv'", TextView.class);
    target.studentSexTv = Utils.findRequiredViewAsType(source, R.id.student_sex_tv, "field 'studentSexTv'", TextView.class);
    target.studentBirthdayTv = Utils.findRequiredViewAsType(source, R.id.student_birthday_tv, "field 'studentBirthdayTv'", TextView.class);
    target.studentIdcardTv = Utils.findRequiredViewAsType(source, R.id.student_idcard_tv, "field 'studentIdcardTv'", TextView.class);
    target.studentAreaTv = Utils.findRequiredViewAsType(source, R.id.student_area_tv, "field 'studentAreaTv'", TextView.class);
    target.studentTelTv = Utils.findRequiredViewAsType(source, R.id.student_tel_tv, "field 'studentTelTv'", TextView.class);
    target.studentMarkTv = Utils.findRequiredViewAsType(source, R.id.student_mark_tv, "field 'studentMarkTv'", TextView.class);
    // The student picture takes clicks, while the front and reverse images bound just after it are
    // display-only.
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
    target.guardianLayout = Utils.findRequiredViewAsType(source, R.id.guardian_layout, "field 'guardianLayout'", CardView.class);
    target.rejectText = Utils.findRequiredViewAsType(source, R.id.reject_text, "field 'rejectText'", TextView.class);
    target.causeTv = Utils.findRequiredViewAsType(source, R.id.cause_tv, "field 'causeTv'", TextView.class);
    target.rejectLayout = Utils.findRequiredViewAsType(source, R.id.reject_layout, "field 'rejectLayout'", CardView.class);
    // dropOutBtn and confirmBtn are cast to Button; the cast fails if the layout holds any other
    // view type under these ids.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottomLayout and studentIdcardLayout are plain containers with no listener, unlike
    // courseInfoLayout just after.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.studentIdcardLayout = Utils.findRequiredViewAsType(source, R.id.student_idcard_layout, "field 'studentIdcardLayout'", LinearLayout.class);
    // The whole course_info_layout container takes clicks, not a child inside it; this is the last
    // of the seven listeners.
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
    MyCourseInfoActivity target = this.target;
    // target is nulled right below, so any later call to unbind throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity keeps no view references; code that
    // reads them after unbind gets null.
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

    // Each listener captured the activity through target, so removing the listeners stops these
    // views from holding it; the view references are then dropped as well.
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
