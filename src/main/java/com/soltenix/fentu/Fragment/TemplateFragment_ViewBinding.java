/*
 * Connects TemplateFragment's toolbar, refresh layout and list to its fields by looking up each id
 * in the root view and casting it. unbind sets those fields to null, so a second call throws
 * IllegalStateException.
 */
package com.soltenix.fentu.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class TemplateFragment_ViewBinding implements Unbinder {
  private TemplateFragment target;

  @UiThread
  public TemplateFragment_ViewBinding(TemplateFragment target, View source) {
    this.target = target;

    target.templateToolbar = Utils.findRequiredViewAsType(source, R.id.template_toolbar, "field 'templateToolbar'", Toolbar.class);
    target.slTemp = Utils.findRequiredViewAsType(source, R.id.sl_temp, "field 'slTemp'", SwipeRefreshLayout.class);
    target.rlvTemp = Utils.findRequiredViewAsType(source, R.id.rlv_temp, "field 'rlvTemp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateToolbar = null;
    target.slTemp = null;
    target.rlvTemp = null;
  }
}
