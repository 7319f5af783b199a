/*
 * Connects the audio player screen's views to fields of an AudioReadActivity and routes taps on
 * six of them to its onViewClicked method. The constructor finds each view by id under a root view
 * and stores it in the activity. For each clickable view it also keeps the view here and attaches
 * a debouncing listener that passes the tapped view on. unbind reverses this: it clears the
 * activity's fields, then detaches the six listeners and drops the kept views. It may run only
 * once per binding.
 */
package com.elveza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class AudioReadActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields get filled. unbind sets this to null, and that is how a second
   * unbind call is detected.
   */
  private AudioReadActivity target;

  /**
   * Each *ClickedView field keeps the view that got a listener, so unbind can still detach the
   * listener after it has cleared the activity's matching field.
   */
  private View prevIvClickedView;
  private View playIvClickedView;
  private View nextIvClickedView;
  private View playListIvClickedView;
  private View commentIvClickedView;
  private View circulationStateClickedView;

  @UiThread
  public AudioReadActivity_ViewBinding(AudioReadActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the window.
    // Otherwise every required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioReadActivity_ViewBinding(final AudioReadActivity target, View source) {
    this.target = target;

    // Scratch holder, reused for each clickable view across its lookup, its cast and its listener
    // setup.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type. A broken layout therefore fails here, not later as a null
    // field.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", QMUIRadiusImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.timeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'timeTotal'", TextView.class);
    // Clickable views are found untyped first and then cast, so one lookup serves both the field
    // and the listener. The description also names the handler, for the error message.
    view = Utils.findRequiredView(source, R.id.prev_iv, "field 'prevIv' and method 'onViewClicked'");
    target.prevIv = Utils.castView(view, R.id.prev_iv, "field 'prevIv'", ImageView.class);
    prevIvClickedView = view;
    // All six listeners call the same onViewClicked with the tapped view, so the activity must
    // tell them apart by that view. The debouncing base class drops further taps until the main
    // thread has run the re-enable step it posts after each click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'playIv' and method 'onViewClicked'");
    target.playIv = Utils.castView(view, R.id.play_iv, "field 'playIv'", ImageView.class);
    playIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_iv, "field 'nextIv' and method 'onViewClicked'");
    target.nextIv = Utils.castView(view, R.id.next_iv, "field 'nextIv'", ImageView.class);
    nextIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_list_iv, "field 'palyListIv' and method 'onViewClicked'");
    target.palyListIv = Utils.castView(view, R.id.play_list_iv, "field 'palyListIv'", ImageView.class);
    playListIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_iv, "field 'commentIv' and method 'onViewClicked'");
    target.commentIv = Utils.castView(view, R.id.comment_iv, "field 'commentIv'", ImageView.class);
    commentIvClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.circulation_state, "field 'circulationState' and method 'onViewClicked'");
    target.circulationState = Utils.castView(view, R.id.circulation_state, "field 'circulationState'", ImageView.class);
    circulationStateClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioReadActivity target = this.target;
    // A second call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first marks the binding as spent, even if a later line throws.
    this.target = null;

    // After this, activity code that reads these fields gets null instead of views from the old
    // layout.
    target.coverImg = null;
    target.titleTv = null;
    target.seekbar = null;
    target.currentTime = null;
    target.timeTotal = null;
    target.prevIv = null;
    target.playIv = null;
    target.nextIv = null;
    target.palyListIv = null;
    target.commentIv = null;
    target.circulationState = null;

    // Removing each listener cuts the view's link back to the activity, which the anonymous
    // listeners captured as target.
    prevIvClickedView.setOnClickListener(null);
    prevIvClickedView = null;
    playIvClickedView.setOnClickListener(null);
    playIvClickedView = null;
    nextIvClickedView.setOnClickListener(null);
    nextIvClickedView = null;
    playListIvClickedView.setOnClickListener(null);
    playListIvClickedView = null;
    commentIvClickedView.setOnClickListener(null);
    commentIvClickedView = null;
    circulationStateClickedView.setOnClickListener(null);
    circulationStateClickedView = null;
  }
}
