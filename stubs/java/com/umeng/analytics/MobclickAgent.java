/* Stand-in for Umeng analytics 6.1 (com.umeng.analytics:analytics). The real jar is served, but it sends
 * data to Umeng's hosts, which no run may reach, so this records nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
