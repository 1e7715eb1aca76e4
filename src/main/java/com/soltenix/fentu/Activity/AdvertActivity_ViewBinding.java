/*
 * Attaches AdvertActivity's toolbar and PhotoView fields to views found under a root view, and
 * clears them on unbind.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.photoview.PhotoView;

public class AdvertActivity_ViewBinding implements Unbinder {
  private AdvertActivity target;

  /**
   * Each lookup throws, naming the field, when an id is missing under source or its view has
   * another type.
   */
  @UiThread
  public AdvertActivity_ViewBinding(AdvertActivity target, View source) {
    this.target = target;

    target.advertToolbar = Utils.findRequiredViewAsType(source, R.id.advert_toolbar, "field 'advertToolbar'", Toolbar.class);
    target.pivAdvert = Utils.findRequiredViewAsType(source, R.id.piv_advert, "field 'pivAdvert'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws rather than clearing twice.
    this.target = null;

    target.advertToolbar = null;
    target.pivAdvert = null;
  }
}
