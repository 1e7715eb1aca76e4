/*
 * Connects ChangeNameActivity's toolbar, name field and root layout to views in the inflated
 * layout, and disconnects them again. The constructor looks up each one by id and class, and
 * unbind nulls the target before clearing the three fields.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // class.
    target.nameToolbar = Utils.findRequiredViewAsType(source, R.id.name_toolbar, "field 'nameToolbar'", Toolbar.class);
    target.etChangeName = Utils.findRequiredViewAsType(source, R.id.et_changeName, "field 'etChangeName'", EditText.class);
    target.activityChangeName = Utils.findRequiredViewAsType(source, R.id.activity_change_name, "field 'activityChangeName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNameActivity target = this.target;
    // A repeated unbind fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameToolbar = null;
    target.etChangeName = null;
    target.activityChangeName = null;
  }
}
