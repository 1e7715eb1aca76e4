package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.userInfo;

/**
 * Delivers a userInfo object and a separate integer result code.
 */
public interface UserInfoCallback {
    void getUserInfo(userInfo bean);
    void ChangeResultCode(int code);
}
