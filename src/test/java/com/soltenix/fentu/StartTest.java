/*
 * Exercises MainActivity's start under Robolectric against the local FentuServer: the first square
 * load, switching between the me and square tabs, the version check sent to Other/androidVersion
 * with its update dialog, and exit by back key. Tests read the server's request log to count
 * share-list loads and update checks, and compare screen contents with answers fetched directly
 * through ApiClient. The update test puts a newer version on the server and clears it in finally.
 * The exit test intercepts System.exit with a temporary SecurityManager.
 */
package com.soltenix.fentu;

import static com.soltenix.fentu.TestSupport.server;
import static com.soltenix.fentu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.soltenix.fentu.Fragment.MyFragment;
import com.soltenix.fentu.Fragment.SquareFragment;
import com.soltenix.fentu.api.ApiClient;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.util.SpUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Map;

import standin.server.FentuServer;

/** Start, tabs, the update check and exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private FentuServer server;

    @Before
    public void setUp() {
        server = server();
        TestSupport.logOut();
    }

    private static int squareRows(MainActivity activity) {
        // -1 while the square list or its adapter is absent, such as on the me tab, so waits can
        // tell "not loaded" from "no rows".
        RecyclerView list = activity.findViewById(R.id.rlv_square);
        // row 0 is the banner and the last one the footer
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 2;
    }

    private static int sharedPackets(FentuServer server) {
        // Counts share-list requests so a tab switch can be shown to reload the square.
        int n = 0;
        for (FentuServer.Req req : server.requests()) {
            n = "Redpacket/redpacketShareList".equals(req.path) ? n + 1 : n;
        }
        return n;
    }

    private static long updateChecks(FentuServer server) {
        return server.requests().stream().filter(r -> "Other/androidVersion".equals(r.path)).count();
    }

    /** Update prompts on screen once n update checks in all have answered. */
    private static long updatePrompts(FentuServer server, long n) {
        // Waits until at least n checks in all have reached the server, then settles so their
        // answers are handled. Counting the AlertDialogs still showing tells whether repeated
        // checks stack prompts.
        waitFor(() -> updateChecks(server) >= n);
        TestSupport.settle();
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()).count();
    }

    @Test
    public void startShowsTheSquareWithBannerAndOneRowPerSharedPacket() {
        String owner = server.addUser(TestSupport.newPhone(), "pass123", "发红包的人");
        server.createPacket(owner, 2, "5", 5, "广场上最新的红包", true);
        server.createPacket(owner, 1, "3", 3, "不分享的红包", false);
        // Fetched through the API so the expected row count follows the server's own first page.
        int shared = ApiClient.getService().getRedPacketShareList(1).toBlocking().first().getData().size();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            final MainActivity activity = c.get();
            waitFor(() -> squareRows(activity) > 0);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment) instanceof SquareFragment);
            assertEquals(shared, squareRows(activity));
            RecyclerView list = activity.findViewById(R.id.rlv_square);
            TextView newest = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_square_content);
            assertEquals("广场上最新的红包", newest.getText().toString());
            Banner banner = activity.findViewById(R.id.square_banner);
            ViewPager pages = (ViewPager) banner.getChildAt(0);
            // One banner page per entry the banner API returns.
            assertEquals(ApiClient.getService().getRedPacketBanner().toBlocking().first().getData().size(),
                    pages.getAdapter().getCount());
        }
    }

    @Test
    public void tabsSwitchBetweenMeAndTheSquare() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            final MainActivity activity = c.get();
            // >= 0 only waits for the adapter, even if the square is empty.
            waitFor(() -> squareRows(activity) >= 0);
            activity.findViewById(R.id.ll_me).performClick();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment) instanceof MyFragment);
            assertNotNull(activity.findViewById(R.id.tv_my_name));
            assertEquals(null, activity.findViewById(R.id.rlv_square));

            // Returning to the square must send a new share-list request, not reuse the earlier
            // rows.
            final int before = sharedPackets(server);
            activity.findViewById(R.id.ll_image_community).performClick();
            waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment) instanceof SquareFragment
                    && squareRows(activity) > 0);
            assertTrue(sharedPackets(server) > before);
        }
    }

    @Test
    public void updateCheckSendsTokenAndChannelAndShowsTheDialogOnlyForANewerVersion() {
        LoginBean user = TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "更新者");
        String token = user.getData().getToken();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The token is sent in the parameter named varsion; waiting on it also proves the
            // logged-in token is used.
            waitFor(() -> token.equals(server.lastParams("Other/androidVersion").get("varsion")));
            Map<String, String> sent = server.lastParams("Other/androidVersion");
            assertEquals(AnalyticsConfig.getChannel(c.get()), sent.get("channel"));
            TestSupport.settle();
            // The server offers no newer version yet, so no dialog may be showing.
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }

        server.setLatestVersion("http://download.example/fentu.apk");
        long checks = updateChecks(server);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(1, updatePrompts(server, checks + 2)); // onCreate and onResume both check
            c.pause().resume();
            // Pause and resume run a third check, yet still only one prompt shows.
            assertEquals(1, updatePrompts(server, checks + 3));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The positive button opens the download URL in a VIEW intent, and the stored login
            // preference reads "" afterwards.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse("http://download.example/fentu.apk"), opened.getData());
            assertEquals("", SpUtils.getPref(c.get(), "login"));
        } finally {
            // Cleared even on failure, so later tests see no newer version.
            server.setLatestVersion(null);
        }
    }

    @Test
    public void oneBackPressOnlyWarnsAndTwoWithinTwoSecondsExit() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            // The first press is consumed and only warns; the activity keeps running.
            assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            SecurityManager previous = System.getSecurityManager();
            final int[] exitStatus = {-1};
            // Allows every permission but records and refuses exit, so System.exit can be observed
            // without ending the test JVM; the previous manager is put back in finally.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    exitStatus[0] = status;
                    throw new SecurityException("exit");
                }
            });
            try {
                activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } catch (SecurityException expected) {
                // System.exit(0) was called
            } finally {
                System.setSecurityManager(previous);
            }
            // The second press called System.exit with status 0.
            assertEquals(0, exitStatus[0]);
        }
    }
}
