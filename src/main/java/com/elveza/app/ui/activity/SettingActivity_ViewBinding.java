/*
 * Connects SettingActivity's layout to it. Four display views are assigned to fields of the
 * activity, and nine row layouts each get a debouncing click listener that forwards to the
 * activity's single onViewClicked. Those nine views are held only inside this binding so that
 * unbind can detach their listeners. unbind clears the activity's fields, releases every listener,
 * and refuses a second call.
 */
package com.elveza.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;
  private View userInfoLayoutView;
  private View safetyLayoutView;
  private View messageLayoutView;
  private View privacyLayoutView;
  private View cacheLayoutView;
  private View feedbackLayoutView;
  private View updateLayoutView;
  private View cutAccountLayoutView;
  private View quitAccountLayoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not of the stated class, so the
    // layout must contain all four views.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", QMUIRadiusImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    target.versonTv = Utils.findRequiredViewAsType(source, R.id.verson_tv, "field 'versonTv'", TextView.class);
    // This row and the eight after it are bound only to the method, not to a field, which is why
    // the description names just onViewClicked.
    view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'onViewClicked'");
    // The binding keeps this reference because the activity has no field for the row, and unbind
    // needs it to remove the listener.
    userInfoLayoutView = view;
    // All nine rows share onViewClicked, so that method has to tell them apart by the id of the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safety_layout, "method 'onViewClicked'");
    safetyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'onViewClicked'");
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_layout, "method 'onViewClicked'");
    privacyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_layout, "method 'onViewClicked'");
    cacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onViewClicked'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_layout, "method 'onViewClicked'");
    updateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_account_layout, "method 'onViewClicked'");
    cutAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_account_layout, "method 'onViewClicked'");
    quitAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind a second time finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.headImg = null;
    target.nameTv = null;
    target.cacheSizeTv = null;
    target.versonTv = null;

    // Removing each listener releases the anonymous listener objects, each of which holds the
    // activity through the captured target.
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    safetyLayoutView.setOnClickListener(null);
    safetyLayoutView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    privacyLayoutView.setOnClickListener(null);
    privacyLayoutView = null;
    cacheLayoutView.setOnClickListener(null);
    cacheLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    updateLayoutView.setOnClickListener(null);
    updateLayoutView = null;
    cutAccountLayoutView.setOnClickListener(null);
    cutAccountLayoutView = null;
    quitAccountLayoutView.setOnClickListener(null);
    quitAccountLayoutView = null;
  }
}
