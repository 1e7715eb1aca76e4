/*
 * Connects a WithdrawalsActivity to the views of its layout and later detaches them. The
 * constructor finds each of seven view ids inside the given root view and stores the cast view in
 * the matching activity field. unbind clears those same fields, so the activity stops holding the
 * views. Construct it once per bind, and call unbind at most once afterwards.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class WithdrawalsActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null marks the bindings as already cleared.
     */
    private WithdrawalsActivity target;

    @UiThread
    public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, makes the Butter
        // Knife helper throw with the field named in the message.
        target.withdrawToolbar = Utils.findRequiredViewAsType(source, R.id.withdraw_toolbar, "field 'withdrawToolbar'", Toolbar.class);
        target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAlipayAccount'", EditText.class);
        target.etAlipyName = Utils.findRequiredViewAsType(source, R.id.et_alipy_name, "field 'etAlipyName'", EditText.class);
        target.etWithMoney = Utils.findRequiredViewAsType(source, R.id.et_with_money, "field 'etWithMoney'", EditText.class);
        target.tvAllBalance = Utils.findRequiredViewAsType(source, R.id.tv_all_balance, "field 'tvAllBalance'", TextView.class);
        target.tvWithdrawalsAll = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_all, "field 'tvWithdrawalsAll'", TextView.class);
        target.llBtnWithdrawals = Utils.findRequiredViewAsType(source, R.id.ll_btn_withdrawals, "field 'llBtnWithdrawals'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.withdrawToolbar = null;
        target.etAlipayAccount = null;
        target.etAlipyName = null;
        target.etWithMoney = null;
        target.tvAllBalance = null;
        target.tvWithdrawalsAll = null;
        target.llBtnWithdrawals = null;
    }
}
