package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.PersonalModel;
import com.soltenix.fentu.bean.userInfo;
import com.soltenix.fentu.callback.UserInfoCallback;

public class PersonalPresenter implements BaseDateBridge.ChangeUserInfoBack {

    private PersonalModel model;
    private UserInfoCallback view;

    public PersonalPresenter(UserInfoCallback view) {
        this.view = view;
        this.model = new PersonalModel();
    }

    public void requestUserInfo() {
        // When the user is logged out, nothing is sent and the view gets no callback at all.
        if (MyApplication.isLogin()) {
            // The token is read from stored login data, so getUserInfo must hold data whenever
            // isLogin is true.
            String token = MyApplication.getUserInfo().getData().getToken();
            model.getUserInfo(token, this);
        }
    }

    /**
     * There is no login check here, unlike requestUserInfo.
     */
    public void changeUserInfo(userInfo info) {
        model.changeUserInfo(info, this);
    }

    @Override
    public void getUserInfo(userInfo info) {
        view.getUserInfo(info);
    }

    @Override
    public void isUserChangeBack(int retCode) {
        view.ChangeResultCode(retCode);
    }
}
