/*
 * Connects PersonFragment's @BindView fields to views found in the fragment's inflated layout, and
 * forwards taps on 17 of them to onViewClicked. The constructor runs once per bind with the
 * fragment's root view. Each required lookup fails with an exception naming the field if its ID is
 * missing or the view has the wrong type. Views that get a click listener are also kept in private
 * fields. unbind then nulls the fragment's fields, detaches those listeners and clears its own
 * target, so a second unbind throws.
 */
package com.elveza.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null to mark the binding as used up.
   */
  private PersonFragment target;

  /**
   * Kept only so unbind can remove the click listeners after it has already nulled the matching
   * fields on the fragment.
   */
  private View settingView;
  private View messageIconView;
  private View homepageLayoutView;
  private View fansLayoutView;
  private View attentionLayoutView;
  private View productionTvView;
  private View productionLayoutView;
  private View collectLayoutView;
  private View todayAffairsLayoutView;
  private View myCalendarLayoutView;
  private View mySiteTvView;
  private View myActivityTvView;
  private View myCulltureTvView;
  private View myGalleryTvView;
  private View myCourseTvView;
  private View myClubTvView;
  private View integralTvView;

  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one call, and no reference to them is
    // kept here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", ImageView.class);
    settingView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // handled the previous one, across all debounced views. A rapid double tap therefore launches
    // one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked can choose its action from the view's
        // ID.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_icon, "field 'messageIcon' and method 'onViewClicked'");
    target.messageIcon = Utils.castView(view, R.id.message_icon, "field 'messageIcon'", ImageView.class);
    messageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // headImg must be a QMUIRadiusImageView in the layout; any other view type under this ID makes
    // the cast fail at bind time.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", QMUIRadiusImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homepage_layout, "field 'homepageLayout' and method 'onViewClicked'");
    target.homepageLayout = Utils.castView(view, R.id.homepage_layout, "field 'homepageLayout'", RelativeLayout.class);
    homepageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fansTv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'fansTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fans_layout, "field 'fansLayout' and method 'onViewClicked'");
    target.fansLayout = Utils.castView(view, R.id.fans_layout, "field 'fansLayout'", LinearLayout.class);
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'attentionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention_layout, "field 'attentionLayout' and method 'onViewClicked'");
    target.attentionLayout = Utils.castView(view, R.id.attention_layout, "field 'attentionLayout'", LinearLayout.class);
    attentionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // production_tv is both a count label the fragment writes to and a click target, so it gets a
    // listener as well as a field.
    view = Utils.findRequiredView(source, R.id.production_tv, "field 'productionTv' and method 'onViewClicked'");
    target.productionTv = Utils.castView(view, R.id.production_tv, "field 'productionTv'", TextView.class);
    productionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.production_layout, "field 'productionLayout' and method 'onViewClicked'");
    target.productionLayout = Utils.castView(view, R.id.production_layout, "field 'productionLayout'", LinearLayout.class);
    productionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'onViewClicked'");
    target.collectLayout = Utils.castView(view, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // today_affairs_layout is wired like the others, so its taps reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.today_affairs_layout, "field 'todayAffairsLayout' and method 'onViewClicked'");
    target.todayAffairsLayout = Utils.castView(view, R.id.today_affairs_layout, "field 'todayAffairsLayout'", LinearLayout.class);
    todayAffairsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_calendar_layout, "field 'myCalendarLayout' and method 'onViewClicked'");
    target.myCalendarLayout = Utils.castView(view, R.id.my_calendar_layout, "field 'myCalendarLayout'", LinearLayout.class);
    myCalendarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_site_tv, "field 'mySiteTv' and method 'onViewClicked'");
    target.mySiteTv = Utils.castView(view, R.id.my_site_tv, "field 'mySiteTv'", TextView.class);
    mySiteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_activity_tv, "field 'myActivityTv' and method 'onViewClicked'");
    target.myActivityTv = Utils.castView(view, R.id.my_activity_tv, "field 'myActivityTv'", TextView.class);
    myActivityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cullture_tv, "field 'myCulltureTv' and method 'onViewClicked'");
    target.myCulltureTv = Utils.castView(view, R.id.my_cullture_tv, "field 'myCulltureTv'", TextView.class);
    myCulltureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_gallery_tv, "field 'myGalleryTv' and method 'onViewClicked'");
    target.myGalleryTv = Utils.castView(view, R.id.my_gallery_tv, "field 'myGalleryTv'", TextView.class);
    myGalleryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_course_tv, "field 'myCourseTv' and method 'onViewClicked'");
    target.myCourseTv = Utils.castView(view, R.id.my_course_tv, "field 'myCourseTv'", TextView.class);
    myCourseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_club_tv, "field 'myClubTv' and method 'onViewClicked'");
    target.myClubTv = Utils.castView(view, R.id.my_club_tv, "field 'myClubTv'", TextView.class);
    myClubTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // integral_tv is also clickable; the fragment hides and shows this same view depending on the
    // login state.
    view = Utils.findRequiredView(source, R.id.integral_tv, "field 'integralTv' and method 'onViewClicked'");
    target.integralTv = Utils.castView(view, R.id.integral_tv, "field 'integralTv'", TextView.class);
    integralTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // contentLayout is bound last and has no click handler.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // Reading target into a local first and nulling the field right away means a repeated call
    // hits this check instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 24 bound fields of the fragment. Code that outlives the view, such as network
    // callbacks, can test any of these for null to learn that the view is gone.
    target.toolbar = null;
    target.setting = null;
    target.messageIcon = null;
    target.headImg = null;
    target.username = null;
    target.homepageLayout = null;
    target.fansTv = null;
    target.fansLayout = null;
    target.attentionTv = null;
    target.attentionLayout = null;
    target.productionTv = null;
    target.productionLayout = null;
    target.collectTv = null;
    target.collectLayout = null;
    target.todayAffairsLayout = null;
    target.myCalendarLayout = null;
    target.mySiteTv = null;
    target.myActivityTv = null;
    target.myCulltureTv = null;
    target.myGalleryTv = null;
    target.myCourseTv = null;
    target.myClubTv = null;
    target.integralTv = null;
    target.contentLayout = null;

    // Each listener's inner class captures target. Removing it stops the views from calling back
    // into the fragment and drops that reference.
    settingView.setOnClickListener(null);
    settingView = null;
    messageIconView.setOnClickListener(null);
    messageIconView = null;
    homepageLayoutView.setOnClickListener(null);
    homepageLayoutView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
    attentionLayoutView.setOnClickListener(null);
    attentionLayoutView = null;
    productionTvView.setOnClickListener(null);
    productionTvView = null;
    productionLayoutView.setOnClickListener(null);
    productionLayoutView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    todayAffairsLayoutView.setOnClickListener(null);
    todayAffairsLayoutView = null;
    myCalendarLayoutView.setOnClickListener(null);
    myCalendarLayoutView = null;
    mySiteTvView.setOnClickListener(null);
    mySiteTvView = null;
    myActivityTvView.setOnClickListener(null);
    myActivityTvView = null;
    myCulltureTvView.setOnClickListener(null);
    myCulltureTvView = null;
    myGalleryTvView.setOnClickListener(null);
    myGalleryTvView = null;
    myCourseTvView.setOnClickListener(null);
    myCourseTvView = null;
    myClubTvView.setOnClickListener(null);
    myClubTvView = null;
    integralTvView.setOnClickListener(null);
    integralTvView = null;
  }
}
