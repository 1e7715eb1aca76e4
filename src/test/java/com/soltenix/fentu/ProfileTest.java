/*
 * Robolectric tests of MainActivity's me tab and of the profile screens PersonalActivity and
 * PersionalActivity, run against the shared FentuServer from TestSupport. Each test starts logged
 * out and logs a user in through TestSupport where needed. It drives the screens by clicking views
 * and hands activity results back by hand, then checks both the shown text and what the server
 * recorded or now stores. Asynchronous loads are awaited with waitFor and main-looper idling.
 * Helpers compute the expected phone mask, read the colour Glide shows and write solid-colour
 * images to disk; olderProfile seeds BmobUser.store for PersionalActivity.
 */
package com.soltenix.fentu;

import static com.soltenix.fentu.TestSupport.server;
import static com.soltenix.fentu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.soltenix.fentu.Activity.AboutFentuActivity;
import com.soltenix.fentu.Activity.BindPhoneActivity;
import com.soltenix.fentu.Activity.ChangeNameActivity;
import com.soltenix.fentu.Activity.HelpInfoActivity;
import com.soltenix.fentu.Activity.LoginActivity;
import com.soltenix.fentu.Activity.PersionalActivity;
import com.soltenix.fentu.Activity.PersonalActivity;
import com.soltenix.fentu.Activity.SettingsActivity;
import com.soltenix.fentu.Activity.WalletActivity;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.api.ApiClient;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.bean.userInfo;
import com.soltenix.fentu.util.SpHelper;
import com.soltenix.fentu.util.SpUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cn.bmob.v3.BmobUser;
import standin.server.FentuServer;

