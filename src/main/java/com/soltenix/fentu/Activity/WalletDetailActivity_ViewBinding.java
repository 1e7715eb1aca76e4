/*
 * Binds the toolbar, list and refresh layout of WalletDetailActivity to views found by id in the
 * given root view, and nulls them on unbind. Each lookup fails if the view is missing or of
 * another class. unbind clears its target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class WalletDetailActivity_ViewBinding implements Unbinder {
  private WalletDetailActivity target;

  @UiThread
  public WalletDetailActivity_ViewBinding(WalletDetailActivity target, View source) {
    this.target = target;

    target.walletdetalToolbar = Utils.findRequiredViewAsType(source, R.id.walletdetal_toolbar, "field 'walletdetalToolbar'", Toolbar.class);
    target.rlvWithdetail = Utils.findRequiredViewAsType(source, R.id.rlv_withdetail, "field 'rlvWithdetail'", RecyclerView.class);
    target.srlRlv = Utils.findRequiredViewAsType(source, R.id.srl_rlv, "field 'srlRlv'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletdetalToolbar = null;
    target.rlvWithdetail = null;
    target.srlRlv = null;
  }
}
