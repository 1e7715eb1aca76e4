/*
 * Binds PersionalActivity's eleven annotated views. The constructor looks each one up by id under
 * the source view, checks its type and writes it into the target's field. unbind nulls all eleven
 * fields and drops the target, so a second unbind throws.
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

public class PersionalActivity_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind; null afterwards.
   */
  private PersionalActivity target;

  @UiThread
  public PersionalActivity_ViewBinding(PersionalActivity target, View source) {
    this.target = target;

    // Field names differ from ids: my_mess_Toolbar is read from mymessage_toolbar. A missing id or
    // wrong type fails the bind here, with the quoted field name in the error message.
    target.my_mess_Toolbar = Utils.findRequiredViewAsType(source, R.id.mymessage_toolbar, "field 'my_mess_Toolbar'", Toolbar.class);
    // iv_myheardview must be a CircleImageView, the type the activity declares for ivMyheardview.
    target.ivMyheardview = Utils.findRequiredViewAsType(source, R.id.iv_myheardview, "field 'ivMyheardview'", CircleImageView.class);
    target.llHeard = Utils.findRequiredViewAsType(source, R.id.ll_heard, "field 'llHeard'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llMyname = Utils.findRequiredViewAsType(source, R.id.ll_myname, "field 'llMyname'", LinearLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // llPhone is bound like the other rows; the activity later sets its click listener and changes
    // its clickability.
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so nothing may touch these views once
    // unbind has run.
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
