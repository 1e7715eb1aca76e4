/*
 * Loads one page of a red packet's claim list and, for a logged-in user, the packet's detail, as
 * two independent requests sent together. Their answers go to getRedWxData and getRedDetail on the
 * same callback in whichever order they arrive. Neither method is called on error.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.RedWXDetailBean;
import com.soltenix.fentu.bean.redPacket;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;

public class RedWxModel implements BaseModel.setRedPacketdata {

    private static final String TAG = "RedWxModel";

    @Override
    public void getRedWxdata(String redPacketId, int page, final BaseDateBridge.getRedWxData getRedWxData) {

        ApiRequests.loadRedPacketGetList(redPacketId, page, new ApiCallback<redPacket>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(redPacket packet) {
                // The callback is checked for null, so a null callback just discards the results.
                if(getRedWxData!=null  ){
                    getRedWxData.getRedWxData(packet);
                }
            }
        });
        // Without a login, only the list is requested.
        if( MyApplication.isLogin()){
            ApiRequests.loadRedPacketDetails(MyApplication.getUserInfo().getData().getToken(), redPacketId, new ApiCallback<RedWXDetailBean>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
                @Override
                public void onNext(RedWXDetailBean detail) {
                    if(getRedWxData!=null){
                        getRedWxData.getRedDetail(detail);
                    }
                }
            });
        }
    }
}
