/*
 * Connects ProductionDetailsActivity to its layout: it fills fifteen view fields, including the
 * player, a list with a refresh wrapper, playback controls and audio/header containers. Six of the
 * views (back, comment, like, collect, play and share) send their clicks to the one
 * onViewClicked(View), which gets the tapped view and must tell them apart itself. Those six views
 * are also kept here so unbind can detach their listeners after clearing every field. Calling
 * unbind twice throws.
 */
package com.elveza.app.ui.activity.production;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class ProductionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ProductionDetailsActivity target;

  /**
   * One of six saved click-source views. Each is kept apart from the activity's fields so its
   * listener can still be removed after those fields are nulled.
   */
  private View backView;

  private View commentTvView;

  private View likeTvView;

  private View collectTvView;

  private View playIvView;

  private View shareIvView;

  @UiThread
  public ProductionDetailsActivity_ViewBinding(ProductionDetailsActivity target) {
    // The decor view is searched, so the content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductionDetailsActivity_ViewBinding(final ProductionDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView. Both messages name the field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The listener passes the tapped view on, so the shared handler can choose its action by id.
    // Rapid repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", NiceVideoPlayer.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
    // The refreshLayout field is bound to the id contentLayout, not to an id matching its name, so
    // layout edits must keep that id on the SmartRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The comment view follows the same pattern: it is a required view, cast to TextView, and
    // routed to the shared handler.
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onViewClicked'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    commentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv' and method 'onViewClicked'");
    // Like and collect are CheckBoxes. A tap reaches both the box's own checked toggle and the
    // shared click handler.
    target.likeTv = Utils.castView(view, R.id.like_tv, "field 'likeTv'", CheckBox.class);
    likeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_tv, "field 'collectTv' and method 'onViewClicked'");
    target.collectTv = Utils.castView(view, R.id.collect_tv, "field 'collectTv'", CheckBox.class);
    collectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cover image is only looked up. It has no click handler, unlike the play button beside
    // it.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    // The play button feeds the same handler, so playback actions are also told apart by view id
    // there.
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'playIv' and method 'onViewClicked'");
    target.playIv = Utils.castView(view, R.id.play_iv, "field 'playIv'", ImageView.class);
    playIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The play-time text and the seek bar are only looked up. Anything they do is set up by the
    // activity.
    target.playTimeTv = Utils.findRequiredViewAsType(source, R.id.play_time_tv, "field 'playTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Pause, audio and header containers are bound as plain fields with no handlers.
    target.pauseLayout = Utils.findRequiredViewAsType(source, R.id.pause_layout, "field 'pauseLayout'", RelativeLayout.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", RelativeLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionDetailsActivity target = this.target;
    // A second unbind throws instead of clearing fields on an activity that no longer owns them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every one of the fifteen bound fields is nulled so the activity holds no views after
    // unbinding.
    target.back = null;
    target.videoplayer = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.commentTv = null;
    target.likeTv = null;
    target.collectTv = null;
    target.coverImg = null;
    target.playIv = null;
    target.playTimeTv = null;
    target.shareIv = null;
    target.pauseLayout = null;
    target.seekbar = null;
    target.audioLayout = null;
    target.headLayout = null;

    // All six listeners are detached so none of the views keeps the activity alive through its
    // anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    likeTvView.setOnClickListener(null);
    likeTvView = null;
    collectTvView.setOnClickListener(null);
    collectTvView = null;
    playIvView.setOnClickListener(null);
    playIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
  }
}