/** The "me" tab and the profile (avatar, name, gender, birthday, phone). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Comes from TestSupport.server(); lastParams returns the parameters of the last request to a
     * given endpoint.
     */
    private FentuServer server;

    @Before
    public void setUp() {
        server = server();
        // Every test begins with no user logged in.
        TestSupport.logOut();
    }

    /** A phone whose characters 4 to 6 ("567") occur once, so the mask is plain. */
    private static String phone() {
        String p = TestSupport.newPhone();
        // The last four digits of a fresh TestSupport phone keep it unique, and the first seven
        // are fixed. For example, suffix 0042 gives 13856780042, which masked() turns into
        // 1385****0042.
        return "1385678" + p.substring(p.length() - 4);
    }

    private static LoginBean login(String name) {
        return TestSupport.loggedInUser(phone(), "pass123", name);
    }

    /** The me tab of a started MainActivity. */
    private static MainActivity meTab(ActivityController<MainActivity> c) {
        // setup() takes the activity through create, start and resume; tv_my_name is polled
        // because the me tab's views are awaited rather than assumed present right after the
        // click.
        final MainActivity main = c.setup().get();
        main.findViewById(R.id.ll_me).performClick();
        waitFor(() -> main.findViewById(R.id.tv_my_name) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // starts in order and return null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** PersonalActivity opened from the me tab's 个人中心 row, with the user loaded. */
    private static PersonalActivity profile() {
        Intent intent;
        // The MainActivity is closed as soon as its intent is taken; only that intent is used to
        // start PersonalActivity.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            intent = clicked(meTab(c), R.id.ll_persionCenter);
        }
        final PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        // The screen counts as loaded once tv_name has non-empty text, that is after the user
        // fetch has answered.
        waitFor(() -> text(activity, R.id.tv_name).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static userInfo.DataBean serverUser(LoginBean user) {
        // Blocking getUserInfo call with the login token, so assertions read what the server
        // stored rather than what the UI shows.
        return ApiClient.getService().getUserInfo(user.getData().getToken()).toBlocking().first().getData();
    }

    /** The colour at the middle of what view shows, to Glide's RGB_565 precision. */
    private static int shownColor(ImageView view) {
        Drawable d = view.getDrawable(); // Glide's cross-fade and squaring wrap the loaded bitmap
        // Layer 1 of the LayerDrawable is taken, then its current state; 0 is returned while no
        // GlideBitmapDrawable is shown yet, so waitFor keeps polling.
        d = d instanceof LayerDrawable ? ((LayerDrawable) d).getDrawable(1) : d;
        d = d == null ? null : d.getCurrent();
        return d instanceof GlideBitmapDrawable ? color(((GlideBitmapDrawable) d).getBitmap()) : 0;
    }

    private static int color(Bitmap b) {
        // The mask keeps the top 5, 6 and 5 bits of red, green and blue and drops alpha, which is
        // what survives RGB_565. For example, 0xFF33CC66 & 0xF8FCF8 gives 0x30CC60.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xF8FCF8;
    }

    /** Opens the older profile screen once Bmob holds this phone for the login's token. */
    private static PersionalActivity olderProfile(String token, String phone) {
        BmobUser row = new BmobUser();
        row.setObjectId(token);
        row.setMobilePhoneNumber(phone);
        // BmobUser.store is keyed by objectId, so using the token as the objectId ties this phone
        // to the login before the activity is built.
        BmobUser.store.put(row.getObjectId(), row);
        PersionalActivity activity = Robolectric.buildActivity(PersionalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String masked(String phone) {
        // Replaces characters 4 to 6 with four stars, so the result is one character longer than
        // the input: 13856780042 becomes 1385****0042.
        return phone.substring(0, 4) + "****" + phone.substring(7);
    }

    private static ShadowActivity.IntentForResult clickedForResult(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Unlike clicked, this does not idle the looper; it returns null when the click started
        // nothing for a result.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The first view of the type under root. */
    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first in pre-order, testing root itself first; it returns null when no
        // view of that type exists.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Confirms the latest picker dialog as it stands. */
    private static void confirmPicker() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's positive-button handler and any save it posts run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File image(String name, int color) throws IOException {
        // Writes a 300x300 PNG of one colour into the cache dir, so the centre pixel of the picked
        // image is known in advance.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void meTabLoggedOutSendsTheAvatarToLoginAndRefusesTheLoginRows() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity main = meTab(c);
            // Logged out, the name shows the placeholder, the avatar opens LoginActivity, and the
            // profile and wallet rows only toast.
            assertEquals("未登录", text(main, R.id.tv_my_name));
            assertEquals(LoginActivity.class.getName(), clicked(main, R.id.my_heardview).getComponent().getClassName());
            // The returned intent is ignored here; only the toast matters.
            clicked(main, R.id.ll_persionCenter);
            assertEquals("尚未登录，请先登录", ShadowToast.getTextOfLatestToast());
            clicked(main, R.id.ll_wallet);
            assertEquals("目前未登录，无法查看钱包", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void meTabLoggedInShowsTheUserAndOpensItsScreens() {
        login("我的名字");
        // The server's bundled avatar.png is decoded so its centre colour can be compared with
        // what Glide ends up showing in the me tab.
        Bitmap avatar = BitmapFactory.decodeStream(FentuServer.class.getResourceAsStream("avatar.png"));
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity main = meTab(c);
            assertEquals("我的名字", text(main, R.id.tv_my_name));
            ImageView head = main.findViewById(R.id.my_heardview);
            // The image loads asynchronously, so the test polls until the masked centre colours
            // match.
            waitFor(() -> shownColor(head) == color(avatar));
            assertEquals(PersonalActivity.class.getName(), clicked(main, R.id.my_heardview).getComponent().getClassName());
            assertEquals(PersonalActivity.class.getName(), clicked(main, R.id.ll_persionCenter).getComponent().getClassName());
            assertEquals(WalletActivity.class.getName(), clicked(main, R.id.ll_wallet).getComponent().getClassName());
            assertEquals(HelpInfoActivity.class.getName(), clicked(main, R.id.ll_helpCenter).getComponent().getClassName());
            assertEquals(AboutFentuActivity.class.getName(), clicked(main, R.id.ll_aboutFentu).getComponent().getClassName());
            ((Toolbar) main.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(R.id.top_setting, 0);
            // The gear is a toolbar menu item rather than a view, so it is fired through the menu
            // and the started intent is read from the shadow.
            assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void profileShowsTheUserWithTheBoundPhoneMaskedAndItsRowOff() {
        LoginBean user = login("看资料的人");
        String phone = server.lastParams("Login/phoneLogin").get("phone");
        // Only the local copy's name is changed, so the screen's name can come only from the fresh
        // User/get answer, which also replaces the application's login.
        user.getData().setUserName("登录时的名字");
        PersonalActivity activity = profile();
        assertEquals("看资料的人", text(activity, R.id.tv_name));
        assertEquals("看资料的人", MyApplication.getUserInfo().getData().getUserName()); // the login is refreshed
        assertEquals("男", text(activity, R.id.tv_gender));
        assertEquals(masked(phone), text(activity, R.id.tv_phone));
        // A bound phone leaves the phone row not clickable.
        assertFalse(activity.findViewById(R.id.ll_phone).isClickable());
        assertEquals(user.getData().getToken(), server.lastParams("User/get").get("token"));
    }

    @Test
    public void anUnboundPhoneRowOpensBindPhoneAndShowsTheBoundNumber() {
        // A wechatLogin user has no bound phone; it is saved by hand to the login preference and
        // to MyApplication.
        LoginBean user = ApiClient.getService().wechatLogin("wx_profile_" + phone() + ".n1", "1", "push").toBlocking().first();
        SpUtils.putPref(RuntimeEnvironment.getApplication(), "login", new Gson().toJson(user));
        MyApplication.setUserInfo(user);
        PersonalActivity activity = profile();
        assertEquals("", text(activity, R.id.tv_phone));
        assertTrue(activity.findViewById(R.id.ll_phone).isClickable());
        ShadowActivity.IntentForResult bind = clickedForResult(activity, R.id.ll_phone);
        // Request code 5 identifies the bind-phone request the screen starts.
        assertEquals(5, bind.requestCode);
        assertEquals(BindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());
        // The number comes back in bind_phone with result code 0. It is then shown as 1385***1234,
        // with three stars over characters 4 to 6 rather than the four that masked() puts.
        shadowOf(activity).receiveResult(bind.intent, 0, new Intent().putExtra("bind_phone", "13856781234"));
        assertEquals("1385***1234", text(activity, R.id.tv_phone));
        assertFalse(activity.findViewById(R.id.ll_phone).isClickable());
    }

    @Test
    public void aPickedImageIsUploadedSavedAsTheAvatarAndShown() throws IOException {
        LoginBean user = login("换头像的人");
        // Two images are offered to the picker; the green one at position 1 is the one picked.
        TestSupport.deviceImages(image("red.png", 0xFFCC3333), image("green.png", 0xFF33CC66));
        PersonalActivity activity = profile();
        ShadowActivity.IntentForResult pick = clickedForResult(activity, R.id.ll_heard);
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The GridView is found by type because its id belongs to the picker library.
        GridView images = find(grid.getWindow().getDecorView(), GridView.class);
        assertEquals(2, images.getAdapter().getCount());
        images.performItemClick(null, 1, 1);
        // In single-select mode the item click finishes the grid at once. Otherwise the confirm
        // button is the last child of the bar, which is the first child of the GridView's parent.
        if (!grid.isFinishing()) { // multi mode: confirm with 完成
            ViewGroup bar = (ViewGroup) ((ViewGroup) images.getParent()).getChildAt(0);
            bar.getChildAt(bar.getChildCount() - 1).performClick();
        }
        // Hands the grid's result code and intent back to PersonalActivity as the framework would.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // Green 0xFF33CC66 at RGB_565 precision is 0x30CC60.
        waitFor(() -> shownColor(activity.findViewById(R.id.iv_myheardview)) == (0xFF33CC66 & 0xF8FCF8));
        String avatar = serverUser(user).getAvatar();
        // The uploaded URL lives under the server's /files/ path. The same value must reach
        // User/update, the application's user and the saved login JSON.
        assertTrue(avatar.startsWith(server.url() + "/files/"));
        assertEquals(avatar, server.lastParams("User/update").get("avatar"));
        assertEquals(avatar, MyApplication.getUserInfo().getData().getAvatar());
        assertTrue(SpUtils.getPref(activity, "login").contains(avatar));
    }

    @Test
    public void anEmptyNameIsRefusedAndANewOneIsSavedIntoTheLogin() {
        LoginBean user = login("旧名字");
        PersonalActivity activity = profile();
        ShadowActivity.IntentForResult change = clickedForResult(activity, R.id.ll_myname);
        assertEquals(ChangeNameActivity.class.getName(), change.intent.getComponent().getClassName());
        ChangeNameActivity name = Robolectric.buildActivity(ChangeNameActivity.class, change.intent).setup().get();
        Toolbar bar = name.findViewById(R.id.name_toolbar);
        bar.getMenu().performIdentifierAction(R.id.top_save, 0);
        // An empty name only toasts and leaves ChangeNameActivity open; a filled name makes save
        // finish it.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        ((EditText) name.findViewById(R.id.et_changeName)).setText("新名字");
        bar.getMenu().performIdentifierAction(R.id.top_save, 0);
        assertTrue(name.isFinishing());
        shadowOf(activity).receiveResult(change.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        waitFor(() -> "新名字".equals(text(activity, R.id.tv_name)));
        // The server reports the name as user_name, while the login bean uses userName.
        assertEquals("新名字", serverUser(user).getUser_name());
        LoginBean saved = new Gson().fromJson(SpUtils.getPref(activity, "login"), LoginBean.class);
        assertEquals("新名字", saved.getData().getUserName());
        // The saved login keeps its token after the name update.
        assertEquals(user.getData().getToken(), saved.getData().getToken());
    }

    @Test
    public void genderAndBirthdayArePickedSavedAndShown() {
        LoginBean user = login("选性别的人");
        PersonalActivity activity = profile();
        activity.findViewById(R.id.ll_gender).performClick();
        // Confirming the picker unchanged turns the default 男 into 女.
        confirmPicker(); // the picker starts on 女
        waitFor(() -> "女".equals(text(activity, R.id.tv_gender)));
        // The server stores 女 as sex 0.
        assertEquals(0, serverUser(user).getSex());

        activity.findViewById(R.id.ll_birthday).performClick();
        // DatePicker months are zero-based, so month 4 is May and the shown date is 1990-05-20.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 20);
        confirmPicker();
        waitFor(() -> "1990-05-20".equals(text(activity, R.id.tv_birthday)));
        assertEquals("1990-05-20", serverUser(user).getBirthday());
        // Saving the birthday leaves the earlier gender unchanged.
        assertEquals(0, serverUser(user).getSex());
    }

    @Test
    public void aRejectedSaveSaysSoAndKeepsTheRow() throws IOException {
        login("失效的人");
        PersonalActivity activity = profile();
        // The token is changed only in memory after loading, so the server refuses the next save.
        MyApplication.getUserInfo().getData().setToken("expired");
        activity.findViewById(R.id.ll_gender).performClick();
        confirmPicker();
        waitFor(() -> "哎呀，信息修改失败,请重试...".equals(ShadowToast.getTextOfLatestToast()));
        // The row keeps its old value when the save is refused.
        assertEquals("男", text(activity, R.id.tv_gender));

        // an uploaded avatar whose save is refused takes the upload dialog down
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem());
        // An ImageItem with only a path set is enough to start the upload.
        picked.get(0).path = image("blue.png", 0xFF3333CC).getPath();
        // The reset means the awaited toast must come from this upload and not from the earlier
        // gender failure.
        ShadowToast.reset();
        // The picker result is delivered directly with RESULT_CODE_ITEMS and the items extra,
        // without building ImageGridActivity.
        shadowOf(activity).receiveResult(clickedForResult(activity, R.id.ll_heard).intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        waitFor(() -> "哎呀，信息修改失败,请重试...".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the upload dialog, which must be dismissed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOlderProfileKeepsTheStoredUserWhenASaveIsRefused() {
        login("老资料存不上");
        // PersionalActivity is built without an intent, reading the user from MyApplication.
        PersionalActivity activity = Robolectric.buildActivity(PersionalActivity.class).setup().get();
        MyApplication.getUserInfo().getData().setToken("expired");
        activity.findViewById(R.id.ll_gender).performClick();
        confirmPicker(); // 女
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // The stored user keeps sex 1, its value before the refused attempt.
        assertEquals(1, MyApplication.getMyUserInfo().getSex());
    }

    @Test
    public void withoutAStoredOrLoadedUserTheEditRowsOpenNothing() {
        PersionalActivity older = Robolectric.buildActivity(PersionalActivity.class).setup().get();
        older.findViewById(R.id.ll_gender).performClick();
        older.findViewById(R.id.ll_birthday).performClick();
        // With no user stored or loaded, neither row opens any dialog.
        assertNull(ShadowDialog.getLatestDialog());

        login("断网的人");
        // Nothing listens on port 1 here, so the user fetch fails.
        System.setProperty("fentu.server", "http://127.0.0.1:1");
        PersonalActivity activity;
        try {
            activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
            waitFor(() -> "网络错误，获取用户数据失败....".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // server() is called again in finally so later steps run against the real server.
            server();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        activity.findViewById(R.id.ll_gender).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No ChangeNameActivity is started for result when no user was loaded.
        assertNull(clickedForResult(activity, R.id.ll_myname));

        ShadowToast.reset();
        MyApplication.getUserInfo().getData().setToken("ended"); // the server answers 1002 without data
        // A screen that fetches with the ended token gets the same failure toast, and its gender
        // row also opens nothing.
        PersonalActivity ended = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitFor(() -> "网络错误，获取用户数据失败....".equals(ShadowToast.getTextOfLatestToast()));
        ended.findViewById(R.id.ll_gender).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhoneWhoseDigitsFourToSixRecurIsMaskedThereOnly() {
        String phone = TestSupport.newPhone(); // 139000000nn: "000" recurs
        LoginBean user = TestSupport.loggedInUser(phone, "pass123", "重复数字");
        PersonalActivity activity = profile();
        // Only characters 4 to 6 are starred, even though the same digits recur later: 13900000012
        // becomes 1390****0012.
        assertEquals(masked(phone), text(activity, R.id.tv_phone));
        activity.findViewById(R.id.ll_gender).performClick();
        confirmPicker();
        waitFor(() -> "女".equals(text(activity, R.id.tv_gender)));
        // The mask is kept after a save redraws the profile.
        assertEquals(masked(phone), text(activity, R.id.tv_phone));
        shadowOf(activity).receiveResult(clickedForResult(activity, R.id.ll_phone).intent, 0, new Intent().putExtra("bind_phone", phone));
        // The bind-result path stars the same positions but with three stars, not four.
        assertEquals(phone.substring(0, 4) + "***" + phone.substring(7), text(activity, R.id.tv_phone));

        PersionalActivity older = olderProfile(user.getData().getToken(), phone);
        // PersionalActivity masks the Bmob phone the same way as masked().
        assertEquals(masked(phone), text(older, R.id.tv_phone));
    }

    @Test
    public void theOlderProfileShowsTheLoginWithItsBmobPhoneAndSavesAnEdit() {
        LoginBean user = login("老资料页");
        // The phone actually sent to Login/phoneLogin, read from the server's record.
        String phone = server.lastParams("Login/phoneLogin").get("phone");
        PersionalActivity activity = olderProfile(user.getData().getToken(), phone);
        assertEquals("老资料页", text(activity, R.id.tv_name));
        assertEquals("男", text(activity, R.id.tv_gender));
        assertEquals(masked(phone), text(activity, R.id.tv_phone));
        assertFalse(activity.findViewById(R.id.ll_phone).isClickable());

        activity.findViewById(R.id.ll_gender).performClick();
        confirmPicker();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server now has sex 0 and the unchanged name, and the application's user matches.
        assertEquals(0, serverUser(user).getSex());
        assertEquals("老资料页", serverUser(user).getUser_name());
        assertEquals(0, MyApplication.getMyUserInfo().getSex());
        // The updated user is also written under threeLogin in the loginData preferences.
        assertTrue(new SpHelper(activity, "loginData").getString("threeLogin").contains("老资料页"));
    }
}
