/*
 * Connects AddChannelActivity to its layout. The constructor looks up the two grids and the edit
 * label, then sends clicks on that label to the activity's onViewClicked. unbind reverses this by
 * clearing the fields and the listener.
 */
package com.elveza.app.ui.activity.production;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class AddChannelActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can tell whether it already ran. It becomes null after the first call.
   */
  private AddChannelActivity target;

  /**
   * Kept separately because unbind must remove the click listener even after the activity field is
   * cleared.
   */
  private View editTvView;

  @UiThread
  public AddChannelActivity_ViewBinding(AddChannelActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the content must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChannelActivity_ViewBinding(final AddChannelActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the layout or the view has another type. The
    // text names the field in that message.
    target.mchannelRecyclerview = Utils.findRequiredViewAsType(source, R.id.mchannel_recyclerview, "field 'mchannelRecyclerview'", PRecyclerView.class);
    target.recommendRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerview, "field 'recommendRecyclerview'", PRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onViewClicked'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
    editTvView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not toggle edit mode
    // twice.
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
    // A second unbind fails loudly instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mchannelRecyclerview = null;
    target.recommendRecyclerview = null;
    target.editTv = null;

    // Removing the listener keeps the view from holding the activity after unbinding.
    editTvView.setOnClickListener(null);
    editTvView = null;
  }
}
