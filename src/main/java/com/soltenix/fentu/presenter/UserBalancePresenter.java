/*
 * Serves a BalanceCallback view through one UserBalanceModel. The presenter implements four bridge
 * interfaces, so the same instance is the callback for sharing a packet, creating one, loading the
 * balance and a balance comparison. Each of these results is forwarded to its own view method.
 */
package com.soltenix.fentu.presenter;

import android.content.Context;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.UserBalanceModel;
import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.bean.CreateRedResult;
import com.soltenix.fentu.bean.HideShareBean;
import com.soltenix.fentu.bean.UpDataRedShareBean;
import com.soltenix.fentu.bean.createRedPacket;
import com.soltenix.fentu.callback.BalanceCallback;

public class UserBalancePresenter implements BaseDateBridge.UpDataRedResult, BaseDateBridge.UserBalance,
        BaseDateBridge.compareMoney, BaseDateBridge.isCreageRedPacket {
    private UserBalanceModel model;
    private BalanceCallback view;

    public UserBalancePresenter(BalanceCallback view) {
        this.view = view;
        this.model = new UserBalanceModel();
    }

    public void shareRedPacket(HideShareBean ShareData) {
        model.upDataRedShare(ShareData, this);
    }

    /**
     * The Context goes to the model with the packet data. Success comes back as a flag plus a
     * CreateRedResult through isCreateRedOk.
     */
    public void createRedPacket(createRedPacket data, Context context) {
        model.createRedPacket(data, context, this);
    }

    /**
     * The caller supplies the token here, unlike the presenters that read it from MyApplication,
     * and no login check is made.
     */
    public void loadUserBalance(String token) {
        model.getUserBalance(token, this);
    }

    /**
     * Passes the short-of-balance flag and the missing amount to the view together, unchanged.
     */
    @Override
    public void comPareRmb(boolean isShort, float shortfall) {
        view.compareMoney(isShort, shortfall);
    }

    @Override
    public void getUB(AccountBean balance) {
        view.getBalanceData(balance);
    }

    @Override
    public void isCreateRedOk(boolean isOk, CreateRedResult createResult) {
        view.isCreateRedPacket(isOk, createResult);
    }

    @Override
    public void upDataRedResult(UpDataRedShareBean redResult) {
        view.isUpdataRedDetail(redResult);
    }
}
