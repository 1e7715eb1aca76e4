/*
 * Sends the version and channel to the same version request that MainModel uses, and passes the
 * UpdataBean to the getSetData callback. A request error only reaches the base ApiCallback
 * handling, and the callback is not called.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.bean.UpdataBean;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;

public class SetModel  implements BaseModel.setData {
    @Override
    public void setUpApp(String version, String channel,  final BaseDateBridge.getSetData setData) {
        ApiRequests.loadAndroidVersion(version, channel, new ApiCallback<UpdataBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(UpdataBean updataBean) {
                setData.getUpdata(updataBean);
            }
        });
    }

}
