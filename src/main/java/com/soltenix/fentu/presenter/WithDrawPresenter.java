/*
 * Submits withdrawals for a WxRechargeCallback view through WithDrawModel by two routes that take
 * the same dissaving data. Results return either as a code with a message through getResult or as
 * a WxRechargeBean through getWXResult, and are passed to the view unchanged.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.WithDrawModel;
import com.soltenix.fentu.bean.WxRechargeBean;
import com.soltenix.fentu.bean.dissaving;
import com.soltenix.fentu.callback.WxRechargeCallback;

public class WithDrawPresenter implements BaseDateBridge.getWithResultCode {

    private WxRechargeCallback view;
    private WithDrawModel model;

    public WithDrawPresenter(WxRechargeCallback view) {
        this.view = view;
        this.model = new WithDrawModel();
    }

    public void withDraw(dissaving data) {
        model.setWithDrawdata(data, this);
    }

    public void wxWithDraw(dissaving data) {
        model.setWxData(data, this);
    }

    @Override
    public void getResult(int resultCode, String message) {
        view.getWithDrawCode(resultCode, message);
    }

    @Override
    public void getWXResult(WxRechargeBean wxResult) {
        view.getWxRechargeResult(wxResult);
    }
}
