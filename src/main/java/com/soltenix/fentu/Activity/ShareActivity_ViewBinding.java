/*
 * Sets each of ShareActivity's seventeen view fields from the source view by id, and sets them
 * back to null on unbind. findRequiredViewAsType fails with the quoted field name when a view is
 * missing or has the wrong type, so the layout must hold all seventeen ids. Unbinding works once:
 * target is cleared, and a second call throws IllegalStateException.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.shareToolbar = Utils.findRequiredViewAsType(source, R.id.share_toolbar, "field 'shareToolbar'", Toolbar.class);
    target.llBtnWechat = Utils.findRequiredViewAsType(source, R.id.ll_btnWechat, "field 'llBtnWechat'", LinearLayout.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    target.etShareContent = Utils.findRequiredViewAsType(source, R.id.et_shareContent, "field 'etShareContent'", EditText.class);
    target.ivShareHead = Utils.findRequiredViewAsType(source, R.id.iv_share_head, "field 'ivShareHead'", ImageView.class);
    target.tvShareName = Utils.findRequiredViewAsType(source, R.id.tv_shareName, "field 'tvShareName'", TextView.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_shareContent, "field 'tvShareContent'", TextView.class);
    target.ivShare9cutOne = Utils.findRequiredViewAsType(source, R.id.iv_share_9cut_one, "field 'ivShare9cutOne'", ImageView.class);
    target.ivShare9cutTwo = Utils.findRequiredViewAsType(source, R.id.iv_share_9cut_two, "field 'ivShare9cutTwo'", ImageView.class);
    target.ivShare9cutThree = Utils.findRequiredViewAsType(source, R.id.iv_share_9cut_three, "field 'ivShare9cutThree'", ImageView.class);
    target.ivShare9cutFour = Utils.findRequiredViewAsType(source, R.id.iv_share_9cut_four, "field 'ivShare9cutFour'", ImageView.class);
    target.ivShare9cutFive = Utils.findRequiredViewAsType(source, R.id.iv_share_9cut_five, "field 'ivShare9cutFive'", ImageView.class);
    target.ivShare9cutSix = Utils.findRequiredViewAsType(source, R.id.iv_share_9cut_six, "field 'ivShare9cutSix'", ImageView.class);
    target.ivShare9cutSeven = Utils.findRequiredViewAsType(source, R.id.iv_share_9cut_seven, "field 'ivShare9cutSeven'", ImageView.class);
    target.ivShare9cutEight = Utils.findRequiredViewAsType(source, R.id.iv_share_9cut_eight, "field 'ivShare9cutEight'", ImageView.class);
    target.ivShare9cutNine = Utils.findRequiredViewAsType(source, R.id.iv_share_9cut_nine, "field 'ivShare9cutNine'", ImageView.class);
    target.ll9cutMain = Utils.findRequiredViewAsType(source, R.id.ll_9cut_main, "field 'll9cutMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // Guards against a second unbind, because the fields were already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Dropping every view reference lets the views be released while the activity object lives on.
    target.shareToolbar = null;
    target.llBtnWechat = null;
    target.llSave = null;
    target.etShareContent = null;
    target.ivShareHead = null;
    target.tvShareName = null;
    target.tvShareContent = null;
    target.ivShare9cutOne = null;
    target.ivShare9cutTwo = null;
    target.ivShare9cutThree = null;
    target.ivShare9cutFour = null;
    target.ivShare9cutFive = null;
    target.ivShare9cutSix = null;
    target.ivShare9cutSeven = null;
    target.ivShare9cutEight = null;
    target.ivShare9cutNine = null;
    target.ll9cutMain = null;
  }
}
