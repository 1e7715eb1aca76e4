/* Stand-in for JPush 3.x (cn.jiguang.sdk:jpush, not on Maven Central; a push service host that no run
 * may reach): no pushes arrive; init gives a fixed registration id made from the package name, and
 * setAlias keeps the alias and always succeeds (code 0) on the main thread. */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    private static String registrationId = "";
    /** The alias the app last set (not in JPush's API: lets tests see it). */
    public static String alias;

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        registrationId = "jpush" + Integer.toHexString(context.getPackageName().hashCode());
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }
}
