/*
 * Exchanges a WeChat authorization code, together with the app's registration ID from
 * MyApplication, for a login through ApiRequests. Errcode 0 hands the LoginBean to addWxLogin. A
 * non-zero errcode sends the server's errstr to error(), and a network error sends the throwable's
 * message there.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.api.ApiRequests;
import com.soltenix.fentu.api.ApiCallback;

public class WxLoginModel implements BaseModel.WxLoginData {

    private String TAG = "WxLoginModel";

    @Override
    public void getWxLoginNetWork(String code, final BaseDateBridge.WxLoginResult wxLoginResult) {
        ApiRequests.wechatLoginRequest(code, MyApplication.getRegistrationID(), new ApiCallback<LoginBean>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                wxLoginResult.error(throwable.getMessage());
            }
            @Override
            public void onNext(LoginBean infoResult) {
                if (infoResult.getErrcode() == 0) {
                    wxLoginResult.addWxLogin(infoResult);
                } else {
                    wxLoginResult.error(infoResult.getErrstr());
                }
            }
        });
    }
}
