package com.soltenix.fentu.Model;

import android.util.Log;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.WithDetailBean;
import com.soltenix.fentu.api.ApiRequests;
import com.soltenix.fentu.api.ApiCallback;

public class WithDrawDetailModel implements BaseModel.setWithDetail {

    private static final String TAG = "WithDrawDetailModel";
    /**
     * The latest request. A newer one (a refresh) unsubscribes it, so its late answer is not taken
     * for the newer page.
     */
    private ApiCallback<WithDetailBean> request;

    @Override
    public void getWitDetailData(int pageNum, final BaseDateBridge.getWithDetail getWithDetail) {
        if (MyApplication.isLogin()) {
            final String token = MyApplication.getUserInfo().getData().getToken();
            if (request != null) request.unsubscribe();
            ApiRequests.loadTransferRecords(token, pageNum, request = new ApiCallback<WithDetailBean>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.i(TAG, e.toString());
                    // Reported like RedPacketDetailModel does, so the screen ends its refresh or page load.
                    WithDetailBean withDetailBean = new WithDetailBean();
                    withDetailBean.setErrcode(10000);//网络请求失败
                    getWithDetail.getWDetail(withDetailBean);
                }

                @Override
                public void onNext(WithDetailBean with) {
                    getWithDetail.getWDetail(with);
                }
            });
        }
    }
}
