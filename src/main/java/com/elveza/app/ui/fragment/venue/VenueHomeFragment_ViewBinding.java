/*
 * Connects VenueHomeFragment's annotated fields and click handler to its view hierarchy, and later
 * disconnects them. The constructor looks up four views by id and assigns them to the fragment,
 * then wires three links to onViewClicked through debouncing listeners; unbind reverses all of
 * this exactly once.
 */
package com.elveza.app.ui.fragment.venue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.app.weight.RxTextViewVerticalMore;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class VenueHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so it also marks whether unbinding already
   * happened.
   */
  private VenueHomeFragment target;

  private View noticeMoreView;
  private View vrMoreView;
  private View introduceMoreView;

  @UiThread
  public VenueHomeFragment_ViewBinding(final VenueHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", RxTextViewVerticalMore.class);
    target.vrLayout = Utils.findRequiredViewAsType(source, R.id.vr_layout, "field 'vrLayout'", CardView.class);
    target.vrRecyclerview = Utils.findRequiredViewAsType(source, R.id.vr_recyclerview, "field 'vrRecyclerview'", PRecyclerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.m_webView, "field 'mWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.notice_more, "method 'onViewClicked'");
    noticeMoreView = view;
    // Each debouncing listener passes the clicked view to onViewClicked, whose switch on the view
    // id picks the screen to open.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vr_more, "method 'onViewClicked'");
    vrMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introduce_more, "method 'onViewClicked'");
    introduceMoreView = view;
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
    VenueHomeFragment target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.vrLayout = null;
    target.vrRecyclerview = null;
    target.mWebView = null;

    // Listeners are removed so the views no longer call back into the fragment.
    noticeMoreView.setOnClickListener(null);
    noticeMoreView = null;
    vrMoreView.setOnClickListener(null);
    vrMoreView = null;
    introduceMoreView.setOnClickListener(null);
    introduceMoreView = null;
  }
}
