/*
 * Binds WithdrawActivity's thirteen view fields: the constructor looks up each id in the given
 * source view and assigns it, cast to the field's type, and unbind clears every field. The field
 * names passed to findRequiredViewAsType appear in the exception it throws when a view is missing
 * or has the wrong type.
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

public class WithdrawActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which lets a second unbind call be detected.
     */
    private WithdrawActivity target;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        this.target = target;

        // Each id must exist in the layout given as source, or binding fails at this point, before
        // onCreate's initView runs.
        target.withdrawToolbar = Utils.findRequiredViewAsType(source, R.id.withdraw_toolbar, "field 'withdrawToolbar'",
                Toolbar.class);
        target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAlipayAccount'",
                EditText.class);
        target.etAlipyName = Utils.findRequiredViewAsType(source, R.id.et_alipy_name, "field 'etAlipyName'", EditText
                .class);
        target.etWithMoney = Utils.findRequiredViewAsType(source, R.id.et_with_money, "field 'etWithMoney'", EditText
                .class);
        target.tvAllBalance = Utils.findRequiredViewAsType(source, R.id.tv_all_balance, "field 'tvAllBalance'", TextView
                .class);
        target.tvWithdrawalsAll = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_all, "field " +
                "'tvWithdrawalsAll'", TextView.class);
        target.llBtnWithdrawals = Utils.findRequiredViewAsType(source, R.id.ll_btn_withdrawals, "field " +
                "'llBtnWithdrawals'", LinearLayout.class);
        target.ivSetAlipay = Utils.findRequiredViewAsType(source, R.id.iv_set_alipay, "field 'ivSetAlipay'", ImageView
                .class);
        target.ivSetWx = Utils.findRequiredViewAsType(source, R.id.iv_set_wx, "field 'ivSetWx'", ImageView.class);
        target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        target.tvBtnWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_btn_withdraw, "field 'tvBtnWithdraw'",
                TextView.class);
        target.tvAcount = Utils.findRequiredViewAsType(source, R.id.tv_acount, "field 'tvAcount'", TextView.class);
        target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_Service_Charge, "field 'tvServiceCharge'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws because target is already null; @CallSuper requires overriding
        // subclasses to call this method.
        WithdrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.withdrawToolbar = null;
        target.etAlipayAccount = null;
        target.etAlipyName = null;
        target.etWithMoney = null;
        target.tvAllBalance = null;
        target.tvWithdrawalsAll = null;
        target.llBtnWithdrawals = null;
        target.ivSetAlipay = null;
        target.ivSetWx = null;
        target.tvWithdraw = null;
        target.tvBtnWithdraw = null;
        target.tvAcount = null;
        target.tvServiceCharge = null;
    }
}
