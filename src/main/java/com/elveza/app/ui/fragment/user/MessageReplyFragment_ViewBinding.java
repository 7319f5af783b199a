/*
 * Finds the two clickable layouts in the source view and gives each a debounced listener that
 * forwards to the target's onViewClicked. It keeps the two views so unbind can remove those
 * listeners and drop every reference. Unbinding twice throws.
 */
package com.elveza.app.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class MessageReplyFragment_ViewBinding implements Unbinder {
  private MessageReplyFragment target;

  /**
   * Kept only so unbind can detach this view's listener. The same applies to replyLayoutView.
   */
  private View leaveLayoutView;

  private View replyLayoutView;

  @UiThread
  public MessageReplyFragment_ViewBinding(final MessageReplyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.leave_layout, "method 'onViewClicked'");
    leaveLayoutView = view;
    // The debouncing listener drops repeat clicks that follow in quick succession, so a double tap
    // does not launch the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_layout, "method 'onViewClicked'");
    replyLayoutView = view;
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
    // A second unbind fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    leaveLayoutView.setOnClickListener(null);
    leaveLayoutView = null;
    replyLayoutView.setOnClickListener(null);
    replyLayoutView = null;
  }
}
