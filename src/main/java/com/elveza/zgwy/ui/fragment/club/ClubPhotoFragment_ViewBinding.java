/*
 * Binds ClubPhotoFragment's three @BindView fields to views found by id in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.elveza.zgwy.ui.fragment.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;

public class ClubPhotoFragment_ViewBinding implements Unbinder {
  private ClubPhotoFragment target;

  @UiThread
  public ClubPhotoFragment_ViewBinding(ClubPhotoFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; otherwise the call fails,
    // and the quoted field name appears in the error.
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubPhotoFragment target = this.target;
    // unbind works only once: a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumTv = null;
    target.xloading = null;
    target.recyclerview = null;
  }
}
