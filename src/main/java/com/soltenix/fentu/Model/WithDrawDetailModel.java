package com.soltenix.fentu.Model;

import android.util.Log;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.WithDetailBean;
import com.soltenix.fentu.api.ApiRequests;
import com.soltenix.fentu.api.ApiCallback;

public class WithDrawDetailModel implements BaseModel.setWithDetail {

    private static final String TAG = "WithDrawDetailModel";

    @Override
    public void getWitDetailData(int pageNum, final BaseDateBridge.getWithDetail getWithDetail) {
        if (MyApplication.isLogin()) {
            final String token = MyApplication.getUserInfo().getData().getToken();
            ApiRequests.loadTransferRecords(token, pageNum, new ApiCallback<WithDetailBean>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.i(TAG, e.toString());
                }

                @Override
                public void onNext(WithDetailBean with) {
                    getWithDetail.getWDetail(with);
                }
            });
        }
    }
}
