/*
 * Extends ResultCodeListener, so implementers also owe its methods alongside getUserInfo and
 * ChangeResultCode.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.userInfo;
import com.soltenix.fentu.listener.ResultCodeListener;

public interface UserInfoCallback extends ResultCodeListener {
    void getUserInfo(userInfo bean);
    void ChangeResultCode(int code);
}
