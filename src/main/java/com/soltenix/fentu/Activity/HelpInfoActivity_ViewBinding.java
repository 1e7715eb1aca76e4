/*
 * Looks up the help-info page's toolbar and the LinearLayout llAddLL under a given root view and
 * stores them in the HelpInfoActivity's fields; unbind() clears them again, so each binding can be
 * released only once.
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

public class HelpInfoActivity_ViewBinding implements Unbinder {
  private HelpInfoActivity target;

  @UiThread
  public HelpInfoActivity_ViewBinding(HelpInfoActivity target, View source) {
    this.target = target;

    target.helpinfoToolbar = Utils.findRequiredViewAsType(source, R.id.helpinfo_toolbar, "field 'helpinfoToolbar'", Toolbar.class);
    target.llAddLL = Utils.findRequiredViewAsType(source, R.id.ll_addLL, "field 'llAddLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpInfoActivity target = this.target;
    // A second unbind() fails here instead of silently nulling the fields of an activity that is
    // no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpinfoToolbar = null;
    target.llAddLL = null;
  }
}
