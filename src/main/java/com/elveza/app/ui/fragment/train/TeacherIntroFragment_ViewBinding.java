/*
 * Connects TeacherIntroFragment's view fields to the views under a given root, and clears them
 * again. The constructor looks up each id in source, checks its type, and assigns it to the
 * matching fragment field. unbind nulls the same five fields and drops the target, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.elveza.app.ui.fragment.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elveza.app.R;

public class TeacherIntroFragment_ViewBinding implements Unbinder {
  private TeacherIntroFragment target;

  @UiThread
  public TeacherIntroFragment_ViewBinding(TeacherIntroFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error message.
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    target.specialtyTv = Utils.findRequiredViewAsType(source, R.id.specialty_tv, "field 'specialtyTv'", TextView.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'educationTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherIntroFragment target = this.target;
    // Guards against a second unbind, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer holds a reference to the fragment.
    this.target = null;

    target.sexTv = null;
    target.schoolTv = null;
    target.specialtyTv = null;
    target.educationTv = null;
    target.mWebView = null;
  }
}
