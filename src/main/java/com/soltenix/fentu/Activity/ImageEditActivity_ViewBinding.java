/*
 * Binds ImageEditActivity's four annotated views: the constructor finds each one by id under the
 * source view, checks its type and stores it in the target, and unbind nulls those fields and
 * drops the target. unbind throws if it is called a second time.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.EMainFrameLayout;
import com.soltenix.fentu.UI.PinchImageView;

public class ImageEditActivity_ViewBinding implements Unbinder {
  private ImageEditActivity target;

  @UiThread
  public ImageEditActivity_ViewBinding(ImageEditActivity target, View source) {
    this.target = target;

    target.imageEditToolbar = Utils.findRequiredViewAsType(source, R.id.imageEdit_toolbar, "field 'imageEditToolbar'", Toolbar.class);
    target.activityImageEdit = Utils.findRequiredViewAsType(source, R.id.activity_image_edit, "field 'activityImageEdit'", LinearLayout.class);
    // The view with id piv_imageedit must be a PinchImageView; any other type makes the activity's
    // bind fail here.
    target.pivImageedit = Utils.findRequiredViewAsType(source, R.id.piv_imageedit, "field 'pivImageedit'", PinchImageView.class);
    target.flImageedit = Utils.findRequiredViewAsType(source, R.id.fl_imageedit, "field 'flImageedit'", EMainFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a later unbind hit the null check above.
    this.target = null;

    target.imageEditToolbar = null;
    target.activityImageEdit = null;
    target.pivImageedit = null;
    target.flImageedit = null;
  }
}
