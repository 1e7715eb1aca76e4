/*
 * Fetches and updates the signed-in user's profile for a ResultCodeListener view through
 * PersonalModel, with this presenter as the model's callback. Profile data returns through
 * getUserInfo, and update outcomes return through isUserChangeBack as an integer code.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.PersonalModel;
import com.soltenix.fentu.bean.userInfo;
import com.soltenix.fentu.callback.UserInfoCallback;
import com.soltenix.fentu.listener.ResultCodeListener;

public class PersonalPresenter implements BaseDateBridge.ChangeUserInfoBack {

    private PersonalModel model;
    private ResultCodeListener view;

    public PersonalPresenter(ResultCodeListener view) {
        this.view = view;
        this.model = new PersonalModel();
    }

    /**
     * When no user is logged in this does nothing, so the view gets no callback. Otherwise the
     * stored login token identifies the user to the model.
     */
    public void requestUserInfo() {
        if (MyApplication.isLogin()) {
            String token = MyApplication.getUserInfo().getData().getToken();
            model.getUserInfo(token, this);
        }
    }

    public void changeUserInfo(userInfo info) {
        model.changeUserInfo(info, this);
    }

    /**
     * The same update from the flat form the older screens keep.
     */
    public void updateUserInfo(userInfo flat) {
        // Builds a fresh nested userInfo and copies only user name, avatar, birthday and sex from
        // the flat object. Any other field of the new DataBean keeps its default.
        userInfo info = new userInfo();
        info.setData(new userInfo.DataBean());
        info.getData().setUser_name(flat.getUserName());
        info.getData().setAvatar(flat.getAvatar());
        info.getData().setBirthday(flat.getBirthday());
        info.getData().setSex(flat.getSex());
        changeUserInfo(info);
    }

    @Override
    public void getUserInfo(userInfo info) {
        // only UserInfoCallback screens ask for the user
        ((UserInfoCallback) view).getUserInfo(info);
    }

    @Override
    public void isUserChangeBack(int retCode) {
        view.ChangeResultCode(retCode);
    }
}
