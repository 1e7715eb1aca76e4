/*
 * Robolectric tests drive the account screens against a FentuServer. They check toasts, started
 * intents, the user held by MyApplication and the "login" preference, and they confirm server-side
 * effects by calling the API directly. Rule violations are asserted straight after the tap, with a
 * request count showing nothing was sent. Server-dependent outcomes are awaited through
 * TestSupport.waitFor, because replies arrive asynchronously.
 */
package com.soltenix.fentu;

import static com.soltenix.fentu.TestSupport.newPhone;
import static com.soltenix.fentu.TestSupport.server;
import static com.soltenix.fentu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.soltenix.fentu.Activity.BindPhoneActivity;
import com.soltenix.fentu.Activity.ChangePassActivity;
import com.soltenix.fentu.Activity.ForgetPassActivity;
import com.soltenix.fentu.Activity.ForgetPassCompleteActivity;
import com.soltenix.fentu.Activity.LoginActivity;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.api.ApiClient;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.util.SpUtils;
import com.soltenix.fentu.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import standin.server.FentuServer;

/** Accounts: phone and WeChat login, forgotten password, change password, bind phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private FentuServer server;

    @Before
    public void setUp() {
        // Each test starts logged out with toasts reset, so getTextOfLatestToast only ever
        // reflects this test's taps.
        server = server();
        TestSupport.logOut();
        ShadowToast.reset();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the toolbar's "完成" item. */
    private static void complete(Activity activity, int toolbar) {
        ((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(R.id.top_complete, 0);
        // Idling the main looper runs the work the menu action posted before the test asserts on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) {
        // Polls until the newest toast matches exactly; used where the toast only appears after a
        // server reply.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Destroys the screen and lets 5 s pass: its SMS countdown text stands still. */
    private static void countdownStopsAtDestroy(ActivityController<? extends Activity> c, int id) {
        // The view is fetched before destroy so the same TextView can still be read afterwards.
        TextView time = c.get().findViewById(id);
        String shown = time.getText().toString();
        c.destroy();
        // Advancing the clock five seconds would tick a live countdown at least once, so identical
        // text shows the timer stopped with the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, time.getText().toString());
    }

    /**
     * Counts recorded requests to one path. Tests take this before and after invalid input to
     * prove no request went out.
     */
    private static int count(FentuServer server, String path) {
        int n = 0;
        for (FentuServer.Req req : server.requests()) {
            n += path.equals(req.path) ? 1 : 0;
        }
        return n;
    }

    private static int phoneLogin(String phone, String password) {
        // Calls the API directly and blocks. Errcode 0 means the login was accepted, and 1001 is
        // what the tests expect for a wrong password.
        return ApiClient.getService().phoneLogin(phone, password).toBlocking().first().getErrcode();
    }

    /** MainActivity's centre "+" while logged out opens LoginActivity; returns it set up. */
    private static ActivityController<LoginActivity> loginFromMain() {
        // The login intent is captured from MainActivity's tap, and LoginActivity is built from it
        // so it gets the same extras as in the app.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            main.get().findViewById(R.id.main_ll_bottom_add).performClick();
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            return Robolectric.buildActivity(LoginActivity.class, next).setup();
        }
    }

    @Test
    public void phoneLoginSavesTheLoginSetsTheUserAndReturnsToMain() {
        // A fresh number keeps this account separate from users made by other tests.
        String phone = newPhone();
        server.addUser(phone, "secret1", "手机用户");
        try (ActivityController<LoginActivity> c = loginFromMain()) {
            LoginActivity login = c.get();
            type(login, R.id.et_phone, phone);
            type(login, R.id.et_pass, "secret1");
            login.findViewById(R.id.iv_btn_login).performClick();
            // Login finishes asynchronously, so the test waits for MyApplication to hold a user
            // before reading its name.
            waitFor(MyApplication::isLogin);
            assertEquals("手机用户", MyApplication.getUserInfo().getData().getUserName());
            // The saved preference must contain the server's token, proving the login was
            // persisted and not only kept in memory.
            assertTrue(SpUtils.getPref(login, "login").contains(MyApplication.getUserInfo().getData().getToken()));
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(login.isFinishing());
        }
    }

    @Test
    public void phoneLoginChecksBothFieldsAndShowsTheServersError() {
        String phone = newPhone();
        server.addUser(phone, "secret1", "手机用户");
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity login = c.get();
            // Baseline request count, compared after the two empty-field taps.
            int sent = count(server, "Login/phoneLogin");
            login.findViewById(R.id.iv_btn_login).performClick();
            assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
            type(login, R.id.et_phone, phone);
            login.findViewById(R.id.iv_btn_login).performClick();
            assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
            // settle() lets any stray request land before the count is compared, so an unchanged
            // count means the empty fields sent nothing.
            TestSupport.settle();
            assertEquals(sent, count(server, "Login/phoneLogin"));

            type(login, R.id.et_pass, "wrong12");
            login.findViewById(R.id.iv_btn_login).performClick();
            waitForToast("手机号或密码错误");
            assertFalse(MyApplication.isLogin());
            // A rejected password keeps the page open and the user logged out.
            assertFalse(login.isFinishing());

            // Port 1 refuses connections, which forces the network-failure toast. The finally
            // calls server() again so later steps talk to the test server.
            System.setProperty("fentu.server", "http://127.0.0.1:1");
            try {
                login.findViewById(R.id.iv_btn_login).performClick();
                waitForToast("报告主人，因网络问题，登录失败，请重新登录");
            } finally {
                server();
            }
        }
    }

    @Test
    public void openingLoginFromTheMeTabLogsThePreviousUserOut() {
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            main.get().findViewById(R.id.ll_me).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.get().findViewById(R.id.my_heardview).performClick();
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

            // The user logs in after the intent was captured but before the page is built, so the
            // logout can only come from LoginActivity's setup.
            TestSupport.loggedInUser(newPhone(), "secret1", "旧用户");
            Robolectric.buildActivity(LoginActivity.class, next).setup();
            assertFalse(MyApplication.isLogin());
            // Logging out also empties the saved "login" preference.
            assertEquals("", SpUtils.getPref(main.get(), "login"));
        }
    }

    @Test
    public void weChatLoginNeedsWeChatThenLogsInThroughTheEntryActivity() {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            c.get().findViewById(R.id.ll_loginWx).performClick();
            assertEquals("尚未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
            // Without WeChat installed only a toast appears and no activity is started.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }

        // From here the WeChat package counts as installed.
        TestSupport.install("com.tencent.mm");
        String openid = "wx_" + newPhone();
        // The server-side WeChat login reads this openid. The code sent to the server starts with
        // it followed by ".", as checked below.
        System.setProperty("wechat.openid", openid);
        String name = null;
        try {
            // Two rounds with the same openid: the second must reach the account the first one
            // created.
            for (int i = 0; i < 2; i++) {
                TestSupport.logOut();
                try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
                    c.get().findViewById(R.id.ll_loginWx).performClick();
                    // The tap's result is an intent for WXEntryActivity, which the test then runs
                    // itself as if WeChat had answered.
                    Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
                    c.pause();
                    if (i == 0) {
                        // back from WeChat before the login, the login page closes itself
                        c.resume();
                        assertTrue(c.get().isFinishing());
                    }

                    // Creating the entry activity with the answer intent triggers the WeChat login
                    // through handleIntent.
                    WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
                    waitFor(MyApplication::isLogin);
                    assertTrue(server.lastParams("Login/wechatLogin").get("code").startsWith(openid + "."));
                    // The push_id sent with the login is the JPush registration ID.
                    assertEquals(JPushInterface.getRegistrationID(entry), server.lastParams("Login/wechatLogin").get("push_id"));
                    assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
                    assertTrue(entry.isFinishing());
                    // In the second round the page was never resumed, yet it still finishes once
                    // the entry activity logs in.
                    assertTrue(c.get().isFinishing());
                    // the second login finds the account the first one made
                    String now = MyApplication.getUserInfo().getData().getUserName();
                    // name is null in the first round; in the second it must equal the first
                    // round's user name.
                    assertTrue(name == null || name.equals(now));
                    name = now;
                }
            }
            assertTrue(SpUtils.getPref(RuntimeEnvironment.getApplication(), "login").contains(name));
            // a later login page stays open
            try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
                // The close-on-resume only applies to a page waiting on WeChat; a fresh login page
                // stays open.
                assertFalse(c.get().isFinishing());
            }
        } finally {
            // Clearing the property keeps the openid from leaking into other tests.
            System.clearProperty("wechat.openid");
        }
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String phone = newPhone();
        server.addUser(phone, "oldpass1", "忘记密码的人");
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            login.get().findViewById(R.id.tv_forget_pass).performClick();
            Intent next = shadowOf(login.get()).getNextStartedActivity();
            assertEquals(ForgetPassActivity.class.getName(), next.getComponent().getClassName());
            ActivityController<ForgetPassActivity> fc = Robolectric.buildActivity(ForgetPassActivity.class, next).setup();
            ForgetPassActivity forget = fc.get();

            // A seven-digit number is rejected before any SMS request.
            type(forget, R.id.et_phone, "1390000");
            forget.findViewById(R.id.tv_btn_code).performClick();
            assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
            type(forget, R.id.et_phone, phone);
            forget.findViewById(R.id.tv_btn_code).performClick();
            waitForToast("短信发送成功");
            // The SMS type for forgotten passwords is "2"; binding a phone uses "1".
            assertEquals("2", server.lastParams("Test/sms").get("type"));
            String code = server.lastSmsCode(phone);

            type(forget, R.id.et_pass, "newpass_2");
            // Picks a code sure to be wrong: "111111" if the real code is "000000", otherwise
            // "000000".
            type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
            complete(forget, R.id.forgetpass_one_toolbar);
            waitForToast("密码找回失败");
            type(forget, R.id.et_code, code);
            complete(forget, R.id.forgetpass_one_toolbar);
            waitForToast("密码找回成功,可重新登录");
            assertTrue(forget.isFinishing());
            // After the successful reset the page has finished, and its countdown must not keep
            // running.
            countdownStopsAtDestroy(fc, R.id.tv_time);
        }
        // Only the new password logs in; the old one now gets errcode 1001.
        assertEquals(0, phoneLogin(phone, "newpass_2"));
        assertEquals(1001, phoneLogin(phone, "oldpass1"));
    }

    @Test
    public void forgottenPasswordRulesAreCheckedBeforeSending() {
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        int sent = count(server, "Login/newForgetPass");
        type(forget, R.id.et_phone, newPhone());
        type(forget, R.id.et_code, "123456");
        // "密码密码密码" has six characters, so it passes the length rule and fails the character rule.
        // "abc_123" passes the password rules and is stopped only because no SMS code was
        // requested on this page.
        String[][] cases = {{"abc12", "密码不能少于6位数"}, {"abcdefghij123", "密码长度不能超过12位"},
                {"abc 123", "只能包含数字或者字母"}, {"密码密码密码", "只能包含数字或者字母"}, {"abc_123", "请重新获取验证码"}};
        for (String[] c : cases) {
            type(forget, R.id.et_pass, c[0]);
            complete(forget, R.id.forgetpass_one_toolbar);
            // The typed password serves as the assertion message, naming the failing case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        TestSupport.settle();
        // None of the cases reached the server.
        assertEquals(sent, count(server, "Login/newForgetPass"));
    }

    private static void changePass(ChangePassActivity change, String old, String password, String sure) {
        type(change, R.id.et_old_pass, old);
        type(change, R.id.et_new_pass, password);
        type(change, R.id.et_sure_pass, sure);
        // The toolbar's complete item submits the form.
        complete(change, R.id.changePass_toolbar);
    }

    @Test
    public void changePasswordLetsOnlyTheNewOneLogIn() {
        String phone = newPhone();
        TestSupport.loggedInUser(phone, "oldpass1", "改密码的人");
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        changePass(change, "oldpass1", "newpass1", "newpass1");
        waitForToast("密码修改成功");
        // A successful change closes the page.
        assertTrue(change.isFinishing());
        // The server now accepts only the new password.
        assertEquals(0, phoneLogin(phone, "newpass1"));
        assertEquals(1001, phoneLogin(phone, "oldpass1"));
    }

    @Test
    public void changePasswordChecksTheRulesAndTheOldPassword() {
        TestSupport.loggedInUser(newPhone(), "oldpass1", "改密码的人");
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        // In order, the cases test mismatched confirmation, a too-short old password, a
        // 13-character new one, and a hyphen. Each is rejected before any request.
        String[][] cases = {{"oldpass1", "newpass1", "newpass2", "两个密码不一样"}, {"old1", "newpass1", "newpass1", "密码不能少于6位数"},
                {"oldpass1", "newpass1_long", "newpass1_long", "密码长度不能超过12位"}, {"oldpass1", "new-pass", "new-pass", "只能包含数字或者字母"}};
        for (String[] c : cases) {
            changePass(change, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A correctly shaped but wrong old password is refused by the server, and the page stays
        // open.
        changePass(change, "wrongold", "newpass1", "newpass1");
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
    }

    @Test
    public void bindPhoneNeedsTheRightCodeAndShowsInTheProfile() {
        // The returned token is used at the end to read the profile straight from the server.
        LoginBean user = TestSupport.loggedInUser(newPhone(), "secret1", "绑手机的人");
        String token = user.getData().getToken(), phone = newPhone();
        ActivityController<BindPhoneActivity> c = Robolectric.buildActivity(BindPhoneActivity.class).setup();
        BindPhoneActivity bind = c.get();
        type(bind, R.id.et_phone, phone);
        bind.findViewById(R.id.btn_sendCode).performClick();
        waitForToast("短信发送成功");
        assertEquals("1", server.lastParams("Test/sms").get("type"));
        String code = server.lastSmsCode(phone);

        // Same wrong-code choice as in the forgotten-password test.
        type(bind, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        confirmBind(bind);
        // Only the start of the message is fixed, so startsWith is used.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码验证失败"));
        type(bind, R.id.et_code, code);
        confirmBind(bind);
        waitFor(bind::isFinishing);
        // The bound number is returned to the caller as the "bind_phone" extra of the result.
        assertEquals(phone, shadowOf(bind).getResultIntent().getStringExtra("bind_phone"));
        countdownStopsAtDestroy(c, R.id.tv_longtime);
        // The server's profile for the user now shows the new phone.
        assertEquals(phone, ApiClient.getService().getUserInfo(token).toBlocking().first().getData().getPhone());
    }

    private static void confirmBind(BindPhoneActivity bind) {
        complete(bind, R.id.bindphone_toolbar);
        // Completing opens a confirmation dialog, and the positive button sends the bind request.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void forgetPassCompleteChecksTheTwoPasswords() {
        // Empty fields, then mismatched ones, each give a toast. Matching passwords give no toast,
        // which the reset makes provable.
        ForgetPassCompleteActivity complete = Robolectric.buildActivity(ForgetPassCompleteActivity.class).setup().get();
        complete(complete, R.id.changepass_complete_toolbar);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(complete, R.id.et_pass_one, "abc123");
        type(complete, R.id.et_pass_two, "abc124");
        complete(complete, R.id.changepass_complete_toolbar);
        assertEquals("两个密码不一样", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(complete, R.id.et_pass_two, "abc123");
        complete(complete, R.id.changepass_complete_toolbar);
        // A null toast after the reset shows the matching pair raised no error.
        assertNull(ShadowToast.getLatestToast());
    }
}
