/*
 * Connects TeacherIntroFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching field.
 * unbind drops the target reference and nulls the same fields, and it can succeed only once.
 */
package com.elveza.zgwy.ui.fragment.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.zgwy.R;

public class TeacherIntroFragment_ViewBinding implements Unbinder {
  private TeacherIntroFragment target;

  @UiThread
  public TeacherIntroFragment_ViewBinding(TeacherIntroFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, and the quoted field name appears in that error.
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    target.specialtyTv = Utils.findRequiredViewAsType(source, R.id.specialty_tv, "field 'specialtyTv'", TextView.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'educationTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherIntroFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sexTv = null;
    target.schoolTv = null;
    target.specialtyTv = null;
    target.educationTv = null;
    target.birthdayTv = null;
    target.introduceTv = null;
  }
}
