/*
 * Requests a verification code for a phone and binds a phone to the signed-in account, reporting
 * both through one getBindResult callback. requestAuthCode needs no login, while getBindData
 * returns without calling back when no user is logged in.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.RequestAuthCodeBean;
import com.soltenix.fentu.bean.VerifyCodeBean;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;

public class BindPhoneMode implements BaseModel.setBindPhoneData {

    private static final String TAG = "BindPhoneMode";
    private String userID;

    @Override
    public void getBindData(String phone, String bizId, String code, BaseDateBridge.getBindResult getBindResult) {
        if(!MyApplication.isLogin()){
            return;
        }
        // Uses the stored session token, and sends the phone after biz id and code.
        ApiRequests.bindPhoneRequest(MyApplication.getUserInfo().getData().getToken(), bizId, code, phone, new ApiCallback<VerifyCodeBean>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getBindResult.getBindPhoneResult(1);
            }

            @Override
            public void onNext(VerifyCodeBean verifyCodeBean) {
                // Errcode 0 maps to 2 and 10000 maps to 3. Any other errcode maps to 1, the same
                // code a failed request gets, so the caller cannot tell these two cases apart.
                if(verifyCodeBean.getErrcode() == 0) {//绑定成功
                    getBindResult.getBindPhoneResult(2);
                }else if(verifyCodeBean.getErrcode() == 10000){
                    getBindResult.getBindPhoneResult(3);
                }  else{
                    getBindResult.getBindPhoneResult(1);
                }
            }
        });
    }

    @Override
    public void requestAuthCode(String phone, BaseDateBridge.getBindResult getBindResult) {
        // The phone is the only input; no session token is sent.
        ApiRequests.requestAuthCodeRequest(phone, new ApiCallback<RequestAuthCodeBean>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A null argument is how the caller learns that no code response arrived.
                getBindResult.requestCodeCallback(null);
            }
            @Override
            public void onNext(RequestAuthCodeBean requestAuthCodeBean) {
                super.onNext(requestAuthCodeBean);
                getBindResult.requestCodeCallback(requestAuthCodeBean);
            }
        });

    }

    @Override
    public void verifyAuthCode(String openid, String code, BaseDateBridge.getBindResult getBindResult) {

    }
}
