/*
 * Updates and loads the user's profile through the request layer and reports back through
 * ChangeUserInfoBack. changeUserInfo needs a logged-in user and uses that user's stored token,
 * while getUserInfo takes the token as an argument.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.userInfo;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;

public class PersonalModel  implements BaseModel.ChangeUserInfData {
    @Override
    public void changeUserInfo(final userInfo info, final BaseDateBridge.ChangeUserInfoBack changeUserBack) {

        // Without a login there is no token to send, so the method returns here and the callback
        // is never called.
        if(!MyApplication.isLogin()){
            return;
        }
        ApiRequests.updateUserInfoRequest(MyApplication.getUserInfo().getData().getToken(), info, new ApiCallback<ChangeUserInfo>() {
            @Override
            public void onError(Throwable e) {
                changeUserBack.isUserChangeBack(1);//失败
            }
            @Override
            public void onNext(ChangeUserInfo result) {
                // A null result produces no callback at all, unlike a request error, which reports
                // 1.
                if(result !=null){
                    if(result.getErrcode() == 0) {//更新成功
                        changeUserBack.isUserChangeBack(0 );
                    } else {
                        changeUserBack.isUserChangeBack (1);
                    }
                }
            }
        });
    }

    @Override
    public void getUserInfo(String token, BaseDateBridge.ChangeUserInfoBack getUser) {
        ApiRequests.loadUserInfo(token, new ApiCallback<userInfo>() {
            // An error reaches getUser as a null user.
            @Override
            public void onError(Throwable e) {
                getUser.getUserInfo(null);
            }
            @Override
            public void onNext(userInfo user) {
                getUser.getUserInfo(user);
            }
        });
    }

}
