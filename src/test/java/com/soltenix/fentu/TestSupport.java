package com.soltenix.fentu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.api.ApiClient;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.util.SpUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.FentuServer;

/** Shared by the tests: one stand-in server per JVM, waiting on the app's async work, and logging in. */
final class TestSupport {
    private static FentuServer server;
    private static final AtomicInteger PHONES = new AtomicInteger();

    private TestSupport() {
    }

    /** The running stand-in server; the app is pointed at it through the fentu.server setting. */
    static synchronized FentuServer server() {
        if (server == null) {
            try {
                server = new FentuServer().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("fentu.server", server.url());
        return server;
    }

    /** A phone number no other test has used. */
    static String newPhone() {
        return String.valueOf(13900000000L + PHONES.incrementAndGet());
    }

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    /** Lets pending work finish for a while when there is nothing to wait for. */
    static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates an account on the server and logs the app in as it, the way LoginActivity saves a login. */
    static LoginBean loggedInUser(String phone, String password, String name) {
        server().addUser(phone, password, name);
        LoginBean bean = ApiClient.getService().phoneLogin(phone, password).toBlocking().first();
        SpUtils.putPref(RuntimeEnvironment.getApplication(), "login", new Gson().toJson(bean));
        MyApplication.setUserInfo(bean);
        return bean;
    }

    static void logOut() {
        SpUtils.clearUserSettings(RuntimeEnvironment.getApplication());
        MyApplication.setUserInfo(null);
    }

    /** Makes the device report an installed app (WeChat com.tencent.mm, Alipay com.eg.android.AlipayGphone). */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
