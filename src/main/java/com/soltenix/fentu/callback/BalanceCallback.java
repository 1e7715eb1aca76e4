package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.bean.CreateRedResult;
import com.soltenix.fentu.bean.UpDataRedShareBean;

/**
 * Delivers the balance, a money comparison, creation results and share detail updates.
 */
public interface BalanceCallback {
    void getBalanceData(AccountBean bean);
    /**
     * The float carries the missing amount together with the short-of-balance flag.
     */
    void compareMoney(boolean isShort,float shortfall);
    void isCreateRedPacket(boolean isCreate,CreateRedResult result);
    void isUpdataRedDetail(UpDataRedShareBean bean);
}
