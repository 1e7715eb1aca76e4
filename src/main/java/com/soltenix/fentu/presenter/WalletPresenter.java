/*
 * Loads a WalletCallback view's balance and its list of userShare records from WalletModel in two
 * separate requests, each naming this presenter as the callback. The AccountBean comes back
 * through getBalance and the list through getWalletShareList, and both go to the view unchanged.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.WalletModel;
import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.bean.userShare;
import com.soltenix.fentu.callback.WalletCallback;

import java.util.List;

public class WalletPresenter implements BaseDateBridge.getMyBalance {

    private WalletModel model;
    private WalletCallback view;

    public WalletPresenter(WalletCallback view) {
        this.view = view;
        this.model = new WalletModel();
    }

    public void loadBalance() {
        model.getBalance(this);
    }

    public void loadWalletShare() {
        model.getWalletShare(this);
    }

    @Override
    public void getBalance(AccountBean balance) {
        view.getMybalance(balance);
    }

    @Override
    public void getWalletShareList(List<userShare> list) {
        view.getWalletShareList(list);
    }
}
