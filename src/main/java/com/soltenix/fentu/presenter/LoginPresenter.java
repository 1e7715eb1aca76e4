/*
 * Carries a username and password login from a LoginResultListener view to LoginModel. The model's
 * LoginBean comes back through getLoginResult and goes to the view.
 */
package com.soltenix.fentu.presenter;

import android.content.Context;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.LoginModel;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.callback.LoginResultListener;

public class LoginPresenter implements BaseDateBridge.getLoginResult {
    private LoginResultListener view;
    private LoginModel model;

    public LoginPresenter(LoginResultListener view) {
        this.view = view;
        this.model = new LoginModel();
    }

    /**
     * The Context is handed to the model untouched, and this presenter becomes the callback for
     * the result.
     */
    public void login(Context context, String user, String pass) {
        model.getLoginData(context, user, pass, this);
    }

    @Override
    public void getLoginResult(LoginBean loginBean) {
        view.setLoginResult(loginBean);
    }
}
