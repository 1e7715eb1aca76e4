/*
 * Binds LookLargeActivity's toolbar and image view by id in the constructor and clears both in
 * unbind, which may run once; a second call throws.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class LookLargeActivity_ViewBinding implements Unbinder {
  private LookLargeActivity target;

  @UiThread
  public LookLargeActivity_ViewBinding(LookLargeActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type in the layout fails here at bind time.
    target.hideToolbar = Utils.findRequiredViewAsType(source, R.id.hide_toolbar, "field 'hideToolbar'", Toolbar.class);
    target.ivLargeHide = Utils.findRequiredViewAsType(source, R.id.iv_largeHide, "field 'ivLargeHide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookLargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hideToolbar = null;
    target.ivLargeHide = null;
  }
}
