/*
 * Single-method interface handing a WithDetailBean to its implementer.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.WithDetailBean;

public interface WithDrawCallback {
    void getWithDrawList(WithDetailBean bean);
}
