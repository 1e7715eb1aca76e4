/*
 * Loads paged red-packet detail for a RedDetailCallback view from RedPacketDetailModel. The
 * RedDetailBean comes back through getRedDetail.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.RedPacketDetailModel;
import com.soltenix.fentu.bean.RedDetailBean;
import com.soltenix.fentu.callback.RedDetailCallback;

public class RedPacketDetailPresenter implements BaseDateBridge.getRedDetailData {

    private RedDetailCallback view;
    private RedPacketDetailModel model;

    public RedPacketDetailPresenter(RedDetailCallback view) {
        this.view = view;
        this.model = new RedPacketDetailModel();
    }

    public void loadRedPacketDetail(int type, int page) {
        // Without a login nothing is requested and the view is never called back. With one, the
        // stored token goes to the model together with type and page as given.
        if (MyApplication.isLogin()) {
            String token = MyApplication.getUserInfo().getData().getToken();
            model.getRedPacketDetail(token, type, page, this);
        }
    }

    @Override
    public void getRedDetail(RedDetailBean redDetail) {
        view.getRedPacketDetail(redDetail);
    }
}
