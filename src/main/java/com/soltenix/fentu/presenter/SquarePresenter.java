/*
 * Feeds a RedPacketCallback view with the banner, the paged square list and the result of grabbing
 * a single packet. These are three independent requests to SquareModel, each with this presenter
 * as the callback. Their results arrive through three matching bridge methods and go to the view
 * unchanged.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.SquareModel;
import com.soltenix.fentu.bean.GetRedPacketBean;
import com.soltenix.fentu.bean.RedBannerBean;
import com.soltenix.fentu.bean.RedSquareBean;
import com.soltenix.fentu.callback.RedPacketCallback;

public class SquarePresenter implements BaseDateBridge.getSquareData {

    private RedPacketCallback view;
    private SquareModel model;

    public SquarePresenter(RedPacketCallback view) {
        this.view = view;
        this.model = new SquareModel();
    }

    public void loadBanner() {
        model.getBanner(this);
    }

    public void loadSquareItems(int pageNo) {
        model.getSquareItemData(pageNo, this);
    }

    /**
     * Takes a red packet id, and the outcome returns as a GetRedPacketBean through
     * getRedPacketResult.
     */
    public void requestRedPacket(String redPacketId) {
        model.getRedPacketResult(redPacketId, this);
    }

    @Override
    public void getRedPacketResult(GetRedPacketBean redPacketBean) {
        view.getRedPacketResult(redPacketBean);
    }

    @Override
    public void getSquareListData(RedSquareBean data) {
        view.getSquareData(data);
    }

    @Override
    public void getSquarebanner(RedBannerBean banner) {
        view.getBanner(banner);
    }
}
