/*
 * Connects ForgetPassActivity's six view fields to the views with matching IDs inside the source
 * view, and clears them again on unbind. The constructor fills every field at once through
 * Utils.findRequiredViewAsType, which fails when a required view is missing or has the wrong type.
 * unbind drops the activity reference before nulling the fields.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target, View source) {
    this.target = target;

    target.forgetpassOneToolbar = Utils.findRequiredViewAsType(source, R.id.forgetpass_one_toolbar, "field 'forgetpassOneToolbar'", Toolbar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvBtnCode = Utils.findRequiredViewAsType(source, R.id.tv_btn_code, "field 'tvBtnCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.forgetpassOneToolbar = null;
    target.etPhone = null;
    target.tvBtnCode = null;
    target.etCode = null;
    target.tvTime = null;
    target.etPass = null;
  }
}
