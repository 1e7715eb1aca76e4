/*
 * Binds MyFragment's annotated view fields to the views found in an inflated layout and clears
 * them again. The constructor assigns each field by id and unbind reverses this, so an instance
 * serves a single bind-then-unbind cycle.
 */
package com.soltenix.fentu.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type, naming the field in the message, so a layout change fails at bind time.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", Toolbar.class);
    target.topVagueBg = Utils.findRequiredViewAsType(source, R.id.top_vague_bg, "field 'topVagueBg'", ImageView.class);
    target.myHeardview = Utils.findRequiredViewAsType(source, R.id.my_heardview, "field 'myHeardview'", ImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.llPersionCenter = Utils.findRequiredViewAsType(source, R.id.ll_persionCenter, "field 'llPersionCenter'", LinearLayout.class);
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    target.llHelpCenter = Utils.findRequiredViewAsType(source, R.id.ll_helpCenter, "field 'llHelpCenter'", LinearLayout.class);
    target.llAboutFentu = Utils.findRequiredViewAsType(source, R.id.ll_aboutFentu, "field 'llAboutFentu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer holds the fragment.
    this.target = null;

    target.myToolbar = null;
    target.topVagueBg = null;
    target.myHeardview = null;
    target.tvMyName = null;
    target.llPersionCenter = null;
    target.llWallet = null;
    target.llHelpCenter = null;
    target.llAboutFentu = null;
  }
}
