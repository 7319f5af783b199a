/*
 * Binds the video screen's player, two layouts, list and three clickable views to a
 * VideoReadActivity. back, replayContent and timingIv each get a debouncing listener that passes
 * the tapped view to onViewClicked, and each is kept here for unbind. unbind sets all seven
 * activity fields to null, detaches the three listeners and refuses a second call.
 */
package com.elveza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class VideoReadActivity_ViewBinding implements Unbinder {
  private VideoReadActivity target;

  /**
   * These keep the three listened-to views, so unbind can remove their listeners after it has
   * cleared the activity's fields.
   */
  private View backClickedView;
  private View replayContentClickedView;
  private View timingIvClickedView;

  @UiThread
  public VideoReadActivity_ViewBinding(VideoReadActivity target) {
    // Searches under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoReadActivity_ViewBinding(final VideoReadActivity target, View source) {
    this.target = target;

    View view;
    // The player and the other typed lookups throw if the id is missing or the view has another
    // type.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", NiceVideoPlayer.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // replayContent is an EditText sharing the buttons' handler, so onViewClicked must check which
    // view was tapped. On an unfocused EditText, the first tap normally only takes focus, so the
    // click fires from the next tap on.
    view = Utils.findRequiredView(source, R.id.replay_content, "field 'replayContent' and method 'onViewClicked'");
    target.replayContent = Utils.castView(view, R.id.replay_content, "field 'replayContent'", EditText.class);
    replayContentClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing_iv, "field 'timingIv' and method 'onViewClicked'");
    target.timingIv = Utils.castView(view, R.id.timing_iv, "field 'timingIv'", ImageView.class);
    timingIvClickedView = view;
    // timingIv is the third view routed to the same onViewClicked.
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
    VideoReadActivity target = this.target;
    // A repeat call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.videoLayout = null;
    target.recyclerview = null;
    target.contentLayout = null;
    target.back = null;
    target.replayContent = null;
    target.timingIv = null;

    // Detaching each listener drops the anonymous listener's captured reference to the activity.
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    replayContentClickedView.setOnClickListener(null);
    replayContentClickedView = null;
    timingIvClickedView.setOnClickListener(null);
    timingIvClickedView = null;
  }
}
