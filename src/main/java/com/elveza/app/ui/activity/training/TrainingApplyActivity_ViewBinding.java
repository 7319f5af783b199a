/*
 * Binds the views of a training application form to fields of TrainingApplyActivity and sends taps
 * on ten of them (the sex, birthday and area rows, the front and reverse images and their delete
 * icons, the phone icon, the confirm button and the head image) to the activity's single
 * onViewClicked method. The constructor looks up every view by id under one root, casts it to the
 * field's type and stores it in the activity. For each tappable view it also keeps its own
 * reference, so that unbind can remove the listener after the activity's fields are cleared. Call
 * unbind once, after construction; a second call throws.
 */
package com.elveza.app.ui.activity.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;

/**
 * Holds the activity only between construction and unbind, and keeps the views that have listeners
 * so they can be detached later.
 */
public class TrainingApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value here means the bindings are already
   * cleared.
   */
  private TrainingApplyActivity target;

  /**
   * Each of these ten fields matches a view that gets a click listener below. unbind clears that
   * listener through these fields, not through the activity's fields, because the activity's
   * fields are nulled first.
   */
  private View sexLayoutView;
  private View birthdayLayoutView;
  private View frontImgView;
  private View frontDeleteView;
  private View reverseImgView;
  private View reverseDeleteView;
  private View areaLayoutView;
  private View phoneIvView;
  private View btnConfirmView;
  private View showHeadImgView;

  @UiThread
  public TrainingApplyActivity_ViewBinding(TrainingApplyActivity target) {
    // Searches the whole window from its decor view. The content layout must already be set, or
    // the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingApplyActivity_ViewBinding(final TrainingApplyActivity target, View source) {
    this.target = target;

    // Reused for each tappable view, so the raw View found by findRequiredView can be both cast
    // into the activity field and kept here for unbinding.
    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    // The lookup and the cast are separate steps because the uncast View is needed for the
    // listener and the stored reference. The quoted text names both the field and the handler and
    // only feeds the failure message when the id is not found.
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    sexLayoutView = view;
    // The anonymous listener captures the final target parameter. Every tappable view forwards to
    // the same onViewClicked with itself as the argument, so the activity must tell the sources
    // apart by view id. The debouncing base class drops a click that arrives before the previous
    // one has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout' and method 'onViewClicked'");
    target.birthdayLayout = Utils.castView(view, R.id.birthday_layout, "field 'birthdayLayout'", RelativeLayout.class);
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idnumberEt = Utils.findRequiredViewAsType(source, R.id.idnumber_et, "field 'idnumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.front_img, "field 'frontImg' and method 'onViewClicked'");
    target.frontImg = Utils.castView(view, R.id.front_img, "field 'frontImg'", ImageView.class);
    frontImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // frontDelete gets the same handler as frontImg, so the image and its delete icon reach
    // onViewClicked as two different views.
    view = Utils.findRequiredView(source, R.id.front_delete, "field 'frontDelete' and method 'onViewClicked'");
    target.frontDelete = Utils.castView(view, R.id.front_delete, "field 'frontDelete'", ImageView.class);
    frontDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse_img, "field 'reverseImg' and method 'onViewClicked'");
    target.reverseImg = Utils.castView(view, R.id.reverse_img, "field 'reverseImg'", ImageView.class);
    reverseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse_delete, "field 'reverseDelete' and method 'onViewClicked'");
    target.reverseDelete = Utils.castView(view, R.id.reverse_delete, "field 'reverseDelete'", ImageView.class);
    reverseDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area_layout, "field 'areaLayout' and method 'onViewClicked'");
    target.areaLayout = Utils.castView(view, R.id.area_layout, "field 'areaLayout'", RelativeLayout.class);
    areaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    phoneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // selectPhoneTv is cast to EditText, so the view with this id in the layout must be an
    // EditText or a subclass of it, or binding throws.
    target.selectPhoneTv = Utils.findRequiredViewAsType(source, R.id.select_phone_tv, "field 'selectPhoneTv'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These six views are plain lookups with no listener, so unbind only nulls them and keeps no
    // separate reference.
    target.adultLayout = Utils.findRequiredViewAsType(source, R.id.adult_layout, "field 'adultLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.siteTv = Utils.findRequiredViewAsType(source, R.id.site_tv, "field 'siteTv'", TextView.class);
    target.costTv = Utils.findRequiredViewAsType(source, R.id.cost_tv, "field 'costTv'", TextView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    // showHeadImg is the last tappable view bound, and the tenth whose listener unbind removes.
    view = Utils.findRequiredView(source, R.id.show_head_img, "field 'showHeadImg' and method 'onViewClicked'");
    target.showHeadImg = Utils.castView(view, R.id.show_head_img, "field 'showHeadImg'", ImageView.class);
    showHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Because of CallSuper, a subclass that overrides unbind must still call this method, or the
   * fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    TrainingApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeated call hit the exception above instead of
    // nulling already-null fields.
    this.target = null;

    // Nulling the activity's fields keeps it from holding views of a destroyed layout. Any later
    // use of these fields in the activity sees null.
    target.nameEt = null;
    target.sexTv = null;
    target.sexLayout = null;
    target.birthdayTv = null;
    target.birthdayLayout = null;
    target.idnumberEt = null;
    target.frontImg = null;
    target.frontDelete = null;
    target.reverseImg = null;
    target.reverseDelete = null;
    target.areaTv = null;
    target.areaLayout = null;
    target.addressEt = null;
    target.phoneIv = null;
    target.selectPhoneTv = null;
    target.remarkEt = null;
    target.btnConfirm = null;
    target.adultLayout = null;
    target.titleTv = null;
    target.timeTv = null;
    target.siteTv = null;
    target.costTv = null;
    target.coverImg = null;
    target.showHeadImg = null;

    // Each listener holds the activity through its captured target, so removing it ends that link
    // from the view back to the activity. The stored references are then dropped as well.
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
    frontImgView.setOnClickListener(null);
    frontImgView = null;
    frontDeleteView.setOnClickListener(null);
    frontDeleteView = null;
    reverseImgView.setOnClickListener(null);
    reverseImgView = null;
    reverseDeleteView.setOnClickListener(null);
    reverseDeleteView = null;
    areaLayoutView.setOnClickListener(null);
    areaLayoutView = null;
    phoneIvView.setOnClickListener(null);
    phoneIvView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    showHeadImgView.setOnClickListener(null);
    showHeadImgView = null;
  }
}
