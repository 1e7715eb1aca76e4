package com.soltenix.fentu.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.soltenix.fentu.bean.WeChatPayBean;
import com.soltenix.fentu.wechat.WeChatApi;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

/**
 * Starts a payment. Channel 6 = Alipay (payload: the order string), channel 9 = WeChat Pay
 * (payload: WeChatPayBean.DataBean as JSON).
 */
public class PayManager {
    private static final int ALIPAY = 6;
    private static final int WECHAT_PAY = 9;

    /**
     * Alipay reports on a background thread: 1 when paid ("9000"), else 0 with Alipay's memo.
     * WeChat Pay reports 1 once the request has gone out (its result comes back as the
     * PayConstants.wechatPayName broadcast), or 0 when it could not be sent.
     */
    public void pay(int channel, final String payload, final Activity activity, final PayCallback callback) {
        if (channel == ALIPAY) {
            new Thread() {
                @Override
                public void run() {
                    Map<String, String> result = new PayTask(activity).payV2(payload, true);
                    callback.postExec("9000".equals(result.get("resultStatus")) ? 1 : 0, result.get("memo"));
                }
            }.start();
        } else if (channel == WECHAT_PAY) {
            WeChatPayBean.DataBean data = JsonUtil.fromJson(payload, WeChatPayBean.DataBean.class);
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.packageValue = data.getPackageValue();
            req.sign = data.getSign();
            if (WeChatApi.getApi() == null) {
                WeChatApi.register(activity);
            }
            if (WeChatApi.getApi().sendReq(req)) {
                callback.postExec(1, "");
            } else {
                callback.postExec(0, "未安装微信");
            }
        }
    }
}
