/*
 * Connects a SquareFragment to its layout. The constructor finds four views under the given root
 * and stores them in the fragment's fields, and unbind sets those fields back to null. The stored
 * target is the only state, and it records whether unbinding has already happened.
 */
package com.soltenix.fentu.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  @UiThread
  public SquareFragment_ViewBinding(SquareFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted name only
    // appears in that error message.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", Toolbar.class);
    target.rlvSquare = Utils.findRequiredViewAsType(source, R.id.rlv_square, "field 'rlvSquare'", RecyclerView.class);
    target.slvSquare = Utils.findRequiredViewAsType(source, R.id.slv_square, "field 'slvSquare'", SwipeRefreshLayout.class);
    target.fabCreateBtn = Utils.findRequiredViewAsType(source, R.id.fab_create_btn, "field 'fabCreateBtn'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolbar = null;
    target.rlvSquare = null;
    target.slvSquare = null;
    target.fabCreateBtn = null;
  }
}
