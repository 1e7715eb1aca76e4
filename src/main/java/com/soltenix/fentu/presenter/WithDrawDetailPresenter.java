/*
 * Pages through withdrawal records for a WithDrawCallback view. loadWithDrawDetail sends the page
 * number to WithDrawDetailModel, and the resulting WithDetailBean comes back through getWDetail to
 * the view's getWithDrawList.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.Model.BaseDateBridge;
import com.soltenix.fentu.Model.WithDrawDetailModel;
import com.soltenix.fentu.bean.WithDetailBean;
import com.soltenix.fentu.callback.WithDrawCallback;

public class WithDrawDetailPresenter implements BaseDateBridge.getWithDetail {

    private WithDrawCallback view;
    private WithDrawDetailModel model;

    public WithDrawDetailPresenter(WithDrawCallback view) {
        this.view = view;
        this.model = new WithDrawDetailModel();
    }

    /**
     * The page number is passed on as given, with no range check.
     */
    public void loadWithDrawDetail(int pageNo) {
        model.getWitDetailData(pageNo, this);
    }

    @Override
    public void getWDetail(WithDetailBean detailBean) {
        view.getWithDrawList(detailBean);
    }
}
