/* Stand-in for Tencent Bugly crashreport_upgrade 1.3 (a crash-report and hot-fix host that no run may
 * reach): init does nothing. */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
