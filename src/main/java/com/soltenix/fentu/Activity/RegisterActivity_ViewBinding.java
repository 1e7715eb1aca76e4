/*
 * Looks up the toolbar in source by id and stores it in RegisterActivity's field. unbind clears
 * that field again and refuses to run twice, because the stored target is nulled on the first
 * call.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.registerOneToolbar = Utils.findRequiredViewAsType(source, R.id.register_one_toolbar, "field 'registerOneToolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerOneToolbar = null;
  }
}
