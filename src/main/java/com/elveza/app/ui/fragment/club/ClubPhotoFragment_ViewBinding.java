/*
 * Binds ClubPhotoFragment's three view fields to the views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup is required and typed, so a missing view or a wrong
 * class fails at bind time. unbind throws if it is called a second time.
 */
package com.elveza.app.ui.fragment.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class ClubPhotoFragment_ViewBinding implements Unbinder {
  private ClubPhotoFragment target;

  @UiThread
  public ClubPhotoFragment_ViewBinding(ClubPhotoFragment target, View source) {
    this.target = target;

    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before the fields are nulled, so any later call fails the
    // check above.
    this.target = null;

    target.phoneNumTv = null;
    target.xloading = null;
    target.recyclerview = null;
  }
}
