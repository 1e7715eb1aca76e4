/*
 * Delivers password-change results to a ChangeCallback view. They arrive as a BasicBean through
 * the BaseDateBridge.changePass callback.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.ChangePassModel;
import com.soltenix.fentu.bean.BasicBean;
import com.soltenix.fentu.callback.ChangeCallback;

public class ChangePassPresenter implements BaseDateBridge.changePass {

    private ChangePassModel model;
    private ChangeCallback view;

    public ChangePassPresenter(ChangeCallback view) {
        this.view = view;
        this.model = new ChangePassModel();
    }

    /**
     * The bean goes to the view as received, with no check of its contents.
     */
    @Override
    public void getChangePassResult(BasicBean bean) {
        view.getChangeResult(bean);
    }
}
