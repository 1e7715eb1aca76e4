/*
 * Asks the server about the Android version for the given version and channel, and passes the
 * UpdataBean to MainLogicface.isShouldUpDate. A request error reaches only the base ApiCallback
 * handling, and the callback is not called.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.bean.UpdataBean;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;

public class MainModel implements BaseModel.setMainDate {
    private static final String TAG = "MainModel";

    @Override
    public void getUpDate(String version, String channel, final BaseDateBridge.MainLogicface MainLogicface) {
        ApiRequests.loadAndroidVersion(version, channel, new ApiCallback<UpdataBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            @Override
            public void onNext(UpdataBean updataBean) {
                super.onNext(updataBean);
                MainLogicface.isShouldUpDate(updataBean);
            }
        });
    }

}
