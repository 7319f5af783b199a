/*
 * Binds the views of a LiveFragment's layout to its fields and wires the status text's click to
 * onViewClicked, then undoes all of it on unbind. The constructor looks each view up by id under
 * the given root, casts it to the field's type and stores it on the fragment. unbind may run once,
 * after which the fragment's view fields are null and the click listener is removed.
 */
package com.elveza.app.ui.fragment.venue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View statusTvView;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, with the quoted
    // field description in the message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    target.xloading = Utils.findRequiredViewAsType(source, R.id.xloading, "field 'xloading'", XLoadingView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.hourTv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'hourTv'", TextView.class);
    target.minusTv = Utils.findRequiredViewAsType(source, R.id.minus_tv, "field 'minusTv'", TextView.class);
    target.browseTv = Utils.findRequiredViewAsType(source, R.id.browse_tv, "field 'browseTv'", TextView.class);
    // status_tv is found as a plain View first so the same reference can be cast for the field and
    // kept for the listener.
    View view = Utils.findRequiredView(source, R.id.status_tv, "field 'statusTv' and method 'onViewClicked'");
    target.statusTv = Utils.castView(view, R.id.status_tv, "field 'statusTv'", TextView.class);
    statusTvView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling onViewClicked on the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.count_down_layout, "field 'countDownLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // A second unbind finds target already null and throws, so unbinding is a one-time step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.xloading = null;
    target.refreshLayout = null;
    target.coverImg = null;
    target.titleTv = null;
    target.labelTv = null;
    target.dayTv = null;
    target.hourTv = null;
    target.minusTv = null;
    target.browseTv = null;
    target.statusTv = null;
    target.countDownLayout = null;

    // Removing the listener drops the view's reference to the fragment, which the listener holds
    // through target.
    statusTvView.setOnClickListener(null);
    statusTvView = null;
  }
}
