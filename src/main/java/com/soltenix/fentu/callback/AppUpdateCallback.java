/*
 * Single-method interface through which an UpdataBean is handed to its implementer.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.UpdataBean;

public interface AppUpdateCallback {
    void setUpAppData(UpdataBean bean);
}
