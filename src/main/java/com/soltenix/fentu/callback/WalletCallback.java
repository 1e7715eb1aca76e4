/*
 * Two-method interface receiving a userShare list and an AccountBean with its account string.
 */
package com.soltenix.fentu.callback;

import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.bean.userShare;

import java.util.List;

public interface WalletCallback {
    void getWalletShareList(List<userShare> shareList);
    void getMybalance(AccountBean bean);

}
