/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, billing through the Alipay app, which cannot
 * be had). It answers UNPAID (resultStatus 6001, cancelled by the user). Only test code may set
 * testHook; when it returns true the answer is paid (resultStatus 9000). No app code sets it. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public interface PayHook {
        boolean pay(String orderInfo);
    }

    public static volatile PayHook testHook;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        PayHook hook = testHook;
        boolean paid = hook != null && hook.pay(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}
