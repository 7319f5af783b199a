/*
 * Binds NearbyFragment's map, tab segment, view pager and search icon from a root view, and sends
 * clicks on the map and search icon to the fragment's onViewClicked. The two clickable views are
 * kept so unbind can remove their listeners and null every bound field, and a second unbind
 * throws.
 */
package com.elveza.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;

public class NearbyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private NearbyFragment target;

  private View view2131231347;

  private View view2131231613;

  @UiThread
  public NearbyFragment_ViewBinding(final NearbyFragment target, View source) {
    this.target = target;

    View view;
    // The map view is both a field and a click source; a missing id throws at bind time.
    view = Utils.findRequiredView(source, R.id.mapview, "field 'mapView' and method 'onViewClicked'");
    target.mapView = Utils.castView(view, R.id.mapview, "field 'mapView'", MapView.class);
    view2131231347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    view2131231613 = view;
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
    NearbyFragment target = this.target;
    // Guards against a double release, since the first call already nulled the fragment fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mTabSegment = null;
    target.viewPager = null;
    target.searchIv = null;

    // Detaching the listeners drops the anonymous classes' hold on the fragment.
    view2131231347.setOnClickListener(null);
    view2131231347 = null;
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
  }
}
