/*
 * Wires AddChannelActivity's annotated fields and click handler to views and undoes that on
 * unbind. The one-argument constructor binds against the window's decor view. The two-argument one
 * looks up both grids and the edit text view, failing if any is missing or of the wrong type, and
 * routes debounced clicks on the edit text to onViewClicked. unbind nulls the fields and the
 * listener and may run only once.
 */
package com.elveza.zgwy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;

public class AddChannelActivity_ViewBinding implements Unbinder {
  private AddChannelActivity target;

  /**
   * Kept so unbind can remove the click listener set on the edit text view.
   */
  private View view2131689709;

  @UiThread
  public AddChannelActivity_ViewBinding(AddChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChannelActivity_ViewBinding(final AddChannelActivity target, View source) {
    this.target = target;

    View view;
    target.mchannelRecyclerview = Utils.findRequiredViewAsType(source, R.id.mchannel_recyclerview, "field 'mchannelRecyclerview'", PRecyclerView.class);
    target.recommendRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerview, "field 'recommendRecyclerview'", PRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onViewClicked'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
    view2131689709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddChannelActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mchannelRecyclerview = null;
    target.recommendRecyclerview = null;
    target.editTv = null;

    // Removing the listener stops later clicks from reaching an activity whose fields are now
    // null.
    view2131689709.setOnClickListener(null);
    view2131689709 = null;
  }
}
