/*
 * Connects GoEvaluateActivity's view fields to the views in its layout, and later clears them. The
 * one-argument constructor searches the activity's window decor view. The two-argument constructor
 * searches a given root, assigns each field by view id and expected class, and keeps the activity
 * so that unbind can null the same fields. unbind may run only once.
 */
package com.elveza.zgwy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;

public class GoEvaluateActivity_ViewBinding implements Unbinder {
    private GoEvaluateActivity target;

    @UiThread
    public GoEvaluateActivity_ViewBinding(GoEvaluateActivity target) {
        // The decor view is the window's top-level view, so every id in the activity's content
        // layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoEvaluateActivity_ViewBinding(GoEvaluateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class. The quoted text names the field in that error.
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", QMUIRadiusImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", CustomRatingBar.class);
        target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
        target.ratingLayout = Utils.findRequiredViewAsType(source, R.id.rating_layout, "field 'ratingLayout'", RelativeLayout.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
        target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", EditText.class);
        target.editNumTv = Utils.findRequiredViewAsType(source, R.id.edit_num_tv, "field 'editNumTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoEvaluateActivity target = this.target;
        // target is cleared before the fields, so a second unbind call ends in this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headImg = null;
        target.titleTv = null;
        target.text = null;
        target.ratingbar = null;
        target.labelTv = null;
        target.ratingLayout = null;
        target.line = null;
        target.editTv = null;
        target.editNumTv = null;
        target.recyclerView = null;
    }
}
