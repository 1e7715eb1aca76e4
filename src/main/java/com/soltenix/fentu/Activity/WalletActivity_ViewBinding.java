/*
 * Binds the ten view fields of WalletActivity to views found by id in the given root view, and
 * clears them again on unbind. The constructor fills every field in one pass. unbind drops the
 * activity reference first and then nulls each field, so a second unbind call throws
 * IllegalStateException instead of running again.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and uses that null to detect a repeated call.
   */
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the given class. The quoted field name
    // goes into the error reported when it isn't.
    target.walletToolbar = Utils.findRequiredViewAsType(source, R.id.wallet_toolbar, "field 'walletToolbar'", Toolbar.class);
    target.tvMybalance = Utils.findRequiredViewAsType(source, R.id.tv_Mybalance, "field 'tvMybalance'", TextView.class);
    target.tvMyReceive = Utils.findRequiredViewAsType(source, R.id.tv_myReceive, "field 'tvMyReceive'", TextView.class);
    target.tvMysend = Utils.findRequiredViewAsType(source, R.id.tv_mysend, "field 'tvMysend'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.rlvRedDetail = Utils.findRequiredViewAsType(source, R.id.rlv_red_detail, "field 'rlvRedDetail'", RecyclerView.class);
    target.srlReddetail = Utils.findRequiredViewAsType(source, R.id.srl_reddetail, "field 'srlReddetail'", SwipeRefreshLayout.class);
    target.tvWithdrawals = Utils.findRequiredViewAsType(source, R.id.tv_Withdrawals, "field 'tvWithdrawals'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_noData, "field 'llNoData'", LinearLayout.class);
    target.tvTorecharge = Utils.findRequiredViewAsType(source, R.id.tv_torecharge, "field 'tvTorecharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletToolbar = null;
    target.tvMybalance = null;
    target.tvMyReceive = null;
    target.tvMysend = null;
    target.tvReturn = null;
    target.rlvRedDetail = null;
    target.srlReddetail = null;
    target.tvWithdrawals = null;
    target.llNoData = null;
    target.tvTorecharge = null;
  }
}
