/*
 * Two-method listener: one receives a LoginBean, the other a message string.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.LoginBean;

public interface LoginListener {
    void LoginData(LoginBean bean);
    void Error(String msg);
}
