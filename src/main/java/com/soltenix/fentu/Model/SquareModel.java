/*
 * Supplies the square's data: it grabs a packet, loads the banner and loads one page of the shared
 * packet list. Each uses its own request, whose result goes to the matching method of one
 * getSquareData callback. Every error only reaches the base ApiCallback handling, so the caller
 * gets no callback on failure.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.GetRedPacketBean;
import com.soltenix.fentu.bean.RedBannerBean;
import com.soltenix.fentu.bean.RedSquareBean;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;

public class SquareModel implements BaseModel.setSquareData {
    @Override
    public void getRedPacketResult(String redPacketId, final BaseDateBridge.getSquareData resultData) {
        // Reads the session token from the logged-in user, so this must only be called after
        // login.
        ApiRequests.grabRedPacketRequest(MyApplication.getUserInfo().getData().getToken(), redPacketId, 2, new ApiCallback<GetRedPacketBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(GetRedPacketBean getRedPacketBean) {
                super.onNext(getRedPacketBean);
                resultData.getRedPacketResult(getRedPacketBean);
            }
        });
    }
    @Override
    public void getBanner(final BaseDateBridge.getSquareData getbanner) {
        ApiRequests.loadRedPacketBanner(new ApiCallback<RedBannerBean>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(RedBannerBean redBean) {
                // A null bean is dropped rather than passed on, so the callback only sees non-null
                // data; the list request below does the same.
                if(redBean != null){
                    getbanner.getSquarebanner(redBean);
                }
            }

        });
    }

    @Override
    public void getSquareItemData(int  page, final BaseDateBridge.getSquareData getSquareData) {
        ApiRequests.loadRedPacketShareList(page, new ApiCallback<RedSquareBean>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(RedSquareBean redSquareBean) {
                if(redSquareBean != null){
                    getSquareData.getSquareListData(redSquareBean);//设置列表的内容
                }
            }
        });
    }
}
