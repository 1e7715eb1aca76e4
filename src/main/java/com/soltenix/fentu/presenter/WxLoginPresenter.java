/*
 * Logs in with a WeChat code for a LoginListener view. loginByWx passes the code to WxLoginModel,
 * and then either a LoginBean arrives through addWxLogin or an error message arrives through
 * error. Each is forwarded to the view's LoginData or Error.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.WxLoginModel;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.callback.LoginListener;

public class WxLoginPresenter implements BaseDateBridge.WxLoginResult {

    private LoginListener view;
    private WxLoginModel model;

    public WxLoginPresenter(LoginListener view) {
        this.view = view;
        this.model = new WxLoginModel();
    }

    public void loginByWx(String code) {
        model.getWxLoginNetWork(code, this);
    }

    @Override
    public void addWxLogin(LoginBean data) {
        view.LoginData(data);
    }

    @Override
    public void error(String errorMsg) {
        view.Error(errorMsg);
    }
}
