/*
 * Binds RedHelpActivity's toolbar, ViewPager and four indicator images by id, and clears them on
 * unbind. Each lookup throws if the view is missing or has another type. Unbind nulls the activity
 * reference first, so calling it twice throws IllegalStateException.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class RedHelpActivity_ViewBinding implements Unbinder {
  private RedHelpActivity activity;

  @UiThread
  public RedHelpActivity_ViewBinding(RedHelpActivity target, View source) {
    this.activity = target;

    target.helpToolbar = Utils.findRequiredViewAsType(source, R.id.help_toolbar, "field 'helpToolbar'", Toolbar.class);
    target.guideViewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'guideViewpager'", ViewPager.class);
    target.imYdone = Utils.findRequiredViewAsType(source, R.id.im_ydone, "field 'imYdone'", ImageView.class);
    target.imYdTwo = Utils.findRequiredViewAsType(source, R.id.im_ydTwo, "field 'imYdTwo'", ImageView.class);
    target.imYdThree = Utils.findRequiredViewAsType(source, R.id.im_ydThree, "field 'imYdThree'", ImageView.class);
    target.imYdFour = Utils.findRequiredViewAsType(source, R.id.im_ydFour, "field 'imYdFour'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedHelpActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling the fields drops this activity's references to its views after unbinding.
    target.helpToolbar = null;
    target.guideViewpager = null;
    target.imYdone = null;
    target.imYdTwo = null;
    target.imYdThree = null;
    target.imYdFour = null;
  }
}
