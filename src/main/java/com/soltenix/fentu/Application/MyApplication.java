/*
 * Sets up the process at start: the shared HTTP client, analytics, StrictMode, Bugly hot-fix and
 * upgrade handling, and JPush, then stores the JPush registration ID. Static fields hold state
 * that screens share: the application context, the login result, a lazily built flat user profile,
 * and images and text passed between screens. Setting the login clears the flat profile, so the
 * next read rebuilds it from the new login. A main-thread Handler retries setting the JPush alias
 * one minute after JPush answers with 6002.
 */
package com.soltenix.fentu.Application;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;
import com.soltenix.fentu.api.ApiClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.soltenix.fentu.bean.LoginBean;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.util.Set;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    public static Context context;
    private static String registrationID;
    /**
     * null means logged out; isLogin tests only this field.
     */
    public static LoginBean userInfo;
    /**
     * Cached flat copy of the login, cleared by setUserInfo and rebuilt on demand by
     * getMyUserInfo.
     */
    private static com.soltenix.fentu.bean.userInfo myUserInfo;
    private static java.util.List<android.graphics.Bitmap> all9cutBt;
    private static String tempStr;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    setJPushAlias((String)msg.obj);
                    break;
                default:
            }
        }
    };
    /**
     * Has the same value as the JPush result code 6002 that triggers the retry.
     */
    private static final int MSG_SET_ALIAS = 6002;


    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load.
        // Tinker patching is installed at the same early point.
        MultiDex.install(context);
        Beta.installTinker();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        // Every OkHttpUtils request passes through the ApiClient.SERVER_SETTING interceptor.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(ApiClient.SERVER_SETTING).build());
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //定义策略
        setStrictMode();
        // Patches are downloaded and applied automatically, and the user is not asked to restart.
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canNotifyUserRestart = false;
        Beta.canAutoPatch = true;

        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean b) {
            }

            @Override
            public void onUpgradeFailed(boolean b) {
            }

            @Override
            public void onUpgrading(boolean b) {

            }

            @Override
            public void onDownloadCompleted(boolean b) {

            }

            @Override
            public void onUpgradeNoVersion(boolean b) {

            }
        };
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
            }

            @Override
            public void onDownloadSuccess(String msg) {
            }

            @Override
            public void onDownloadFailure(String msg) {
            }

            @Override
            public void onApplySuccess(String msg) {
            }

            @Override
            public void onApplyFailure(String msg) {
            }

            @Override
            public void onPatchRollback() {

            }
        };

        // The third argument turns on Bugly's debug mode.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);
        // Keeps at most two of this app's JPush notifications in the notification bar.
        JPushInterface.setLatestNotificationNumber(this, 2);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Read once, right after init, and never reassigned later. It may still be empty if JPush
        // has not finished registering.
        registrationID = JPushInterface.getRegistrationID(this);
    }


    public static String getRegistrationID() {
        return registrationID;
    }

    public static LoginBean getUserInfo() {
        return userInfo;
    }

    /**
     * True whenever a LoginBean is set; the token inside it is not checked.
     */
    public static boolean isLogin() {
        if (userInfo != null)
            return true;
        return false;
    }

    /**
     * Clearing myUserInfo keeps a previous user's flat profile from being returned after the login
     * changes.
     */
    public static void setUserInfo(LoginBean userInfo) {
        MyApplication.userInfo = userInfo;
        myUserInfo = null;
    }

    /**
     * Passing true changes nothing; only false logs out, by clearing the login.
     */
    public static void setIsLogin(boolean isLogin) {
        if (!isLogin) {
            setUserInfo(null);
        }
    }

    /**
     * The logged-in user in the flat form the older screens use and change: the one they saved, else one made from
     * the login and the server's profile (gender and birthday are only there; the app allows calls on any thread).
     */
    public static com.soltenix.fentu.bean.userInfo getMyUserInfo() {
        // Builds the profile once per login, with the login token used as the user ID. If the
        // server call throws, the profile is still cached without sex and birthday and is not
        // fetched again until setUserInfo clears it.
        if (myUserInfo == null && userInfo != null) {
            myUserInfo = new com.soltenix.fentu.bean.userInfo();
            myUserInfo.setUserID(userInfo.getData().getToken());
            myUserInfo.setUserName(userInfo.getData().getUserName());
            myUserInfo.setAvatar(userInfo.getData().getAvatar());
            try {
                // toBlocking().first() makes the calling thread wait for the first response.
                com.soltenix.fentu.bean.userInfo.DataBean profile = ApiClient.getService()
                        .getUserInfo(userInfo.getData().getToken()).toBlocking().first().getData();
                myUserInfo.setSex(profile.getSex());
                myUserInfo.setBirthday(profile.getBirthday());
            } catch (RuntimeException e) {
                Log.e("MyApplication", "no profile for the older screens", e);
            }
        }
        return myUserInfo;
    }

    /**
     * A profile saved here stays cached until the next setUserInfo call.
     */
    public static void setMyUserInfo(com.soltenix.fentu.bean.userInfo info) {
        myUserInfo = info;
    }

    /**
     * The nine cut images and the share text the template editor hands to ShareActivity.
     */
    public static java.util.List<android.graphics.Bitmap> getAll9cutBt() {
        return all9cutBt;
    }

    public static void setAll9cutBt(java.util.List<android.graphics.Bitmap> bitmaps) {
        all9cutBt = bitmaps;
    }

    public static String getTempStr() {
        return tempStr;
    }

    public static void setTempStr(String str) {
        tempStr = str;
    }

    //极光推送设置别名
    public void setJPushAlias(String mAlias) {
        // Code 0 is success. Code 6002 schedules mHandler to call this method again with the same
        // alias. Any other code is only logged.
        JPushInterface.setAlias(MyApplication.this, mAlias, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                switch (code) {
                    case 0:
                        break;

                    case 6002:
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_SET_ALIAS;
                        msg.obj = mAlias;
                        // 1000 * 60 ms is 60 seconds. Each 6002 result schedules one more attempt,
                        // so retries continue until another code comes back.
                        mHandler.sendMessageDelayed(msg, 1000 * 60);
                        break;

                    default:
                        Log.e("jpush", "Failed with errorCode = " + code);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void setStrictMode() {
        // The thread policy permits everything, so disk or network work on the main thread is not
        // flagged. The VM policy detects all its checks and only logs violations.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()//提示违规信息
                .build());
    }

}
