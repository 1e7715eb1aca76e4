/*
 * Single-method interface handing an UpdataBean to the implementer of shouldUpDate.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.UpdataBean;

public interface UpdateCallback {
    void shouldUpDate(UpdataBean bean);
}
