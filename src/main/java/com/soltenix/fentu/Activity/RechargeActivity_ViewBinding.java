/*
 * Fills RechargeActivity's seven view fields from a view tree and clears them again; this is the
 * work ButterKnife.bind hands off for that activity. The constructor looks each view up by id and
 * casts it to the field's type. Unbind drops the activity reference and nulls every field.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity activity;

  /**
   * Each lookup is required: a missing or wrongly typed view makes findRequiredViewAsType throw,
   * and the message names the field.
   */
  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.activity = target;

    target.rechagreToolbar = Utils.findRequiredViewAsType(source, R.id.rechagre_toolbar, "field 'rechagreToolbar'", Toolbar.class);
    target.ivSetAlipay = Utils.findRequiredViewAsType(source, R.id.iv_set_alipay, "field 'ivSetAlipay'", ImageView.class);
    target.ivSetWx = Utils.findRequiredViewAsType(source, R.id.iv_set_wx, "field 'ivSetWx'", ImageView.class);
    target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
    target.llBtnHide = Utils.findRequiredViewAsType(source, R.id.ll_btn_hide, "field 'llBtnHide'", LinearLayout.class);
    target.tvToxieyi = Utils.findRequiredViewAsType(source, R.id.tv_toxieyi, "field 'tvToxieyi'", TextView.class);
    target.tvContactCutomer = Utils.findRequiredViewAsType(source, R.id.tv_contact_cutomer, "field 'tvContactCutomer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.activity;
    // A second unbind throws because the first one already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.rechagreToolbar = null;
    target.ivSetAlipay = null;
    target.ivSetWx = null;
    target.etRecharge = null;
    target.llBtnHide = null;
    target.tvToxieyi = null;
    target.tvContactCutomer = null;
  }
}
