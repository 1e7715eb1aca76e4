/*
 * Attaches MainActivity's thirteen bound fields to views found under a root view: the fragment
 * container, the tab icons, labels and buttons, and ivToedit. It clears them again on unbind.
 */
package com.soltenix.fentu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null means the bindings are already cleared.
   */
  private MainActivity target;

  /**
   * Every lookup is required: a missing id under source, or a view of another type, throws and
   * names the field, so the layout must hold all thirteen views.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.contentFragment = Utils.findRequiredViewAsType(source, R.id.contentFragment, "field 'contentFragment'", FrameLayout.class);
    target.imTemplate = Utils.findRequiredViewAsType(source, R.id.im_template, "field 'imTemplate'", ImageView.class);
    target.tvTemplate = Utils.findRequiredViewAsType(source, R.id.tv_template, "field 'tvTemplate'", TextView.class);
    target.llTemplate = Utils.findRequiredViewAsType(source, R.id.ll_template, "field 'llTemplate'", LinearLayout.class);
    target.ivToedit = Utils.findRequiredViewAsType(source, R.id.iv_toedit, "field 'ivToedit'", ImageView.class);
    target.imMe = Utils.findRequiredViewAsType(source, R.id.im_me, "field 'imMe'", ImageView.class);
    target.tvIm = Utils.findRequiredViewAsType(source, R.id.tv_im, "field 'tvIm'", TextView.class);
    target.llMe = Utils.findRequiredViewAsType(source, R.id.ll_me, "field 'llMe'", LinearLayout.class);
    target.llImageEdit = Utils.findRequiredViewAsType(source, R.id.ll_image_edit, "field 'llImageEdit'", LinearLayout.class);
    target.tvBottomEdit = Utils.findRequiredViewAsType(source, R.id.tv_bottom_edit, "field 'tvBottomEdit'", TextView.class);
    target.ivCommunity = Utils.findRequiredViewAsType(source, R.id.iv_community, "field 'ivCommunity'", ImageView.class);
    target.tvBottomCommunity = Utils.findRequiredViewAsType(source, R.id.tv_bottom_community, "field 'tvBottomCommunity'", TextView.class);
    target.llImageCommunity = Utils.findRequiredViewAsType(source, R.id.ll_image_community, "field 'llImageCommunity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and nulls it first, so calling unbind a second time reaches the null check and
    // throws IllegalStateException.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in MainActivity finds null.
    target.contentFragment = null;
    target.imTemplate = null;
    target.tvTemplate = null;
    target.llTemplate = null;
    target.ivToedit = null;
    target.imMe = null;
    target.tvIm = null;
    target.llMe = null;
    target.llImageEdit = null;
    target.tvBottomEdit = null;
    target.ivCommunity = null;
    target.tvBottomCommunity = null;
    target.llImageCommunity = null;
  }
}
