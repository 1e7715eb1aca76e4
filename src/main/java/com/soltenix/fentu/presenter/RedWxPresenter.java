/*
 * Loads red-packet data for a RedWxCallback view. loadRedWx sends the packet id and page number to
 * RedWxModel, and the presenter forwards either of two answers, a RedWXDetailBean through
 * getRedDetail or a redPacket through getRedWxData, to the view method of the same name.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.RedWxModel;
import com.soltenix.fentu.bean.RedWXDetailBean;
import com.soltenix.fentu.bean.redPacket;
import com.soltenix.fentu.callback.RedWxCallback;

public class RedWxPresenter implements BaseDateBridge.getRedWxData {

    private RedWxCallback view;
    private RedWxModel model;

    public RedWxPresenter(RedWxCallback view) {
        this.view = view;
        this.model = new RedWxModel();
    }

    public void loadRedWx(String redPacketId, int pageNo) {
        model.getRedWxdata(redPacketId, pageNo, this);
    }

    @Override
    public void getRedDetail(RedWXDetailBean detailBean) {
        view.getRedDetail(detailBean);
    }

    @Override
    public void getRedWxData(redPacket data) {
        view.getRedWxData(data);
    }
}
