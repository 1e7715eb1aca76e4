/*
 * Ties LoginActivity's eight views to their fields: the constructor finds each ID under the source
 * view and casts it to the declared class, and unbind() nulls the same eight fields.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * A missing or mistyped view makes findRequiredViewAsType fail at that field, naming it in the
   * message, so the activity's click handlers never see a null view after a successful bind.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.ivLoginHeardview = Utils.findRequiredViewAsType(source, R.id.iv_login_heardview, "field 'ivLoginHeardview'", ImageView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", ImageView.class);
    target.llLoginWx = Utils.findRequiredViewAsType(source, R.id.ll_loginWx, "field 'llLoginWx'", LinearLayout.class);
    target.ivDiss = Utils.findRequiredViewAsType(source, R.id.iv_diss, "field 'ivDiss'", ImageView.class);
    target.ivBtnLogin = Utils.findRequiredViewAsType(source, R.id.iv_btn_login, "field 'ivBtnLogin'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.tvForgetPass = Utils.findRequiredViewAsType(source, R.id.tv_forget_pass, "field 'tvForgetPass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // unbind() may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these releases the views held by the activity.
    target.ivLoginHeardview = null;
    target.btnRegister = null;
    target.llLoginWx = null;
    target.ivDiss = null;
    target.ivBtnLogin = null;
    target.etPhone = null;
    target.etPass = null;
    target.tvForgetPass = null;
  }
}
