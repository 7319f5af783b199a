/*
 * Connects VenueDetailsActivity's views. The constructor looks up each required view by id in the
 * source view and assigns it to the activity's package-visible fields. It also attaches click
 * listeners for five ids, all routed to onViewClicked. unbind reverses both steps: it nulls the
 * activity fields and removes the listeners through the stored view references. The constructor
 * must run after the activity's content view exists, and unbind may run only once.
 */
package com.elveza.app.ui.activity.venue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class VenueDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the bindings as already released.
   */
  private VenueDetailsActivity target;

  /**
   * The click-bound views are kept here so unbind can remove their listeners. share_iv and back
   * have no field on the activity.
   */
  private View collectCbxView;

  private View isAttentionCbxView;

  private View isLikeCbxView;

  private View shareIvView;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   * Otherwise the required-view lookups fail.
   */
  @UiThread
  public VenueDetailsActivity_ViewBinding(VenueDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueDetailsActivity_ViewBinding(final VenueDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.kenburnsView = Utils.findRequiredViewAsType(source, R.id.kenburns_view, "field 'kenburnsView'", KenBurnsView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", QMUIRadiusImageView.class);
    // The view is fetched untyped first, so the same reference serves the typed field, the stored
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.collect_cbx, "field 'collectCbx' and method 'onViewClicked'");
    target.collectCbx = Utils.castView(view, R.id.collect_cbx, "field 'collectCbx'", CheckBox.class);
    collectCbxView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous
    // click's frame has passed, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'attentionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.is_attention_cbx, "field 'isAttentionCbx' and method 'onViewClicked'");
    target.isAttentionCbx = Utils.castView(view, R.id.is_attention_cbx, "field 'isAttentionCbx'", CheckBox.class);
    isAttentionCbxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.is_like_cbx, "field 'isLikeCbx' and method 'onViewClicked'");
    target.isLikeCbx = Utils.castView(view, R.id.is_like_cbx, "field 'isLikeCbx'", CheckBox.class);
    isLikeCbxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // share_iv and back are bound only for clicks, not to fields.
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onViewClicked'");
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. Clearing the fields
   * and listeners stops the views and this object from keeping the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    VenueDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kenburnsView = null;
    target.headImg = null;
    target.collectCbx = null;
    target.collectTv = null;
    target.attentionTv = null;
    target.isAttentionCbx = null;
    target.isLikeCbx = null;
    target.likeTv = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.appbarlayout = null;
    target.tabSegment = null;
    target.viewpager = null;

    // The stored views are used here because share_iv and back cannot be reached through the
    // activity's fields.
    collectCbxView.setOnClickListener(null);
    collectCbxView = null;
    isAttentionCbxView.setOnClickListener(null);
    isAttentionCbxView = null;
    isLikeCbxView.setOnClickListener(null);
    isLikeCbxView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
