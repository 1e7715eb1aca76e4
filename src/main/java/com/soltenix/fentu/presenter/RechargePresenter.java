/*
 * Starts a recharge through Alipay or WeChat Pay for a RechargeCallback view, handing the amount
 * string and the Activity to RechargeModel with this presenter as the callback. Results come back
 * as an integer state and as a WeChat order id, and each goes straight to the view.
 */
package com.soltenix.fentu.presenter;

import android.app.Activity;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.RechargeModel;
import com.soltenix.fentu.callback.RechargeCallback;

public class RechargePresenter implements BaseDateBridge.rechargeData {
    private RechargeCallback view;
    private RechargeModel model;

    public RechargePresenter(RechargeCallback view) {
        this.view = view;
        this.model = new RechargeModel();
    }

    public void payByAlipay(String money, Activity activity) {
        model.getAlipyData(money, activity, this);
    }

    public void payByWeChat(String money, Activity activity) {
        model.getWeChatData(money, activity, this);
    }

    @Override
    public void getRechargeResult(int code) {
        view.getRechargeState(code);
    }

    @Override
    public void getWxPayOrderId(String orderId) {
        view.getWeChatPayId(orderId);
    }
}
