/*
 * Single-method interface passing a LoginBean to its implementer through setLoginResult.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.LoginBean;

public interface LoginResultListener {
    void setLoginResult(LoginBean bean);
}
