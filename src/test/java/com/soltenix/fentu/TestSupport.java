package com.soltenix.fentu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.api.ApiClient;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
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
        // native graphics start on the main thread (a first use on a decoding thread can abort the JVM)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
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

    /**
     * The text of a QR code drawn small in a picture, or null. A code of a few pixels a module, saved as JPEG, is
     * found by zxing at one size, binarizer or effort and missed at another, so each is tried.
     */
    static String qr(Bitmap picture) {
        for (int scale = 1; scale <= 3; scale++) {
            Bitmap b = Bitmap.createScaledBitmap(picture, picture.getWidth() * scale, picture.getHeight() * scale, false);
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            LuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
            for (Binarizer binarizer : new Binarizer[]{new HybridBinarizer(source), new GlobalHistogramBinarizer(source)}) {
                for (Map<DecodeHintType, ?> hints : Arrays.asList(null, Collections.singletonMap(DecodeHintType.TRY_HARDER, true))) {
                    try {
                        return new MultiFormatReader().decode(new BinaryBitmap(binarizer), hints).getText();
                    } catch (NotFoundException e) {
                        // the next effort, binarizer or size
                    }
                }
            }
        }
        return null;
    }

    /** Gives the device these images, in MediaStore's image table as the picker reads it. */
    static void deviceImages(File... files) {
        DeviceImages.images.clear();
        DeviceImages.images.addAll(Arrays.asList(files));
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    public static class DeviceImages extends ContentProvider {
        static final List<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (File file : images) {
                cursor.addRow(new Object[]{file.getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle(); // a scan of the camera's file: nothing to report
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
