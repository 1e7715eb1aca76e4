/*
 * Binds RedWXDetailActivity's toolbar and list fields. The constructor finds each view by id in
 * the source view and fails if one is missing or has the wrong type; unbind clears the fields.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class RedWXDetailActivity_ViewBinding implements Unbinder {
  private RedWXDetailActivity target;

  @UiThread
  public RedWXDetailActivity_ViewBinding(RedWXDetailActivity target, View source) {
    this.target = target;

    target.redDetailToolbar = Utils.findRequiredViewAsType(source, R.id.red_detail_toolbar, "field 'redDetailToolbar'", Toolbar.class);
    target.rlvRedDetail = Utils.findRequiredViewAsType(source, R.id.rlv_red_detail, "field 'rlvRedDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedWXDetailActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redDetailToolbar = null;
    target.rlvRedDetail = null;
  }
}
