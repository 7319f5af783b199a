/*
 * Binds the views of the gallery info screen to the activity's fields and routes clicks on five
 * views to the activity's single click handler. The constructor looks up each required view by
 * resource id under the given root, and keeps the five clickable views in its own fields so that
 * unbind can later detach their listeners. unbind clears the activity's view fields, removes the
 * listeners and nulls the target. Because the target is nulled, a second unbind throws instead of
 * running twice.
 */
package com.elveza.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class MyGalleryInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private MyGalleryInfoActivity target;

  /**
   * This field and the four below hold the views that got click listeners, kept only so unbind can
   * remove those listeners.
   */
  private View view7f0800a2;

  private View view7f0800ed;

  private View view7f080101;

  private View view7f0802da;

  private View view7f08029b;

  @UiThread
  public MyGalleryInfoActivity_ViewBinding(MyGalleryInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGalleryInfoActivity_ViewBinding(final MyGalleryInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.eventTv = Utils.findRequiredViewAsType(source, R.id.event_tv, "field 'eventTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.venueLocationTv = Utils.findRequiredViewAsType(source, R.id.venue_location_tv, "field 'venueLocationTv'", TextView.class);
    target.siteUseTv = Utils.findRequiredViewAsType(source, R.id.site_use_tv, "field 'siteUseTv'", TextView.class);
    target.unitNameTv = Utils.findRequiredViewAsType(source, R.id.unit_name_tv, "field 'unitNameTv'", TextView.class);
    target.unitAddressTv = Utils.findRequiredViewAsType(source, R.id.unit_address_tv, "field 'unitAddressTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // The cancel button is both a field and a click target, so it is found untyped, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    view7f0800a2 = view;
    // Butter Knife's debouncing listener ignores a click that follows another too closely, which
    // limits double triggering of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onViewClicked, so the handler must tell them
        // apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    view7f0800ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // This view and the two below are bound only for their clicks; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.cope_tv, "method 'onViewClicked'");
    view7f080101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_iv, "method 'onViewClicked'");
    view7f0802da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_iv, "method 'onViewClicked'");
    view7f08029b = view;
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
    MyGalleryInfoActivity target = this.target;
    // Guards against a second unbind, after which target and the listener fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any activity code that touches them must
    // not run after unbind.
    target.stateTv = null;
    target.applyTimeTv = null;
    target.orderNumberTv = null;
    target.courseNameTv = null;
    target.eventTv = null;
    target.areaTv = null;
    target.coverImg = null;
    target.venueLocationTv = null;
    target.siteUseTv = null;
    target.unitNameTv = null;
    target.unitAddressTv = null;
    target.contactTv = null;
    target.phoneTv = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.bottomLayout = null;
    target.recyclerview = null;

    // Listener removal comes before nulling each field, since the field is the only reference left
    // to that view.
    view7f0800a2.setOnClickListener(null);
    view7f0800a2 = null;
    view7f0800ed.setOnClickListener(null);
    view7f0800ed = null;
    view7f080101.setOnClickListener(null);
    view7f080101 = null;
    view7f0802da.setOnClickListener(null);
    view7f0802da = null;
    view7f08029b.setOnClickListener(null);
    view7f08029b = null;
  }
}
