/*
 * Boots a local FentuServer seeded with one user and three shared packets, and publishes its URL
 * through the fentu.server system property. It then launches one activity under Robolectric on a
 * 360x640dp xhdpi screen: the class named by the activity property, or the package's launcher
 * activity when that property is empty. After the main looper has been run for a while, it prints
 * the visible views that have an id or text and renders the decor view into a PNG. The finally
 * block stops the server whether or not the launch succeeds.
 */
package com.soltenix.fentu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.server.FentuServer;

/**
 * The start example (mvn -q -Pstart [-Dactivity=<class>]): starts the stand-in server with a few packets shared to
 * the square, points the app at it, launches the launcher activity (or the one named), prints the view tree and
 * writes target/screenshots/launch.png. Its name does not end in Test, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void start() throws Exception {
        FentuServer server = new FentuServer();
        server.start();
        // The property is set before any activity is built, so the launch already sees this
        // server's URL.
        System.setProperty("fentu.server", server.url());
        // addUser returns the owner id that each createPacket call below needs, so the user must
        // exist first.
        String owner = server.addUser("13800000001", "fentu123", "小分");
        server.createPacket(owner, 2, "10", 5, "恭喜发财，大吉大利", true);
        server.createPacket(owner, 1, "6", 3, "新年快乐", true);
        server.createPacket(owner, 2, "20", 10, "分图红包", true);

        Context ctx = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // An empty property selects the manifest's launcher entry; any other value is used as a
        // fully qualified class name in this package.
        Intent intent = name.isEmpty() ? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
                : new Intent().setClassName(ctx, name);
        // Both branches are resolved through the intent's component; asSubclass throws
        // ClassCastException when the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()) {
            // Up to 40 rounds of idling with 50 ms sleeps give background work about two seconds
            // to post its results, which run on the main looper only when it is idled.
            for (int i = 0; i < 40; i++) {      // let the requests answer and the images load
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = c.get().getWindow().getDecorView();
            dump(root, "");
            // The bitmap takes the decor view's laid-out size, which setup() has measured for the
            // configured qualifiers.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            // mkdirs is needed because FileOutputStream does not create parent folders; its result
            // is ignored since the folder may already exist.
            new File("target/screenshots").mkdirs();
            try (OutputStream os = new FileOutputStream("target/screenshots/launch.png")) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: target/screenshots/launch.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE together with its whole
     * subtree. A group that prints nothing still has its children visited, and each level is
     * indented two more spaces.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() > 0 ? " #" + idName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Falls back to the numeric id when getResourceEntryName throws, as it does for ids that are
     * not resource entries.
     */
    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }
}
