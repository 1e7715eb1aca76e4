/*
 * Loads help information for a HelpCallback view. loadHelpData asks HelpInfoModel, with this
 * presenter as the callback, and the model's HelpInfo result comes back through HelpInfoData,
 * which passes it to the view's getHelpData.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.HelpInfoModel;
import com.soltenix.fentu.bean.HelpInfo;
import com.soltenix.fentu.callback.HelpCallback;

public class HelpInfoPresenter implements BaseDateBridge.getHelpData {

    private HelpCallback view;
    private HelpInfoModel model;

    public HelpInfoPresenter(HelpCallback view) {
        this.view = view;
        this.model = new HelpInfoModel();
    }

    @Override
    public void HelpInfoData(HelpInfo infoData) {
        view.getHelpData(infoData);
    }

    public void loadHelpData() {
        model.getHelpInfo(this);
    }
}
