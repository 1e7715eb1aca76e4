/*
 * Connects the views of ImageEditFragment's layout to its fields, then clears them. The
 * constructor looks up each id in the given root view and casts it to the field's type. unbind
 * nulls those fields and forgets the target, so a second call throws.
 */
package com.soltenix.fentu.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.EMainFrameLayout;
import com.soltenix.fentu.UI.photoview.PhotoView;

public class ImageEditFragment_ViewBinding implements Unbinder {
  private ImageEditFragment target;

  @UiThread
  public ImageEditFragment_ViewBinding(ImageEditFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.pivImageedit = Utils.findRequiredViewAsType(source, R.id.piv_imageedit, "field 'pivImageedit'", PhotoView.class);
    target.flImageedit = Utils.findRequiredViewAsType(source, R.id.fl_imageedit, "field 'flImageedit'", EMainFrameLayout.class);
    target.activityImageEdit = Utils.findRequiredViewAsType(source, R.id.activity_image_edit, "field 'activityImageEdit'", LinearLayout.class);
    target.imageToolbar = Utils.findRequiredViewAsType(source, R.id.image_toolbar, "field 'imageToolbar'", Toolbar.class);
    target.ivUppop = Utils.findRequiredViewAsType(source, R.id.iv_uppop, "field 'ivUppop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageEditFragment target = this.target;
    // A null target means unbind already ran, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pivImageedit = null;
    target.flImageedit = null;
    target.activityImageEdit = null;
    target.imageToolbar = null;
    target.ivUppop = null;
  }
}
