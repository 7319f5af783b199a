/*
 * Binds an EBookListActivity to its layout: the constructor finds seven required views by id and
 * assigns them to the activity's fields, and unbind clears them. No listeners are set here;
 * EBookListActivity attaches its own click handling in code.
 */
package com.elveza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class EBookListActivity_ViewBinding implements Unbinder {
  private EBookListActivity target;

  @UiThread
  public EBookListActivity_ViewBinding(EBookListActivity target) {
    // Uses the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBookListActivity_ViewBinding(EBookListActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or wrong view type throws at bind time instead of
    // leaving a null field.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", ImageView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.shadeView = Utils.findRequiredViewAsType(source, R.id.shade_view, "field 'shadeView'", QMUIRadiusImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'playIv'", ImageView.class);
    target.audio_layout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audio_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EBookListActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.viewPager = null;
    target.addBtn = null;
    target.coverImg = null;
    target.shadeView = null;
    target.playIv = null;
    target.audio_layout = null;
  }
}
