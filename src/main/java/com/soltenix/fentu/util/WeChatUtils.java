package com.soltenix.fentu.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.soltenix.fentu.Application.MyApplication;

/**
 * Login token, app version and installed-app checks for the WeChat and Alipay flows.
 */
public class WeChatUtils {

    /**
     * The logged-in user's token, or null when nobody is logged in.
     */
    public static String getToken(Context context) {
        if (MyApplication.getUserInfo() == null || MyApplication.getUserInfo().getData() == null) {
            return null;
        }
        return MyApplication.getUserInfo().getData().getToken();
    }

    /**
     * The installed version name (sent as the version of the update check), or null.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
