/*
 * Sends the phone and password to the login request and hands the parsed LoginBean to the caller's
 * callback.
 */
package com.soltenix.fentu.Model;

import android.content.Context;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;

/**
 * Phone and password login. A failed request reaches loginResult as null.
 */
public class LoginModel implements BaseModel.setLoginData {
    private static final String TAG = "LoginModel";


    @Override
    public void getLoginData(Context context, String phone, String password, final BaseDateBridge.getLoginResult loginResult) {
        MyApplication.getRegistrationID();
        ApiRequests.phoneLoginRequest(phone, password, new ApiCallback<LoginBean>() {
            @Override
            public void onError(Throwable e) {
                // A null result tells the screen the request failed.
                super.onError(e);
                loginResult.getLoginResult(null);
            }

            @Override
            public void onNext(LoginBean loginBean) {
                 // The bean is passed on as received; checking its error code is left to the
                 // callback.
                 loginResult.getLoginResult(loginBean);
            }
        });
    }

}
