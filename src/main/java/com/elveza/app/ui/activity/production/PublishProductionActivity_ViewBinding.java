/*
 * Looks up the views of a PublishProductionActivity under a root view, stores them in the
 * activity's fields, and sends clicks on the cover image and the category row to the activity's
 * onViewClicked. The one-argument constructor uses the window's decor view as that root, so the
 * content view must already be set. unbind undoes all of this and may run only once per binding.
 * The two clickable views are kept in fields so that unbind can remove their listeners.
 */
package com.elveza.app.ui.activity.production;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.app.weight.AutoClearEditText;

/**
 * Holds the target until unbind. A null target marks a binding that has already been cleared.
 */
public class PublishProductionActivity_ViewBinding implements Unbinder {
  private PublishProductionActivity target;

  /**
   * Cover image view, kept only so unbind can detach its click listener.
   */
  private View viewSource;

  /**
   * Category row view, kept for the same reason as viewSource.
   */
  private View viewSource2;

  @UiThread
  public PublishProductionActivity_ViewBinding(PublishProductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishProductionActivity_ViewBinding(final PublishProductionActivity target,
                                               View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at once, and the
    // quoted text names the field in that error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", PRecyclerView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.permissionTv = Utils.findRequiredViewAsType(source, R.id.permission_tv, "field 'permissionTv'", TextView.class);
    target.permissionLayout = Utils.findRequiredViewAsType(source, R.id.permission_layout, "field 'permissionLayout'", RelativeLayout.class);
    viewSource = Utils.findRequiredView(source, R.id.cover_img, "field 'coverImg' and method 'onViewClicked'");
    target.coverImg = Utils.castView(viewSource, R.id.cover_img, "field 'coverImg'", ImageView.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", AutoClearEditText.class);
    target.selectCategory = Utils.findRequiredViewAsType(source, R.id.select_category, "field 'selectCategory'", TextView.class);
    viewSource2 = Utils.findRequiredView(source, R.id.select_category_layout, "field 'selectCategoryLayout' and method 'onViewClicked'");
    target.selectCategoryLayout = Utils.castView(viewSource2, R.id.select_category_layout, "field 'selectCategoryLayout'", RelativeLayout.class);
    viewSource2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.labelEt = Utils.findRequiredViewAsType(source, R.id.label_et, "field 'labelEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishProductionActivity target = this.target;
    // A second unbind fails here instead of passing silently, because target is cleared just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the activity drop its references to the view tree after unbind.
    target.etContent = null;
    target.recyclerView = null;
    target.location = null;
    target.permissionTv = null;
    target.permissionLayout = null;
    target.coverImg = null;
    target.hintTv = null;
    target.titleEt = null;
    target.selectCategory = null;
    target.selectCategoryLayout = null;
    target.labelEt = null;

    // The listeners capture target, so they are removed before the fields are cleared. Otherwise a
    // view that outlives the binding would still call into the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
