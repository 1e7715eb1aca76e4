/*
 * Loads the signed-in user's account and hands it to the caller's bridge. No request is sent, and
 * no callback is made, unless the user is logged in and has user data.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.api.ApiRequests;
import com.soltenix.fentu.api.ApiCallback;

public class WalletModel implements BaseModel.getMyBalance {

    private static final String TAG = "WalletModel";
    String objectId;

    /**
     * A network error is reported as a new AccountBean with errcode 1, so the bridge reads success
     * from errcode in every case.
     */
    @Override
    public void getBalance(final BaseDateBridge.getMyBalance balanceData) {
        if (MyApplication.isLogin() && MyApplication.getUserInfo().getData() != null) {
            ApiRequests.loadAccount(MyApplication.getUserInfo().getData().getToken(), new ApiCallback<AccountBean>() {
                @Override
                public void onError(Throwable e) {
                    AccountBean accountBean = new AccountBean();
                    accountBean.setErrcode(1);
                    balanceData.getBalance(accountBean);
                }

                @Override
                public void onNext(AccountBean accountBean) {
                    balanceData.getBalance(accountBean);
                }
            });
        }

    }

    @Override
    public void getWalletShare(BaseDateBridge.getMyBalance balance) {
    }
}
