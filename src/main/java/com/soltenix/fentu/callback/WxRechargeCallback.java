/*
 * Receives either an int code with a message or a WxRechargeBean result.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.WxRechargeBean;

public interface WxRechargeCallback {
    void getWithDrawCode(int code,String msg);
    void getWxRechargeResult(WxRechargeBean bean);
}
