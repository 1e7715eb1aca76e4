/*
 * Connects RedDetailActivity to its layout. The constructor looks up the toolbar, refresh layout
 * and list in source by id and stores them in the activity's fields. A missing or wrongly typed
 * view makes findRequiredViewAsType throw. unbind nulls those fields again.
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

public class RedDetailActivity_ViewBinding implements Unbinder {
  private RedDetailActivity target;

  @UiThread
  public RedDetailActivity_ViewBinding(RedDetailActivity target, View source) {
    this.target = target;

    target.walletToolbar = Utils.findRequiredViewAsType(source, R.id.wallet_toolbar, "field 'walletToolbar'", Toolbar.class);
    target.slfReddetail = Utils.findRequiredViewAsType(source, R.id.slf_reddetail, "field 'slfReddetail'", SwipeRefreshLayout.class);
    target.rlvRedPacket = Utils.findRequiredViewAsType(source, R.id.rlv_red_packet, "field 'rlvRedPacket'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RedDetailActivity target = this.target;
    // The target is nulled before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletToolbar = null;
    target.slfReddetail = null;
    target.rlvRedPacket = null;
  }
}
