/*
 * Finds the club details screen's views in a view tree, stores them into the activity's fields,
 * and sends clicks on seven of them to the activity's one onViewClicked handler through debounced
 * listeners. The one-argument constructor searches the activity window's decor view, and the
 * two-argument constructor does the lookups in a fixed order. unbind may run only once after
 * construction: it nulls the activity's view fields, removes every click listener and drops the
 * held views, so a second call fails.
 */
package com.elveza.app.ui.activity.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class ClubDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ClubDetailsActivity target;

  /**
   * Each clickable view is also kept here so unbind can still remove its listener after the
   * matching activity field has been nulled.
   */
  private View shareIvView;

  private View ratingLayoutView;

  private View backView;

  private View applyTvView;

  private View likeTvView;

  private View commentTvView;

  private View collectTvView;

  @UiThread
  public ClubDetailsActivity_ViewBinding(ClubDetailsActivity target) {
    // The decor view is the search root, so the activity's content view must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubDetailsActivity_ViewBinding(final ClubDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    // A click target is found once, cast into the activity field, kept for unbind and given a
    // listener. The local variable is reused for each target.
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven click targets share this handler, so onViewClicked has to tell them apart by
        // the view it receives.
        target.onViewClicked(v);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.evaluateNumTv = Utils.findRequiredViewAsType(source, R.id.evaluate_num_tv, "field 'evaluateNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rating_layout, "field 'ratingLayout' and method 'onViewClicked'");
    target.ratingLayout = Utils.castView(view, R.id.rating_layout, "field 'ratingLayout'", RelativeLayout.class);
    ratingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_tv, "field 'applyTv' and method 'onViewClicked'");
    target.applyTv = Utils.castView(view, R.id.apply_tv, "field 'applyTv'", TextView.class);
    applyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    // likeTv and collectTv are CheckBoxes, so a tap toggles their checked state before
    // onViewClicked runs.
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    likeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onViewClicked'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    commentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onViewClicked'");
    target.collectTv = Utils.castView(view, R.id.collect_tv, "field 'collectTv'", CheckBox.class);
    collectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubDetailsActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field work, so the binding counts as used even if a later
    // step throws.
    this.target = null;

    target.coverImg = null;
    target.shareIv = null;
    target.nameTv = null;
    target.areaTv = null;
    target.ratingbar = null;
    target.evaluateNumTv = null;
    target.ratingLayout = null;
    target.headImg = null;
    target.tabSegment = null;
    target.contentViewPager = null;
    target.back = null;
    target.applyTv = null;
    target.likeTv = null;
    target.commentTv = null;
    target.collectTv = null;
    target.bottom = null;

    // Listeners are removed through the views held by this object, because the activity's fields
    // were already nulled above.
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    ratingLayoutView.setOnClickListener(null);
    ratingLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    applyTvView.setOnClickListener(null);
    applyTvView = null;
    likeTvView.setOnClickListener(null);
    likeTvView = null;
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    collectTvView.setOnClickListener(null);
    collectTvView = null;
  }
}
