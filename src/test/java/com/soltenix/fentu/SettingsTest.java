/*
 * Robolectric tests for settings, help, about, the guide pager, SetActivity and push registration,
 * run against the shared FentuServer from TestSupport. Each test starts logged out. Screens are
 * either built directly or reached through MainActivity's me tab, in which case start checks that
 * the started intent targets the expected class before building it. Dialogs are accepted through
 * confirm, which also settles pending work. Server-side effects are checked through lastParams and
 * fresh API calls.
 */
package com.soltenix.fentu;

import static com.soltenix.fentu.TestSupport.server;
import static com.soltenix.fentu.TestSupport.settle;
import static com.soltenix.fentu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenix.fentu.Activity.AboutFentuActivity;
import com.soltenix.fentu.Activity.ChangePassActivity;
import com.soltenix.fentu.Activity.ForgetPassActivity;
import com.soltenix.fentu.Activity.GuideActivity;
import com.soltenix.fentu.Activity.HelpInfoActivity;
import com.soltenix.fentu.Activity.HelpWebViewActivity;
import com.soltenix.fentu.Activity.LoginActivity;
import com.soltenix.fentu.Activity.SetActivity;
import com.soltenix.fentu.Activity.SettingsActivity;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.api.ApiClient;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.util.SpHelper;
import com.soltenix.fentu.util.SpUtils;
import com.umeng.analytics.AnalyticsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import standin.server.FentuServer;

