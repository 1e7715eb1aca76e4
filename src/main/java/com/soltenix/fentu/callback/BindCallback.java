/*
 * Lets an implementer receive a RequestAuthCodeBean, and an int code through BingResult.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.RequestAuthCodeBean;

public interface BindCallback {
    void requestCodeCallback(RequestAuthCodeBean bean);
    void BingResult(int code);
}
