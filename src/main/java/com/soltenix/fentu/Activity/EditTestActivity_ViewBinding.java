/*
 * Binds EditTestActivity's three annotated fields. The constructor looks each view up by id under
 * the given root view and casts it to the field's type, and unbind clears the fields again. An
 * instance holds its target until unbind, which may run only once.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class EditTestActivity_ViewBinding implements Unbinder {
  private EditTestActivity target;

  @UiThread
  public EditTestActivity_ViewBinding(EditTestActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType fail here, so a layout
    // change breaks at bind time.
    target.myButton = Utils.findRequiredViewAsType(source, R.id.myButton, "field 'myButton'", Button.class);
    target.textImg = Utils.findRequiredViewAsType(source, R.id.textImg, "field 'textImg'", ImageView.class);
    target.mytextAll = Utils.findRequiredViewAsType(source, R.id.mytext_all, "field 'mytextAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTestActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myButton = null;
    target.textImg = null;
    target.mytextAll = null;
  }
}
