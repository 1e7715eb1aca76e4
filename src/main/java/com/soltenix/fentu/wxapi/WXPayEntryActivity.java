/*
 * Receives the WeChat Pay result and rebroadcasts its errCode, then closes at once.
 */
package com.soltenix.fentu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltenix.fentu.Application.PayConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat Pay's result and passes its errCode on as a broadcast (0 = paid).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This hands the launching intent to the WeChat SDK, which calls back onReq or onResp.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are ignored; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The raw errCode goes out: 0 means paid, and other values, such as the user cancelling,
        // are passed on unchanged for the receiver to interpret.
        sendBroadcast(new Intent(PayConstants.wechatPayName).putExtra("WeiXinPay", resp.errCode));
        finish();
    }
}
