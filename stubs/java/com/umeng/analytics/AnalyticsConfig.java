/* Stand-in for Umeng analytics 6.1 (com.umeng.analytics:analytics). The real jar is served, but it sends
 * data to Umeng's hosts, which no run may reach. getChannel reads the UMENG_CHANNEL meta-data as the
 * real one does, "official" when the manifest has none. */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the own package is always known
        }
        return "official";
    }
}
