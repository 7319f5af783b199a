/*
 * Binds a PublishSelectAddressActivity to its views. The constructor looks up each required view
 * under the given root, casts it and stores it in the activity's field. Clicks on the delete and
 * close images go to the activity's onViewClicked through debouncing listeners. Those two clicked
 * views are also kept here so that unbind can detach their listeners later. unbind may run only
 * once after construction; it clears the activity's view fields and both listeners.
 */
package com.elveza.app.ui.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

public class PublishSelectAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PublishSelectAddressActivity target;

  private View view2131231018;

  private View view2131230934;

  @UiThread
  public PublishSelectAddressActivity_ViewBinding(PublishSelectAddressActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishSelectAddressActivity_ViewBinding(final PublishSelectAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout or the view has another
    // type. A layout change that drops or retypes a view therefore fails here rather than later.
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    view2131231018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarLayout = Utils.findRequiredViewAsType(source, R.id.topbar_layout, "field 'topbarLayout'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishSelectAddressActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContent = null;
    target.delete = null;
    target.close = null;
    target.topbarLayout = null;
    target.recyclerview = null;

    // Listeners are removed before the references are dropped, so the detached views stop calling
    // back into the activity.
    view2131231018.setOnClickListener(null);
    view2131231018 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
  }
}
