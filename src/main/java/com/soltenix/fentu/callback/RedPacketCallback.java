/*
 * Three-method interface receiving a RedSquareBean, a RedBannerBean and a GetRedPacketBean, whose
 * data carries a float amount.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.GetRedPacketBean;
import com.soltenix.fentu.bean.RedBannerBean;
import com.soltenix.fentu.bean.RedSquareBean;

public interface RedPacketCallback {
    void getSquareData(RedSquareBean bean);
    void getBanner(RedBannerBean bean);
    void getRedPacketResult(GetRedPacketBean bean);
}
