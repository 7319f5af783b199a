/*
 * Binds TrainingDetailsActivity's list, its refresh container and five tappable views (back,
 * apply, comment, like and collect), and sends each tap to the activity's onViewClicked. Like and
 * collect are CheckBoxes, so their checked state toggles before the handler runs. unbind nulls the
 * activity's fields and then removes the five listeners, and a second call throws.
 */
package com.elveza.app.ui.activity.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

/**
 * The view references are kept between construction and unbind so the five listeners can be
 * detached after the activity's fields are nulled.
 */
public class TrainingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value here means the bindings are already
   * cleared.
   */
  private TrainingDetailsActivity target;

  private View backView;
  private View applyTvView;
  private View commentTvView;
  private View likeTvView;
  private View collectTvView;

  @UiThread
  public TrainingDetailsActivity_ViewBinding(TrainingDetailsActivity target) {
    // Binds against the window's decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingDetailsActivity_ViewBinding(final TrainingDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The list and the refresh container get no click listener, so only their fields are cleared
    // on unbind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The uncast View is kept in backView so its listener can still be removed after target.back
    // is nulled.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Every tappable view shares the same onViewClicked, so the activity tells them apart by the
    // clicked view's id. Rapid repeat taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_tv, "field 'applyTv' and method 'onViewClicked'");
    target.applyTv = Utils.castView(view, R.id.apply_tv, "field 'applyTv'", TextView.class);
    applyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onViewClicked'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    commentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // likeTv is cast to CheckBox. A CheckBox flips its checked state as part of the click, so
    // onViewClicked reads the new state, not the old one.
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    likeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onViewClicked'");
    target.collectTv = Utils.castView(view, R.id.collect_tv, "field 'collectTv'", CheckBox.class);
    collectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingDetailsActivity target = this.target;
    // Any call after the first finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field this class set, so the activity stops holding the list, the refresh
    // container and the tappable views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.back = null;
    target.applyTv = null;
    target.commentTv = null;
    target.likeTv = null;
    target.collectTv = null;

    // Removing each listener ends the hold it has on the activity through the captured target. The
    // stored view reference is dropped right after.
    backView.setOnClickListener(null);
    backView = null;
    applyTvView.setOnClickListener(null);
    applyTvView = null;
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    likeTvView.setOnClickListener(null);
    likeTvView = null;
    collectTvView.setOnClickListener(null);
    collectTvView = null;
  }
}
