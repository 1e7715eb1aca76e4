/*
 * Connects SetActivity to its layout. The constructor looks up the toolbar and the three row
 * layouts in source by id and assigns them to the activity's fields. findRequiredViewAsType throws
 * if a view is missing or has another type. unbind nulls the same four fields.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    target.setToolbar = Utils.findRequiredViewAsType(source, R.id.set_toolbar, "field 'setToolbar'", Toolbar.class);
    target.llChangePass = Utils.findRequiredViewAsType(source, R.id.ll_changePass, "field 'llChangePass'", LinearLayout.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.ll_FeedBack, "field 'llFeedBack'", LinearLayout.class);
    target.llLogout = Utils.findRequiredViewAsType(source, R.id.ll_Logout, "field 'llLogout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SetActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setToolbar = null;
    target.llChangePass = null;
    target.llFeedBack = null;
    target.llLogout = null;
  }
}
