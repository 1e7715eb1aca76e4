package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.SetModel;
import com.soltenix.fentu.bean.UpdataBean;
import com.soltenix.fentu.callback.AppUpdateCallback;

public class SetPresenter implements BaseDateBridge.getSetData {
    private SetModel model;
    private AppUpdateCallback view;

    public SetPresenter(AppUpdateCallback view) {
        this.model = new SetModel();
        this.view = view;
    }

    /**
     * This is a similar version and channel request to MainPresenter's, but the result goes to
     * setUpAppData.
     */
    public void requestAppUpdate(String version, String channel) {
        model.setUpApp(version, channel, this);
    }

    @Override
    public void getUpdata(UpdataBean upData) {
        view.setUpAppData(upData);
    }
}
