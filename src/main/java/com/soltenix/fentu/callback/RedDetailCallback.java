/*
 * Single-method interface that hands a RedDetailBean to its implementer.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.RedDetailBean;

public interface RedDetailCallback {
    void getRedPacketDetail(RedDetailBean bean);
}
