/*
 * Fills GuideActivity's pager and four indicator images from the source view by ID through
 * Utils.findRequiredViewAsType. That call fails at bind time if any of these views is missing or
 * is not of the declared type. unbind releases the activity, nulls the five fields, and throws
 * IllegalStateException if called again.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.guideViewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'guideViewpager'", ViewPager.class);
    target.imYdone = Utils.findRequiredViewAsType(source, R.id.im_ydone, "field 'imYdone'", ImageView.class);
    target.imYdTwo = Utils.findRequiredViewAsType(source, R.id.im_ydTwo, "field 'imYdTwo'", ImageView.class);
    target.imYdThree = Utils.findRequiredViewAsType(source, R.id.im_ydThree, "field 'imYdThree'", ImageView.class);
    target.imYdFour = Utils.findRequiredViewAsType(source, R.id.im_ydFour, "field 'imYdFour'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the null check above rejects any later call.
    this.target = null;

    target.guideViewpager = null;
    target.imYdone = null;
    target.imYdTwo = null;
    target.imYdThree = null;
    target.imYdFour = null;
  }
}
