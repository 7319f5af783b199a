/*
 * Links InfomationMainActivity's annotated fields to views found by id under a source view. It
 * sends clicks on back and search_iv to onViewClicked through debouncing listeners. unbind undoes
 * all of this by clearing the fields and removing the two listeners. The one-argument constructor
 * uses the activity window's decor view as the source.
 */
package com.elveza.zgwy.ui.activity.Information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.zgwy.R;

public class InfomationMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private InfomationMainActivity target;

  /**
   * Holds the back view so unbind can remove its click listener after the field itself has been
   * cleared.
   */
  private View view2131689820;

  /**
   * Holds the search_iv view so unbind can remove its listener.
   */
  private View view2131689880;

  @UiThread
  public InfomationMainActivity_ViewBinding(InfomationMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfomationMainActivity_ViewBinding(final InfomationMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and its error message names the
    // field and method given here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131689820 = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so one tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioNews = Utils.findRequiredViewAsType(source, R.id.radio_news, "field 'radioNews'", RadioButton.class);
    target.radioNotice = Utils.findRequiredViewAsType(source, R.id.radio_notice, "field 'radioNotice'", RadioButton.class);
    target.radioActivity = Utils.findRequiredViewAsType(source, R.id.radio_activity, "field 'radioActivity'", RadioButton.class);
    target.radioPhoto = Utils.findRequiredViewAsType(source, R.id.radio_photo, "field 'radioPhoto'", RadioButton.class);
    target.titleGroup = Utils.findRequiredViewAsType(source, R.id.title_group, "field 'titleGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    view2131689880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfomationMainActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so a later call fails the check above.
    this.target = null;

    target.back = null;
    target.radioNews = null;
    target.radioNotice = null;
    target.radioActivity = null;
    target.radioPhoto = null;
    target.titleGroup = null;
    target.searchIv = null;
    target.tabSegment = null;
    target.contentViewPager = null;

    // Removing the listeners keeps the views from holding on to the activity after unbinding.
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689880.setOnClickListener(null);
    view2131689880 = null;
  }
}
