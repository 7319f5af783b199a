/*
 * Binds the cover image view for SettingCoverActivity by finding the required cover_img view under
 * a root view and assigning it to coverImg. unbind clears that field and can run once.
 */
package com.elveza.app.ui.activity.production;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class SettingCoverActivity_ViewBinding implements Unbinder {
  private SettingCoverActivity target;

  @UiThread
  public SettingCoverActivity_ViewBinding(SettingCoverActivity target) {
    // Uses the activity window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingCoverActivity_ViewBinding(SettingCoverActivity target, View source) {
    this.target = target;

    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCoverActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImg = null;
  }
}
