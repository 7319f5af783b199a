/*
 * Connects the views of InfomationMainActivity's layout to its fields and sends taps on the back
 * and search views to the activity's onViewClicked. The constructor looks up every required id in
 * the source view and attaches debouncing click listeners. unbind reverses this: it clears the
 * activity's fields and detaches both listeners, and it may be called only once.
 */
package com.elveza.app.ui.activity.Information;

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
import com.elveza.app.R;

public class InfomationMainActivity_ViewBinding implements Unbinder {
  private InfomationMainActivity target;
  private View backView;
  private View searchIvView;

  @UiThread
  public InfomationMainActivity_ViewBinding(InfomationMainActivity target) {
    // Without an explicit root, lookup starts from the activity window's decor view, which covers
    // the whole inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfomationMainActivity_ViewBinding(final InfomationMainActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws an IllegalStateException with this description if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // The view reference is kept only so that unbind can detach its listener later.
    backView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the view to
    // onViewClicked, which tells back and search apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.radioNews = Utils.findRequiredViewAsType(source, R.id.radio_news, "field 'radioNews'", RadioButton.class);
    target.radioNotice = Utils.findRequiredViewAsType(source, R.id.radio_notice, "field 'radioNotice'", RadioButton.class);
    target.radioActivity = Utils.findRequiredViewAsType(source, R.id.radio_activity, "field 'radioActivity'", RadioButton.class);
    target.titleGroup = Utils.findRequiredViewAsType(source, R.id.title_group, "field 'titleGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
    target.radioActivity1 = Utils.findRequiredViewAsType(source, R.id.radio_activity1, "field 'radioActivity1'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfomationMainActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of acting
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.radioNews = null;
    target.radioNotice = null;
    target.radioActivity = null;
    target.titleGroup = null;
    target.searchIv = null;
    target.tabSegment = null;
    target.contentViewPager = null;
    target.radioActivity1 = null;

    backView.setOnClickListener(null);
    backView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
  }
}
