package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.MainModel;
import com.soltenix.fentu.bean.UpdataBean;
import com.soltenix.fentu.callback.UpdateCallback;

public class MainPresenter implements BaseDateBridge.MainLogicface {

    private MainModel model;
    private UpdateCallback view;

    public MainPresenter(UpdateCallback view) {
        this.view = view;
        this.model = new MainModel();
    }

    /**
     * Sends the version and channel. The model's answer reaches the view as an UpdataBean
     * through isShouldUpDate.
     */
    public void requestUpdate(String version, String channel) {
        model.getUpDate(version, channel, this);
    }

    @Override
    public void isShouldUpDate(UpdataBean bean) {
        view.shouldUpDate(bean);
    }
}
