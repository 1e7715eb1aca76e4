/*
 * Assigns ForgetPassCompleteActivity's toolbar and its two password fields from the source view by
 * ID. Each goes through Utils.findRequiredViewAsType, which fails on a missing view or one of the
 * wrong type. unbind clears the stored target before nulling the three fields, so a second call
 * throws IllegalStateException.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class ForgetPassCompleteActivity_ViewBinding implements Unbinder {
  private ForgetPassCompleteActivity target;

  @UiThread
  public ForgetPassCompleteActivity_ViewBinding(ForgetPassCompleteActivity target, View source) {
    this.target = target;

    target.changepassCompleteToolbar = Utils.findRequiredViewAsType(source, R.id.changepass_complete_toolbar, "field 'changepassCompleteToolbar'", Toolbar.class);
    target.etPassOne = Utils.findRequiredViewAsType(source, R.id.et_pass_one, "field 'etPassOne'", EditText.class);
    target.etPassTwo = Utils.findRequiredViewAsType(source, R.id.et_pass_two, "field 'etPassTwo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassCompleteActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so the null check above rejects any later call.
    this.target = null;

    target.changepassCompleteToolbar = null;
    target.etPassOne = null;
    target.etPassTwo = null;
  }
}
