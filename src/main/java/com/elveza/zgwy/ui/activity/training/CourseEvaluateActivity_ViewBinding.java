/*
 * Binds the course evaluation screen's rating bars, labels, text boxes, counters and photo grids
 * to the activity's fields with ButterKnife. Each view is looked up by id and widget class in the
 * given root, and a missing or mismatched view throws an exception naming the field. unbind clears
 * the same fields and throws if called a second time.
 */
package com.elveza.zgwy.ui.activity.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;

public class CourseEvaluateActivity_ViewBinding implements Unbinder {
  private CourseEvaluateActivity target;

  @UiThread
  public CourseEvaluateActivity_ViewBinding(CourseEvaluateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseEvaluateActivity_ViewBinding(CourseEvaluateActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout with the matching widget class, or the lookup throws naming
    // this field.
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", CustomRatingBar.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", EditText.class);
    target.editNumTv = Utils.findRequiredViewAsType(source, R.id.edit_num_tv, "field 'editNumTv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    target.teacherRatingbar = Utils.findRequiredViewAsType(source, R.id.teacher_ratingbar, "field 'teacherRatingbar'", CustomRatingBar.class);
    target.teacherLabelTv = Utils.findRequiredViewAsType(source, R.id.teacher_label_tv, "field 'teacherLabelTv'", TextView.class);
    target.teacherRatingLayout = Utils.findRequiredViewAsType(source, R.id.teacher_rating_layout, "field 'teacherRatingLayout'", RelativeLayout.class);
    target.teacherEditTv = Utils.findRequiredViewAsType(source, R.id.teacher_edit_tv, "field 'teacherEditTv'", EditText.class);
    target.teacherEditNumTv = Utils.findRequiredViewAsType(source, R.id.teacher_edit_num_tv, "field 'teacherEditNumTv'", TextView.class);
    target.teacherRecyclerview = Utils.findRequiredViewAsType(source, R.id.teacher_recyclerview, "field 'teacherRecyclerview'", PRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseEvaluateActivity target = this.target;
    // target doubles as the bound flag: once it is nulled, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view reference set in the constructor, so the activity stops holding its views
    // after unbinding.
    target.ratingbar = null;
    target.labelTv = null;
    target.editTv = null;
    target.editNumTv = null;
    target.recyclerview = null;
    target.teacherRatingbar = null;
    target.teacherLabelTv = null;
    target.teacherRatingLayout = null;
    target.teacherEditTv = null;
    target.teacherEditNumTv = null;
    target.teacherRecyclerview = null;
  }
}
