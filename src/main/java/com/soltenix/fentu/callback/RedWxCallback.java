/*
 * Two-method interface receiving a RedWXDetailBean and a redPacket object.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.RedWXDetailBean;
import com.soltenix.fentu.bean.redPacket;

public interface RedWxCallback {
    void getRedDetail(RedWXDetailBean bean);
    void getRedWxData(redPacket packet);
}
