/*
 * Binds the activity's commentRecyclerview field to the comment_recyclerview view on construction
 * and nulls it on unbind; a second unbind throws.
 */
package com.elveza.app.ui.activity.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class CourseEvaluateActivity_ViewBinding implements Unbinder {
    private CourseEvaluateActivity target;

    @UiThread
    public CourseEvaluateActivity_ViewBinding(CourseEvaluateActivity target) {
        // Uses the window's decor view as the root, so the lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseEvaluateActivity_ViewBinding(CourseEvaluateActivity target, View source) {
        this.target = target;

        target.commentRecyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'commentRecyclerview'", PRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseEvaluateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the IllegalStateException above.
        this.target = null;

        target.commentRecyclerview = null;
    }
}
