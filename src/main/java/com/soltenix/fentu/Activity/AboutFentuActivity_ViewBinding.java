/*
 * Attaches AboutFentuActivity's toolbar, version and phone fields to views found under a root
 * view, and detaches them again on unbind.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class AboutFentuActivity_ViewBinding implements Unbinder {
  private AboutFentuActivity target;

  /**
   * Each lookup throws, naming the field in its message, if the id is absent under source or the
   * view found has another type.
   */
  @UiThread
  public AboutFentuActivity_ViewBinding(AboutFentuActivity target, View source) {
    this.target = target;

    target.aboutToolbar = Utils.findRequiredViewAsType(source, R.id.about_toolbar, "field 'aboutToolbar'", Toolbar.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields, so a second unbind call hits the check and throws
    // instead of running again.
    AboutFentuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutToolbar = null;
    target.tvVersion = null;
    target.tvPhone = null;
  }
}
