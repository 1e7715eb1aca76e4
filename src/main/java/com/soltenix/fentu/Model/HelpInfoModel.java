/*
 * Loads the help content and passes the parsed HelpInfo to the caller's getHelpData callback. On a
 * request error only the base ApiCallback handling runs, so the callback is not called at all.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.bean.HelpInfo;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;

public class HelpInfoModel implements BaseModel.getHelpInfodata {
   private static final String TAG = "HelpInfoModel";
    @Override
    public void getHelpInfo( final BaseDateBridge.getHelpData helpData) {
        ApiRequests.loadHelpInfo(new ApiCallback<HelpInfo>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            @Override
            public void onNext(HelpInfo data) {
                helpData.HelpInfoData(data);
            }
        });
    }
}
