/*
 * Connects SiteSubscribeActivity's view fields to views found under a root view, and sends clicks
 * on four of them (change-time text, area layout, phone icon, confirm button) through debouncing
 * listeners to the activity's one onViewClicked handler. The one-argument constructor uses the
 * window's decor view as that root. Each view that gets a listener is also kept in a private
 * field, so unbind can detach the listener later. Unbind nulls every field and listener, and it
 * may run only once, because a second call throws IllegalStateException.
 */
package com.elveza.app.ui.activity.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class SiteSubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it stays set until unbind, and null afterwards marks the
   * bindings as already cleared.
   */
  private SiteSubscribeActivity target;

  /**
   * Each of these four fields keeps a clickable view, so unbind can remove its listener without
   * looking the view up again.
   */
  private View view2131230907;

  private View view2131230804;

  private View view2131231450;

  private View view2131230870;

  @UiThread
  public SiteSubscribeActivity_ViewBinding(SiteSubscribeActivity target) {
    // Searches the whole window, so the activity's layout must already be inflated, otherwise the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiteSubscribeActivity_ViewBinding(final SiteSubscribeActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the view and casts it in one call; the quoted text names the field in the exception
    // thrown if the id is missing or the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    // For clickable views, lookup and cast are separate steps, so the raw View can be both stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.change_time_tv, "field 'changeTimeTv' and method 'onViewClicked'");
    target.changeTimeTv = Utils.castView(view, R.id.change_time_tv, "field 'changeTimeTv'", TextView.class);
    view2131230907 = view;
    // The debouncing listener stops rapid repeated taps from calling the handler more than once in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, so onViewClicked must branch on the id of
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only assigned and are not kept by the binding.
    target.siteTv = Utils.findRequiredViewAsType(source, R.id.site_tv, "field 'siteTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.unitName = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'unitName'", TextView.class);
    target.unitEt = Utils.findRequiredViewAsType(source, R.id.unit_et, "field 'unitEt'", EditText.class);
    target.areaName = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'areaName'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area_layout, "field 'areaLayout' and method 'onViewClicked'");
    target.areaLayout = Utils.castView(view, R.id.area_layout, "field 'areaLayout'", RelativeLayout.class);
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.contactsName = Utils.findRequiredViewAsType(source, R.id.contacts_name, "field 'contactsName'", TextView.class);
    target.contactsEt = Utils.findRequiredViewAsType(source, R.id.contacts_et, "field 'contactsEt'", EditText.class);
    target.phoneName = Utils.findRequiredViewAsType(source, R.id.phone_name, "field 'phoneName'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    view2131231450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.useName = Utils.findRequiredViewAsType(source, R.id.use_name, "field 'useName'", TextView.class);
    target.siteUseEt = Utils.findRequiredViewAsType(source, R.id.site_use_et, "field 'siteUseEt'", EditText.class);
    target.maxSizeTv = Utils.findRequiredViewAsType(source, R.id.max_size_tv, "field 'maxSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131230870 = view;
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
    SiteSubscribeActivity target = this.target;
    // Guards against a second unbind; by that point the stored views below have already been
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target before the field work, so a later call hits the guard above.
    this.target = null;

    // Nulling each field means the activity no longer holds references to its views after
    // unbinding.
    target.titleTv = null;
    target.timeTv = null;
    target.changeTimeTv = null;
    target.siteTv = null;
    target.locationTv = null;
    target.coverImg = null;
    target.unitName = null;
    target.unitEt = null;
    target.areaName = null;
    target.areaTv = null;
    target.areaLayout = null;
    target.addressName = null;
    target.addressEt = null;
    target.contactsName = null;
    target.contactsEt = null;
    target.phoneName = null;
    target.phoneEt = null;
    target.phoneIv = null;
    target.useName = null;
    target.siteUseEt = null;
    target.maxSizeTv = null;
    target.btnConfirm = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable; each view reference is dropped right after.
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131231450.setOnClickListener(null);
    view2131231450 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
  }
}
