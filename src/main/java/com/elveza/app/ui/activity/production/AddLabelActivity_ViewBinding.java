/*
 * Connects AddLabelActivity to its layout by looking up its two grids and the add-label text view.
 * Unlike the channel screen, it wires no click handlers, because the activity registers those
 * itself. unbind clears the three fields, and a second call throws.
 */
package com.elveza.app.ui.activity.production;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class AddLabelActivity_ViewBinding implements Unbinder {
  private AddLabelActivity target;

  @UiThread
  public AddLabelActivity_ViewBinding(AddLabelActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLabelActivity_ViewBinding(AddLabelActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has the wrong type.
    target.mchannelRecyclerview = Utils.findRequiredViewAsType(source, R.id.mchannel_recyclerview, "field 'mchannelRecyclerview'", PRecyclerView.class);
    target.recommendRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerview, "field 'recommendRecyclerview'", PRecyclerView.class);
    target.addLabelTv = Utils.findRequiredViewAsType(source, R.id.add_label_tv, "field 'addLabelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLabelActivity target = this.target;
    // The target reference doubles as the bound flag, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mchannelRecyclerview = null;
    target.recommendRecyclerview = null;
    // No listeners are removed here because this class set none.
    target.addLabelTv = null;
  }
}
