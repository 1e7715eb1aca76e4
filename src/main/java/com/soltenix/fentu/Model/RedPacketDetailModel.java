package com.soltenix.fentu.Model;

import com.soltenix.fentu.bean.RedDetailBean;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;

public class RedPacketDetailModel implements BaseModel.setRedPacketDetail {

    private static final String TAG = "RedPacketDetailModel";
    /**
     * The latest request. A newer one (another tab, a refresh) unsubscribes it, so its late answer
     * is not taken for the newer page.
     */
    private ApiCallback<RedDetailBean> request;

    @Override
    public void getRedPacketDetail(String token, int type, int page, final BaseDateBridge.getRedDetailData getRedDetailData) {
        if (request != null) request.unsubscribe();
        // The callback runs on both the success and the error path.
        ApiRequests.loadUserRedPackets(token, type, page, request = new ApiCallback<RedDetailBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RedDetailBean redDetailBean = new RedDetailBean();
                // A failure is reported as a bean with errcode 10000, and callers read that code
                // as failure.
                redDetailBean.setErrcode(10000);//网络请求失败
                getRedDetailData.getRedDetail(redDetailBean);
            }
            @Override
            public void onNext(RedDetailBean result) {
                getRedDetailData.getRedDetail(result);
            }
        });
    }

}
