/*
 * Binds a TranspondCircleActivity to its views. The constructor finds each required view under the
 * given root, casts it and assigns it to the activity's matching field. Clicks on the content
 * layout, location label and permission layout go to the activity's onViewClicked through
 * debouncing listeners. Those three clicked views are held here so that unbind can detach their
 * listeners. unbind may run only once; it nulls the activity's view fields, and the activity's
 * location handler checks the label field for null before updating it.
 */
package com.elveza.app.ui.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class TranspondCircleActivity_ViewBinding implements Unbinder {
  private TranspondCircleActivity target;

  private View view2131230972;

  private View view2131231338;

  private View view2131231445;

  @UiThread
  public TranspondCircleActivity_ViewBinding(TranspondCircleActivity target) {
    // The decor view is used as the search root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranspondCircleActivity_ViewBinding(final TranspondCircleActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, with the field name in the message.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout' and method 'onViewClicked'");
    target.contentLayout = Utils.castView(view, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    view2131230972 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = Utils.castView(view, R.id.location_tv, "field 'locationTv'", TextView.class);
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.permissionTv = Utils.findRequiredViewAsType(source, R.id.permission_tv, "field 'permissionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.permission_layout, "field 'permissionLayout' and method 'onViewClicked'");
    target.permissionLayout = Utils.castView(view, R.id.permission_layout, "field 'permissionLayout'", RelativeLayout.class);
    view2131231445 = view;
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
    TranspondCircleActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.coverImg = null;
    target.nameTv = null;
    target.contentTv = null;
    target.contentLayout = null;
    target.locationTv = null;
    target.permissionTv = null;
    target.permissionLayout = null;

    // Listeners are cleared before the references are dropped, so these views stop calling into
    // the activity.
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131231445.setOnClickListener(null);
    view2131231445 = null;
  }
}
