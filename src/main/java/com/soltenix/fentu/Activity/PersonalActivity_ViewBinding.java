/*
 * Connects PersonalActivity's annotated view fields to the views of its layout and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type;
 * Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls the
 * same fields. The object holds target until unbind, and a second unbind throws because target is
 * already null.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    // Each lookup carries the field's name in its message, so a missing view can be traced to its
    // field.
    target.my_mess_Toolbar = Utils.findRequiredViewAsType(source, R.id.mymessage_toolbar, "field 'my_mess_Toolbar'", Toolbar.class);
    target.ivMyheardview = Utils.findRequiredViewAsType(source, R.id.iv_myheardview, "field 'ivMyheardview'", CircleImageView.class);
    target.llHeard = Utils.findRequiredViewAsType(source, R.id.ll_heard, "field 'llHeard'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llMyname = Utils.findRequiredViewAsType(source, R.id.ll_myname, "field 'llMyname'", LinearLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // Guards against unbinding twice. target is nulled before the fields, so this binding cannot
    // be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_mess_Toolbar = null;
    target.ivMyheardview = null;
    target.llHeard = null;
    target.tvName = null;
    target.llMyname = null;
    target.tvGender = null;
    target.llGender = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.tvPhone = null;
    target.llPhone = null;
  }
}
