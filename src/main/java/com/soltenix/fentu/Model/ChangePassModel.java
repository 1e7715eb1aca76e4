/*
 * Sends the password change for the given token, with the old and new password, and reports a
 * BasicBean to the callback. On success this is the server's bean; when the request fails it is a
 * local one with errcode 1.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.bean.BasicBean;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;

public class ChangePassModel implements BaseModel.getChangePass {
    @Override
    public void ChangePassResult(String token, String password, String newPassword, final BaseDateBridge.changePass changePass) {
        ApiRequests.resetPasswordRequest(token, password, newPassword, new ApiCallback<BasicBean>(){
            @Override
            public void onError(Throwable e) {
                BasicBean bean = new BasicBean();
                bean.setErrcode(1);
                changePass.getChangePassResult( bean);
            }

            @Override
            public void onNext(BasicBean bean) {
                changePass.getChangePassResult( bean);
            }
        });
    }
}
