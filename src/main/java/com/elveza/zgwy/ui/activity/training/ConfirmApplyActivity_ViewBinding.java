/*
 * Connects the confirm-application screen's fields to its layout views through ButterKnife's
 * Unbinder contract. The constructor looks up each view by id in the given root, checks it against
 * the field's widget class and stores it on the activity; unbind later clears those same fields.
 * The one-argument constructor searches from the window's decor view, so the activity's content
 * view must already be set when it runs. A lookup fails with an exception naming the field if its
 * id is absent or its view has another type, so every field bound here has to exist in the layout.
 * unbind works once; a second call throws.
 */
package com.elveza.zgwy.ui.activity.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.zgwy.R;

public class ConfirmApplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; the constructor sets it and unbind nulls it, which is
   * how a repeated unbind is detected.
   */
  private ConfirmApplyActivity target;

  @UiThread
  public ConfirmApplyActivity_ViewBinding(ConfirmApplyActivity target) {
    // Delegates with the decor view as search root, so views anywhere in the window's hierarchy,
    // including the content layout, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmApplyActivity_ViewBinding(ConfirmApplyActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description so a missing or mistyped view reports which field
    // failed; the first failure stops binding, and the fields after it stay unset.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.siteTv = Utils.findRequiredViewAsType(source, R.id.site_tv, "field 'siteTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.teacherTv = Utils.findRequiredViewAsType(source, R.id.teacher_tv, "field 'teacherTv'", TextView.class);
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'hourTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.cover2Img = Utils.findRequiredViewAsType(source, R.id.cover2_img, "field 'cover2Img'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcardTv'", TextView.class);
    target.studentIdcardFront = Utils.findRequiredViewAsType(source, R.id.student_idcard_front, "field 'studentIdcardFront'", ImageView.class);
    target.studentIdcardReverse = Utils.findRequiredViewAsType(source, R.id.student_idcard_reverse, "field 'studentIdcardReverse'", ImageView.class);
    // Student identity container, bound as a LinearLayout rather than a text or image view, so the
    // layout's view with this id must be of that class.
    target.idcardLayout = Utils.findRequiredViewAsType(source, R.id.idcard_layout, "field 'idcardLayout'", LinearLayout.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.phone1Tv = Utils.findRequiredViewAsType(source, R.id.phone1_tv, "field 'phone1Tv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.guardianNameTv = Utils.findRequiredViewAsType(source, R.id.guardian_name_tv, "field 'guardianNameTv'", TextView.class);
    target.guardianSexTv = Utils.findRequiredViewAsType(source, R.id.guardian_sex_tv, "field 'guardianSexTv'", TextView.class);
    target.guardianOccupationTv = Utils.findRequiredViewAsType(source, R.id.guardian_occupation_tv, "field 'guardianOccupationTv'", TextView.class);
    target.guardianIdcardTv = Utils.findRequiredViewAsType(source, R.id.guardian_idcard_tv, "field 'guardianIdcardTv'", TextView.class);
    target.guardianIdcardFront = Utils.findRequiredViewAsType(source, R.id.guardian_idcard_front, "field 'guardianIdcardFront'", ImageView.class);
    target.guardianIdcardReverse = Utils.findRequiredViewAsType(source, R.id.guardian_idcard_reverse, "field 'guardianIdcardReverse'", ImageView.class);
    target.guardianLocationTv = Utils.findRequiredViewAsType(source, R.id.guardian_location_tv, "field 'guardianLocationTv'", TextView.class);
    target.guardianPhoneTv = Utils.findRequiredViewAsType(source, R.id.guardian_phone_tv, "field 'guardianPhoneTv'", TextView.class);
    target.guardianRemarkTv = Utils.findRequiredViewAsType(source, R.id.guardian_remark_tv, "field 'guardianRemarkTv'", TextView.class);
    target.guardianLayout = Utils.findRequiredViewAsType(source, R.id.guardian_layout, "field 'guardianLayout'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmApplyActivity target = this.target;
    // target is copied to a local first so this.target can be nulled before the fields are
    // cleared; a null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity no longer holds the views after
    // unbinding; a field added to the constructor needs a matching line here.
    target.coverImg = null;
    target.titleTv = null;
    target.siteTv = null;
    target.dateTv = null;
    target.teacherTv = null;
    target.hourTv = null;
    target.phoneTv = null;
    target.cover2Img = null;
    target.nameTv = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.idcardTv = null;
    target.studentIdcardFront = null;
    target.studentIdcardReverse = null;
    target.idcardLayout = null;
    target.locationTv = null;
    target.phone1Tv = null;
    target.remarkTv = null;
    target.guardianNameTv = null;
    target.guardianSexTv = null;
    target.guardianOccupationTv = null;
    target.guardianIdcardTv = null;
    target.guardianIdcardFront = null;
    target.guardianIdcardReverse = null;
    target.guardianLocationTv = null;
    target.guardianPhoneTv = null;
    target.guardianRemarkTv = null;
    target.guardianLayout = null;
    target.btnConfirm = null;
  }
}
