/*
 * Relays phone-binding work between a BindCallback view and a BindPhoneMode model. Each request
 * goes to the model with this presenter as the callback, and the model's results come back through
 * the two bridge methods, which hand them on to the view unchanged.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.BindPhoneMode;
import com.soltenix.fentu.bean.RequestAuthCodeBean;
import com.soltenix.fentu.callback.BindCallback;

public class BindPhonePresenter implements BaseDateBridge.getBindResult {

    private BindCallback view;
    private BindPhoneMode model;

    public BindPhonePresenter(BindCallback view) {
        this.view = view;
        this.model = new BindPhoneMode();
    }

    public void requestAuthCode(String phone) {
        model.requestAuthCode(phone, this);
    }

    public void requestBindPhone(String bizId, String code, String phone) {
        // The model takes the phone first, so its argument order differs from this method's.
        model.getBindData(phone, bizId, code, this);
    }

    /**
     * The integer bind result is passed to the view's BingResult as is, with no mapping or check.
     */
    @Override
    public void getBindPhoneResult(int result) {
        view.BingResult(result);
    }

    @Override
    public void requestCodeCallback(RequestAuthCodeBean authCodeCallback) {
        view.requestCodeCallback(authCodeCallback);
    }
}
