/*
 * Links SettingsActivity's six bound fields to views. The constructor looks up each id in the
 * source view and casts it to the field's type, and unbind sets those fields and the stored target
 * back to null.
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

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // ButterKnife throws an IllegalStateException when a required id is missing or has the wrong
    // type; the quoted field name appears in that error message.
    target.setToolbar = Utils.findRequiredViewAsType(source, R.id.set_toolbar, "field 'setToolbar'", Toolbar.class);
    target.llChangePass = Utils.findRequiredViewAsType(source, R.id.ll_changePass, "field 'llChangePass'", LinearLayout.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.ll_FeedBack, "field 'llFeedBack'", LinearLayout.class);
    target.llLogout = Utils.findRequiredViewAsType(source, R.id.ll_Logout, "field 'llLogout'", LinearLayout.class);
    target.llClearimage = Utils.findRequiredViewAsType(source, R.id.ll_clearimage, "field 'llClearimage'", LinearLayout.class);
    target.llCheckUpdata = Utils.findRequiredViewAsType(source, R.id.ll_checkUpdata, "field 'llCheckUpdata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Calling unbind twice fails here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setToolbar = null;
    target.llChangePass = null;
    target.llFeedBack = null;
    target.llLogout = null;
    target.llClearimage = null;
    target.llCheckUpdata = null;
  }
}
