/*
 * Connects HideRedActivity to its layout: the constructor looks up sixteen views under the source
 * view by resource ID and writes each into the matching activity field, and unbind() later nulls
 * every one of them. The activity is held only between these two calls, so unbind() may run once,
 * and the fields are unusable after it.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class HideRedActivity_ViewBinding implements Unbinder {
  private HideRedActivity target;

  /**
   * Each lookup is required: Utils.findRequiredViewAsType fails if the ID is absent from the
   * source view or the view is not of the given class, and the quoted field name appears in its
   * message. A layout missing any of these sixteen IDs stops binding at that line.
   */
  @UiThread
  public HideRedActivity_ViewBinding(HideRedActivity target, View source) {
    this.target = target;

    target.hideredToolbar = Utils.findRequiredViewAsType(source, R.id.hidered_toolbar, "field 'hideredToolbar'", Toolbar.class);
    target.etSingleRed = Utils.findRequiredViewAsType(source, R.id.et_Single_red, "field 'etSingleRed'", EditText.class);
    target.etRedNum = Utils.findRequiredViewAsType(source, R.id.et_red_num, "field 'etRedNum'", EditText.class);
    target.etRedEdit = Utils.findRequiredViewAsType(source, R.id.et_red_edit, "field 'etRedEdit'", EditText.class);
    target.tvRedNum = Utils.findRequiredViewAsType(source, R.id.tv_red_num, "field 'tvRedNum'", TextView.class);
    target.llBtnHide = Utils.findRequiredViewAsType(source, R.id.ll_btn_hide, "field 'llBtnHide'", LinearLayout.class);
    target.llAddAdvert = Utils.findRequiredViewAsType(source, R.id.ll_add_advert, "field 'llAddAdvert'", LinearLayout.class);
    target.etAdvert = Utils.findRequiredViewAsType(source, R.id.et_advert, "field 'etAdvert'", EditText.class);
    target.llDown = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'llDown'", LinearLayout.class);
    target.tvTopRed = Utils.findRequiredViewAsType(source, R.id.tv_top_red, "field 'tvTopRed'", TextView.class);
    target.tvTopMoney = Utils.findRequiredViewAsType(source, R.id.tv_top_money, "field 'tvTopMoney'", TextView.class);
    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'ivAdvert'", ImageView.class);
    target.tvAdvert = Utils.findRequiredViewAsType(source, R.id.tv_advert, "field 'tvAdvert'", TextView.class);
    target.switchRed = Utils.findRequiredViewAsType(source, R.id.switch_red, "field 'switchRed'", Switch.class);
    target.tvContactCutomer = Utils.findRequiredViewAsType(source, R.id.tv_contact_cutomer, "field 'tvContactCutomer'", TextView.class);
    target.llLocationRedpacket = Utils.findRequiredViewAsType(source, R.id.ll_location_redpacket, "field 'llLocationRedpacket'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy before clearing target, so the fields can still be nulled after the
    // binder itself has let go of the activity.
    HideRedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree; any access to
    // them afterwards yields null.
    target.hideredToolbar = null;
    target.etSingleRed = null;
    target.etRedNum = null;
    target.etRedEdit = null;
    target.tvRedNum = null;
    target.llBtnHide = null;
    target.llAddAdvert = null;
    target.etAdvert = null;
    target.llDown = null;
    target.tvTopRed = null;
    target.tvTopMoney = null;
    target.ivAdvert = null;
    target.tvAdvert = null;
    target.switchRed = null;
    target.tvContactCutomer = null;
    target.llLocationRedpacket = null;
  }
}
