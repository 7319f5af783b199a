/*
 * Binds the PDF reader's PDF view, navigation view and drawer layout to a PDFReadActivity and
 * clears them on unbind. unbind may run only once, and no listeners are set.
 */
package com.elveza.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

public class PDFReadActivity_ViewBinding implements Unbinder {
  private PDFReadActivity target;

  @UiThread
  public PDFReadActivity_ViewBinding(PDFReadActivity target) {
    // Uses the decor view as root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDFReadActivity_ViewBinding(PDFReadActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is of another
    // type.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFReadActivity target = this.target;
    // Throws on a repeat call, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.navigationView = null;
    target.drawerLayout = null;
  }
}