/** Settings, help, about, guide and push. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Comes from TestSupport.server(); tests read its lastParams and change its latest version.
     */
    private FentuServer server;

    @Before
    public void setUp() {
        server = server();
        TestSupport.logOut();
    }

    /** MainActivity's "me" tab, then a tap on the view of that id (top_setting: the toolbar's gear); the started intent. */
    private static Intent fromMeTab(MainActivity main, int id) {
        main.findViewById(R.id.ll_me).performClick();
        // The toolbar is polled for because the me tab's views are awaited rather than assumed
        // present right after the tab click.
        waitFor(() -> main.findViewById(R.id.my_toolbar) != null);
        // top_setting is a toolbar menu item, so it is fired through the menu; any other id is
        // clicked as a view.
        if (id == R.id.top_setting) {
            ((Toolbar) main.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(id, 0);
        } else {
            main.findViewById(id).performClick();
        }
        // Returns null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A wrong destination fails here as a class-name mismatch, before any activity is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static AlertDialog confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing, then accepts it and settles the work it
        // starts.
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return dialog;
    }

    @Test
    public void gearOpensSettingsWhoseFeedbackMailsTheAddressOrToastsWithoutAMailApp() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            SettingsActivity settings = start(SettingsActivity.class, fromMeTab(c.get(), R.id.top_setting));
            // With no login the logout row is GONE.
            assertEquals(View.GONE, settings.findViewById(R.id.ll_Logout).getVisibility());
            settings.findViewById(R.id.ll_FeedBack).performClick();
            Intent mail = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals(Uri.parse("mailto:feedback@mail.example"), mail.getData());
            assertEquals("情况反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));

            // From here on, starting an intent that no activity resolves throws, so the second tap
            // finds no mail app and must toast.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            settings.findViewById(R.id.ll_FeedBack).performClick();
            assertEquals("找不到可以发送邮件的应用哦", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void clearingTheCacheEmptiesOnlyTheImageFolders() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Three files sit in the image folders and one in Other, which must survive.
        File[] files = {new File(root, "FentuShare/a.jpg"), new File(root, "Fentu/b.jpg"),
                new File(root, "FentuHeardView/c.png"), new File(root, "Other/d.jpg")};
        for (File f : files) {
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        settings().findViewById(R.id.ll_clearimage).performClick();
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        // Only the files are checked; whether the folders remain is not asserted.
        assertFalse(files[0].exists() || files[1].exists() || files[2].exists());
        assertTrue(files[3].exists());
    }

    @Test
    public void checkUpdateSendsVersionAndChannelAndSaysWhatTheServerAnswers() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.ll_checkUpdata).performClick();
        waitFor(() -> "已是最新版本，无需更新".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.lastParams("Other/androidVersion");
        // The server receives the version under the key varsion, and the channel must match the
        // Umeng channel of the settings screen.
        assertEquals("1.1.0", sent.get("varsion"));
        assertEquals(AnalyticsConfig.getChannel(settings), sent.get("channel"));

        // With a latest-version URL set, the server answers that an update exists; finally clears
        // it so other tests see no update.
        server.setLatestVersion("http://download.example/fentu.apk");
        try {
            settings.findViewById(R.id.ll_checkUpdata).performClick();
            waitFor(() -> "当前版本不是最新版本，请到应用市场重新下载".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.setLatestVersion(null);
        }
    }

    @Test
    public void changePasswordOpensOnlyForALoginWithABoundPhone() {
        settings().findViewById(R.id.ll_changePass).performClick();
        // Logged out, the row only toasts.
        assertEquals("未登录，无法修改密码，请先登录", ShadowToast.getTextOfLatestToast());

        TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "有手机");
        SettingsActivity settings = settings();
        settings.findViewById(R.id.ll_changePass).performClick();
        // The start is awaited because it only happens after asynchronous work.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(ChangePassActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A wechatLogin user has no bound phone, so the same row now refuses with a toast.
        LoginBean wechat = ApiClient.getService().wechatLogin("wx_" + TestSupport.newPhone() + ".n1", "1", "").toBlocking().first();
        MyApplication.setUserInfo(wechat);
        settings.findViewById(R.id.ll_changePass).performClick();
        waitFor(() -> "未绑定手机号，无法修改密码".equals(ShadowToast.getTextOfLatestToast()));

        // With the token ended, the account lookup fails, a toast is shown and nothing is started.
        wechat.getData().setToken("ended");
        settings.findViewById(R.id.ll_changePass).performClick();
        waitFor(() -> "获取账号失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void logOutConfirmedLeavesForLoginWhichDropsTheLoginAndTheMeTabShowsLoggedOut() {
        TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "要退出的人");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            SettingsActivity settings = start(SettingsActivity.class, fromMeTab(c.get(), R.id.top_setting));
            assertEquals("要退出的人", ((TextView) c.get().findViewById(R.id.tv_my_name)).getText().toString());
            assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_Logout).getVisibility());
            settings.findViewById(R.id.ll_Logout).performClick();
            confirm();
            // Confirming finishes settings and starts LoginActivity.
            assertTrue(settings.isFinishing());
            start(LoginActivity.class, shadowOf(settings).getNextStartedActivity());
            // Building that LoginActivity is what leaves the saved login empty.
            assertEquals("", SpUtils.getPref(settings, "login"));
            // Pause and resume make the still-open me tab show the logged-out state.
            c.pause().resume();
            assertFalse(MyApplication.isLogin());
            assertEquals("未登录", ((TextView) c.get().findViewById(R.id.tv_my_name)).getText().toString());
        }
    }

    @Test
    public void logOutOfAThirdPartyLoginEndsTheTokenOnTheServerAndStaysWhenTheServerRefuses() {
        String token = TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "微信退出").getData().getToken();
        // Marking threeLogin sends the logout through the server's Login/logOut with the token.
        new SpHelper(RuntimeEnvironment.getApplication(), "loginData").put("threeLogin", "wechat");
        SettingsActivity settings = settings();
        settings.findViewById(R.id.ll_Logout).performClick();
        confirm();
        waitFor(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(token, server.lastParams("Login/logOut").get("token"));
        // After logout the token no longer works: getUserInfo answers errcode 1002.
        assertEquals(1002, ApiClient.getService().getUserInfo(token).toBlocking().first().getErrcode());

        // Logging out again with the same ended token is refused, so a failure toast appears and
        // the screen stays open.
        SettingsActivity again = settings();
        again.findViewById(R.id.ll_Logout).performClick();
        confirm();
        waitFor(() -> "报告主人，退出登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void helpCenterListsTheServersItemsAndARowOpensItsPage() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            HelpInfoActivity help = start(HelpInfoActivity.class, fromMeTab(c.get(), R.id.ll_helpCenter));
            ViewGroup rows = help.findViewById(R.id.ll_addLL);
            // The three rows come from the server's help list, and each row's first child holds
            // its title.
            waitFor(() -> rows.getChildCount() == 3);
            ViewGroup second = (ViewGroup) rows.getChildAt(1);
            assertEquals("如何抢红包", ((TextView) second.getChildAt(0)).getText().toString());
            second.performClick();
            Intent page = shadowOf(help).getNextStartedActivity();
            // The row passes its page URL in the webView extra, which HelpWebViewActivity loads.
            assertEquals("http://www.app.example/help/grab.html", page.getStringExtra("webView"));
            HelpWebViewActivity web = start(HelpWebViewActivity.class, page);
            assertEquals("http://www.app.example/help/grab.html", shadowOf((WebView) web.findViewById(R.id.help_webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void aboutShowsTheVersionAndTheHotlineOpensTheDialer() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AboutFentuActivity about = start(AboutFentuActivity.class, fromMeTab(c.get(), R.id.ll_aboutFentu));
            assertEquals("1.1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
            about.findViewById(R.id.tv_phone).performClick();
            Intent dial = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(Uri.parse("tel:010-55501234"), dial.getData());
        }
    }

    @Test
    public void guidePagesFollowTheDotsAndEveryButtonLeadsToMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Four pages, each with a dot and a button.
        assertEquals(4, pager.getAdapter().getCount());
        int[] dots = {R.id.im_ydone, R.id.im_ydTwo, R.id.im_ydThree, R.id.im_ydFour};
        int[] buttons = {R.id.im_onejump, R.id.im_twojump, R.id.im_threejump, R.id.im_toMain};
        View[] found = new View[4];
        // Drawables are compared by constant state, since every getDrawable call returns a new
        // instance.
        Object checked = ContextCompat.getDrawable(guide, R.drawable.guide_bottom_checked).getConstantState();
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            settle();
            // Each button is looked up after its page is shown and the pager has settled.
            found[page] = guide.findViewById(buttons[page]);
            for (int d = 0; d < 4; d++) {
                ImageView dot = guide.findViewById(dots[d]);
                // On page i, dot i must be the checked one and every other dot must not be.
                assertEquals(d == page, checked.equals(dot.getDrawable().getConstantState()));
            }
        }
        // The buttons are clicked out of order; resetIsFinishing lets each click prove on its own
        // that it finishes the guide.
        for (int b : new int[]{2, 0, 1, 3}) {
            found[b].performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
            assertTrue(guide.isFinishing());
            shadowOf(guide).resetIsFinishing();
        }
    }

    @Test
    public void olderSetScreenMailsChangesPasswordWhenLoggedInAndLogsOut() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.ll_changePass).performClick();
        // SetActivity refuses the change-password row with a toast while logged out, and falls
        // back to a toast for feedback when no mail app resolves.
        assertEquals("未登陆，无法修改密码，请先登录", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.ll_FeedBack).performClick();
        assertEquals(Uri.parse("mailto:feedback@mail.example"), shadowOf(set).getNextStartedActivity().getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        set.findViewById(R.id.ll_FeedBack).performClick();
        assertEquals("找不到可以发送邮件的应用哦", ShadowToast.getTextOfLatestToast());

        TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "旧设置");
        set.findViewById(R.id.ll_changePass).performClick();
        // Logged in, this screen opens ForgetPassActivity for the password change.
        assertEquals(ForgetPassActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        set.findViewById(R.id.ll_Logout).performClick();
        confirm();
        // Confirming logout here clears MyApplication and the saved login directly, then starts
        // LoginActivity and finishes.
        assertFalse(MyApplication.isLogin());
        assertEquals("", SpUtils.getPref(set, "login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    @Test
    public void startInitialisesPushAndEveryResumeSetsTheAliasToTheRegistrationId() {
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // A non-empty registration id must already be there and match what MyApplication stored.
        assertFalse(id.isEmpty());
        assertEquals(id, MyApplication.getRegistrationID());
        // The alias is cleared before the build and again before pause and resume, so each
        // assertion sees a value set by that resume alone.
        JPushInterface.alias = null;
        ActivityController<AboutFentuActivity> c = Robolectric.buildActivity(AboutFentuActivity.class).setup();
        assertEquals(id, JPushInterface.alias);
        JPushInterface.alias = null;
        c.pause().resume();
        assertEquals(id, JPushInterface.alias);
    }
}
