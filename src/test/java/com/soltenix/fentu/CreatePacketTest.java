/*
 * Robolectric tests drive packet creation end to end against a local FentuServer: each test opens
 * HideRedActivity, usually through MainActivity's add dialog, fills amount and count, taps the
 * hide button, and then checks what the server recorded. The checks cover the form parameters per
 * endpoint, the balance left, toasts, dialogs and started activities. The server and the logged-in
 * token from setUp are shared by every helper, and completion is awaited by polling with waitFor
 * rather than assumed. Sub-screens such as the image picker, crop, advert editor, scanner and map
 * are built as separate activities, and their results are handed back by hand with receiveResult
 * using the intent that started them. System properties that some tests set to steer the scanner
 * image and map location are cleared after each test.
 */
package com.soltenix.fentu;

import static com.soltenix.fentu.TestSupport.server;
import static com.soltenix.fentu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.schaffer.zxinglibrary.decode.CaptureActivity;
import com.soltenix.fentu.Activity.AdvertActivity;
import com.soltenix.fentu.Activity.HideRedActivity;
import com.soltenix.fentu.Activity.HideRedLocActivity;
import com.soltenix.fentu.Activity.RechargeActivity;
import com.soltenix.fentu.Activity.RedHelpActivity;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.api.ApiClient;
import com.soltenix.fentu.bean.RedSquareBean;
import com.soltenix.fentu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXApiImplV10;

import org.junit.After;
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.FentuServer;

/** Creating packets (normal, random, password, location) with advert, link and QR code, sharing, help. */
@RunWith(RobolectricTestRunner.class)
public class CreatePacketTest {
    /**
     * Fresh per test; every helper reads and steers it (lastParams, setBalance, balance).
     */
    private FentuServer server;
    /**
     * Session token of the user logged in by setUp, used to set and read that user's balance on
     * the server.
     */
    private String token;

    /**
     * Gives each test a logged-in user with balance 100, so debits can be checked as exact figures
     * (a 2.0 packet leaves "98.00"), and grants the permissions the flows need.
     */
    @Before
    public void setUp() {
        server = server();
        token = TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "藏包人").getData().getToken();
        server.setBalance(token, "100");
        TestSupport.deviceImages();
        // Granting camera, storage and location up front keeps the screens from stopping at
        // permission requests; the location-permission test withdraws location by its own means.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * System properties are JVM-wide, so a scanner image or map location set by one test would
     * otherwise still be read by the next.
     */
    @After
    public void tearDown() {
        for (String setting : new String[]{CaptureActivity.CAMERA_IMAGE_PROPERTY, "amap.location.lat", "amap.location.lng",
                "amap.location.city", "amap.location.poiName"}) {
            System.clearProperty(setting);
        }
    }

    /** MainActivity's "+" → RedChooseDialog → the kind's image; returns the HideRedActivity it opens. */
    private static HideRedActivity choose(int kind) {
        // The started intent is captured inside the try so the MainActivity controller can be
        // closed; HideRedActivity is then built from that intent so it gets whatever extras the
        // chosen kind put there.
        Intent started;
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            c.get().findViewById(R.id.main_ll_bottom_add).performClick();
            // The latest dialog is the packet-kind chooser just opened by the add button, and kind
            // is the id of one of its images.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(kind).performClick();
            started = shadowOf(c.get()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(HideRedActivity.class, started).setup().get();
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The first field is per-packet for a normal packet but the total for a random one: normal 0.5
     * × 4 sends price 2.0, while random 3 with 5 packets sends 3.0.
     */
    private static void fill(HideRedActivity a, String amount, String count) {
        fill(a, R.id.et_Single_red, amount);
        fill(a, R.id.et_red_num, count);
    }

    /** Taps "藏红包" and waits for the creation; returns what the server received. */
    private Map<String, String> hide(HideRedActivity a) {
        // The previous map is compared by identity, so a new request is seen even if its
        // parameters equal the last one; a creation that is refused never shows the success toast,
        // so it never satisfies the wait.
        Map<String, String> before = server.lastParams("Redpacket/redpacket");
        a.findViewById(R.id.ll_btn_hide).performClick();
        waitFor(() -> server.lastParams("Redpacket/redpacket") != before && "红包创建成功".equals(ShadowToast.getTextOfLatestToast()));
        return server.lastParams("Redpacket/redpacket");
    }

    private static String tapForToast(View v) {
        // Clearing first means a toast left over from an earlier tap can't be mistaken for this
        // tap's result.
        ShadowToast.reset();
        v.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root whose text starts with text. */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        // The instanceof test sits in the loop condition, so the loop body never runs for a leaf
        // view.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Runs the image picker (and its crop) that host just started, on the one image MediaStore holds. */
    private static void pick(Activity host, File image) {
        // With the given image as MediaStore's only entry, grid position 0 is always that image.
        TestSupport.deviceImages(image);
        Intent toGrid = shadowOf(host).getNextStartedActivity();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, toGrid).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid screen's content root is expected to hold the GridView as its second child, so
        // this step depends on that layout.
        View root = ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) ((ViewGroup) root).getChildAt(1)).performItemClick(null, 0, 0);
        Intent toCrop = shadowOf(grid).getNextStartedActivity();
        // When tapping the item starts a crop screen, the crop is confirmed and its result goes
        // back to the grid; otherwise the grid's own 完成 button confirms it, unless the tap already
        // finished the grid.
        if (toCrop != null) {
            ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, toCrop).setup().get();
            find(crop.getWindow().getDecorView(), "完成").performClick();
            shadowOf(grid).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        } else if (!grid.isFinishing()) {
            find(root, "完成").performClick();
        }
        // The grid's result is delivered with the original request intent, so the host sees the
        // request code it used to start the picker.
        shadowOf(host).receiveResult(toGrid, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /** A w x h PNG in the cache dir: white, with the QR code of text when text is given. */
    private static File png(String name, String text, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        // QRCodeWriter is asked for exactly w × h, so each matrix cell maps to one pixel; with no
        // text the matrix is null, the loop below never draws, and the image stays blank white for
        // the "no QR found" case.
        BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
        for (int x = 0; m != null && x < w; x++) {
            for (int y = 0; y < h; y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The text of the saved QR code (a pure code with a one-module margin, too narrow for zxing's finder). */
    private static String decodeQr(Bitmap b) throws Exception {
        // Pixels are copied row-major with stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(),
                b.getHeight(), px))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /**
     * Blocks on the app's own API client and takes the first entry of page 1 as the packet just
     * shared.
     */
    private static RedSquareBean.DataBean newestOnTheSquare() {
        return ApiClient.getService().getRedPacketShareList(1).toBlocking().first().getData().get(0);
    }

    @Test
    public void normalPacketFromThePlusIsCreatedDebitedAndSharedToTheSquare() {
        HideRedActivity a = choose(R.id.dialog_main_red_iv_nor);
        fill(a, "0.5", "4");
        fill(a, R.id.et_red_edit, "普通的红包");
        Map<String, String> sent = hide(a);
        assertEquals("1", sent.get("type"));
        // 0.5 per packet × 4 packets = 2.0 sent as the price, and 100 − 2 leaves "98.00".
        assertEquals("2.0", sent.get("price"));
        assertEquals("1", sent.get("isShare"));
        assertEquals("98.00", server.balance(token));
        assertEquals("普通的红包", newestOnTheSquare().getIntro());
        // The popup that appears after a successful creation is the share popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void randomPacketFromThePlusSendsTheTotal() {
        HideRedActivity a = choose(R.id.dialog_main_red_iv_radom);
        assertEquals("随机红包", ((TextView) a.findViewById(R.id.tv_top_red)).getText().toString());
        fill(a, "3", "5");
        Map<String, String> sent = hide(a);
        assertEquals("2", sent.get("type"));
        assertEquals("3.0", sent.get("price"));
        // With the message field left empty, the default greeting is sent as the intro.
        assertEquals("恭喜发财，大吉大利", sent.get("intro"));
        assertEquals("97.00", server.balance(token));
    }

    @Test
    public void squareButtonOpensARandomPacketSharedToTheSquare() {
        Intent started;
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The square button skips the kind chooser and starts HideRedActivity directly in
            // random mode, as its "总金额" label shows.
            c.get().findViewById(R.id.fab_create_btn).performClick();
            started = shadowOf(c.get()).getNextStartedActivity();
        }
        HideRedActivity a = Robolectric.buildActivity(HideRedActivity.class, started).setup().get();
        assertEquals("总金额", ((TextView) a.findViewById(R.id.tv_top_money)).getText().toString());
        fill(a, "2", "2");
        fill(a, R.id.et_red_edit, "广场上见");
        Map<String, String> sent = hide(a);
        assertEquals("2", sent.get("type"));
        assertEquals("1", sent.get("isShare"));
        assertEquals("广场上见", newestOnTheSquare().getIntro());
    }

    @Test
    public void theScreensChecksStopTheCreation() {
        HideRedActivity a = choose(R.id.dialog_main_red_iv_nor);
        View hide = a.findViewById(R.id.ll_btn_hide);
        fill(a, "1", "");
        assertEquals("请输入红包个数和金额", tapForToast(hide));
        fill(a, "1", "0");
        assertEquals("个数不能为0", tapForToast(hide));
        // "00" is refused like "0", so the count is checked as a number rather than as text.
        fill(a, "1", "00");
        assertEquals("个数不能为0", tapForToast(hide));
        fill(a, "0.05", "2");
        // 0.05 per packet is below the 0.1 minimum.
        assertEquals("单个金额不能少于0.1", tapForToast(hide));

        a = choose(R.id.dialog_main_red_iv_radom);
        hide = a.findViewById(R.id.ll_btn_hide);
        fill(a, "0", "5");
        assertEquals("金额不能为0", tapForToast(hide));
        // A random total of 1 over 20 packets is 0.05 each, below the same minimum, which gives
        // the low-total message.
        fill(a, "1", "20");
        assertEquals("总金额过低，建议增加金额", tapForToast(hide));
    }

    @Test
    public void overOneHundredPacketsCostASurchargeAndTooLittleBalanceOpensRecharge() {
        HideRedActivity a = choose(R.id.dialog_main_red_iv_radom);
        fill(a, "150", "150");
        // 150 packets cost 2 on top of the 150 total, so 152.0 is shown.
        assertEquals("152.0", ((TextView) a.findViewById(R.id.tv_red_num)).getText().toString());
        a.findViewById(R.id.ll_btn_hide).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent recharge = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The balance of 100 is short of 152 by 52, which the recharge screen is asked to show.
        assertEquals(52.0f, recharge.getFloatExtra("showPay", 0), 0.001);
        assertEquals("报告主人，您的余额不足，请先充值", ShadowToast.getTextOfLatestToast());

        server.setBalance(token, "200");
        Map<String, String> sent = hide(a);
        // The price sent stays the 150 total, yet the balance drops from 200 to 48.00, so the 2
        // surcharge is debited without being part of the price.
        assertEquals("150.0", sent.get("price"));
        assertEquals("48.00", server.balance(token));
    }

    @Test
    public void balanceRefusedForASessionEndedElsewhereClosesTheWaitDialog() throws Exception {
        HideRedActivity a = choose(R.id.dialog_main_red_iv_nor);
        fill(a, "1", "2");
        // Logging out over raw HTTP ends the session on the server while the app still holds the
        // token, so the app's balance lookup is refused.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/Login/logOut")
                .post(new FormBody.Builder().add("token", token).build()).build()).execute().close();
        a.findViewById(R.id.ll_btn_hide).performClick();
        waitFor(() -> "因网络问题，获取用户余额失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void createdPacketIsCustomisedSharedToWeChatAndSavedAsQrCode() throws Exception {
        // WeChat sharing is only tested with the WeChat package installed on the shadow device.
        TestSupport.install("com.tencent.mm");
        HideRedActivity a = choose(R.id.dialog_main_red_iv_radom);
        fill(a, "1", "1");
        hide(a);
        PopupWindow shared = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View popup = shared.getContentView();
        Editable title = ((EditText) popup.findViewById(R.id.et_title)).getText();
        assertEquals("#分享者昵称#喊你来领红包了！", title.toString());
        // The nickname placeholder at the start of the title is drawn as an image span that ends
        // exactly where the placeholder ends.
        assertEquals("#分享者昵称#".length(), title.getSpanEnd(title.getSpans(0, title.length(), ImageSpan.class)[0]));
        ((EditText) popup.findViewById(R.id.et_title)).setText("#分享者昵称#的新年红包");
        ((EditText) popup.findViewById(R.id.et_content)).setText("快来抢");
        popup.findViewById(R.id.iv_changeIcon).performClick();
        // The odd 37 × 23 size lets the wait below recognise this exact image in the icon view by
        // its width.
        pick(a, png("icon.png", null, 37, 23));
        ImageView icon = popup.findViewById(R.id.iv_top_icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 37);
        assertEquals("Ad_Icon.png", server.lastParams("File").get("file"));

        // Reset so the wait sees only the request made by this tap.
        WXApiImplV10.lastReq = null;
        popup.findViewById(R.id.ll_share_friend).performClick();
        waitFor(() -> WXApiImplV10.lastReq != null);
        Map<String, String> update = server.lastParams("Redpacket/redpacketUpdate");
        assertEquals("#分享者昵称#的新年红包", update.get("shareTitle"));
        assertEquals("快来抢", update.get("shareDetails"));
        // "2" is sent once a custom icon has been uploaded.
        assertEquals("2", update.get("isUseIcon"));
        assertTrue(update.get("icon").startsWith(server.url() + "/files/"));
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImplV10.lastReq;
        // In the message handed to WeChat, the placeholder is replaced by the nickname the user
        // registered with in setUp.
        assertEquals("藏包人的新年红包", req.message.title);
        assertEquals("快来抢", req.message.description);
        // Building the WeChat callback activity from the intent the SDK started delivers the share
        // result, after which the popup closes.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> !shared.isShowing());

        popup.findViewById(R.id.save_phone).performClick();
        waitFor(() -> "保存成功,可在图库中查看".equals(ShadowToast.getTextOfLatestToast()));
        Uri file = null;
        // The loop keeps the last media-scan broadcast, which is the file just saved.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            file = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()) ? sent.getData() : file;
        }
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved image is expected to encode the server's packet URL followed by the id that
        // the update request carried.
        assertEquals(server.url() + "/redpacket/" + update.get("redpacketId"), decodeQr(saved));

        // a save that can't write (a file stands where the folder goes) closes its dialog too
        File folder = new File(Environment.getExternalStorageDirectory(), "Fentu");
        // The folder exists and holds the file from the successful save just made, so listFiles
        // returns entries to delete.
        for (File f : folder.listFiles()) {
            f.delete();
        }
        assertTrue(folder.delete() && folder.createNewFile());
        popup.findViewById(R.id.save_phone).performClick();
        waitFor(() -> "保存失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void advertImageIsCroppedUploadedAndCarriedByThePacket() throws Exception {
        HideRedActivity a = choose(R.id.dialog_main_red_iv_nor);
        a.findViewById(R.id.ll_add_advert).performClick();
        pick(a, png("advert.png", null, 300, 200));
        Intent toAdvert = shadowOf(a).getNextStartedActivity();
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, toAdvert).setup().get();
        ((Toolbar) advert.findViewById(R.id.advert_toolbar)).getMenu().performIdentifierAction(R.id.top_white_complete, 0);
        // The advert screen confirms with result code 6, and the same code is passed to the host
        // so it handles the result as a finished advert.
        assertEquals(6, shadowOf(advert).getResultCode());
        shadowOf(a).receiveResult(toAdvert, 6, shadowOf(advert).getResultIntent());
        waitFor(() -> "图片添加完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("advert.png", server.lastParams("File").get("file"));

        fill(a, "1", "2");
        String adImgUrl = hide(a).get("adImgUrl");
        try (InputStream in = new URL(adImgUrl).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            // The 300 × 200 pick is uploaded as 696 × 232, a 3:1 image.
            assertEquals(696, uploaded.getWidth());
            assertEquals(232, uploaded.getHeight());
        }
        // the next packet, on a new screen, goes without it
        HideRedActivity next = choose(R.id.dialog_main_red_iv_nor);
        fill(next, "1", "2");
        // The advert belongs to the screen that added it; a new HideRedActivity sends an empty
        // adImgUrl.
        assertEquals("", hide(next).get("adImgUrl"));
    }

    @Test
    public void advertLinkIsFilledFromTheScannedQrCode() throws Exception {
        // The scanner reads the frame from the file path in this property, so this PNG is what it
        // decodes.
        System.setProperty(CaptureActivity.CAMERA_IMAGE_PROPERTY, png("link.png", "http://shop.example/ad", 300, 300).getPath());
        HideRedActivity a = choose(R.id.dialog_main_red_iv_pwd);
        a.findViewById(R.id.iv_qrCode).performClick();
        Intent toScanner = shadowOf(a).getNextStartedActivity();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, toScanner).setup().get();
        shadowOf(a).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("http://shop.example/ad", ((EditText) a.findViewById(R.id.et_advert)).getText().toString());
    }

    @Test
    public void passwordPacketCarriesMobileAndUploadedQrCode() throws Exception {
        HideRedActivity a = choose(R.id.dialog_main_red_iv_pwd);
        a.findViewById(R.id.hide_red_pwd_ll_mobile).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_input_edt_input)).setText("13800138000");
        input.findViewById(R.id.dialog_input_tv_submit).performClick();
        // An 11-digit number is accepted and closes the input dialog.
        assertFalse(input.isShowing());

        a.findViewById(R.id.hide_red_pwd_ll_add_qrcode).performClick();
        pick(a, png("wechat-qr.png", "http://weixin.example/u/42", 400, 400));
        waitFor(() -> "二维码上传成功!".equals(ShadowToast.getTextOfLatestToast()));

        fill(a, R.id.hide_red_pwd_edt_password, "芝麻开门");
        fill(a, R.id.et_advert, "http://shop.example/ad");
        fill(a, "2", "2");
        Map<String, String> sent = hide(a);
        assertEquals("3", sent.get("type"));
        assertEquals("芝麻开门", sent.get("intro"));
        // A password packet sends isShare "2", unlike the "1" sent for square-shared packets.
        assertEquals("2", sent.get("isShare"));
        assertEquals("13800138000", sent.get("mobile"));
        assertTrue(sent.get("qrCode").startsWith(server.url() + "/files/"));
        // The upload of the picked QR image arrives at the File endpoint under a name ending in
        // "qrimg.png".
        assertTrue(server.lastParams("File").get("file").endsWith("qrimg.png"));
    }

    @Test
    public void passwordPacketNeedsPasswordLinkElevenDigitsAndAQrCodeInTheImage() throws Exception {
        HideRedActivity a = choose(R.id.dialog_main_red_iv_pwd);
        View hide = a.findViewById(R.id.ll_btn_hide);
        fill(a, "2", "2");
        // The password is checked before the advert link, so the link message only appears once a
        // password is filled in.
        assertEquals("请先输入口令", tapForToast(hide));
        fill(a, R.id.hide_red_pwd_edt_password, "芝麻开门");
        assertEquals("口令红包的广告链接不能为空哦", tapForToast(hide));

        a.findViewById(R.id.hide_red_pwd_ll_mobile).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_input_edt_input)).setText("1380013800");
        // Ten digits are refused and the dialog stays open for correction.
        assertEquals("您输入的手机号位数有误", tapForToast(input.findViewById(R.id.dialog_input_tv_submit)));
        assertTrue(input.isShowing());

        a.findViewById(R.id.hide_red_pwd_ll_add_qrcode).performClick();
        // A plain white image with no code gives the "QR not found" toast instead of an upload.
        pick(a, png("blank.png", null, 200, 200));
        waitFor(() -> "检测不到二维码哦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void locationPacketTakesPositionRadiusAndPlaceFromTheMap() throws Exception {
        // These properties supply the map's location, so the screen starts at the given city and
        // place name.
        System.setProperty("amap.location.lat", "31.2304");
        System.setProperty("amap.location.lng", "121.4737");
        System.setProperty("amap.location.city", "上海市");
        System.setProperty("amap.location.poiName", "人民广场");
        HideRedActivity a = choose(R.id.dialog_main_red_iv_location);
        fill(a, "5", "5");
        // Without a position chosen on the map, a location packet is refused before any request.
        assertEquals("定位红包需要您的位置信息哦", tapForToast(a.findViewById(R.id.ll_btn_hide)));

        a.findViewById(R.id.imageView2).performClick();
        Intent toMap = shadowOf(a).getNextStartedActivity();
        HideRedLocActivity loc = Robolectric.buildActivity(HideRedLocActivity.class, toMap).setup().get();
        EditText place = loc.findViewById(R.id.hide_red_loc_edt_poi);
        waitFor(() -> "上海市人民广场".equals(place.getText().toString()));
        // This radius option is sent as m = 10000.
        loc.findViewById(R.id.hide_red_loc_rb_3).performClick();
        View map = loc.findViewById(R.id.hide_red_loc_mv_map);
        long t = SystemClock.uptimeMillis();
        // Dragging from (100,100) to (60,130) moves the map, and the place becomes a "lat,lng附近"
        // text instead of the named place.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 130, 0));
        waitFor(() -> place.getText().toString().endsWith("附近"));
        loc.findViewById(R.id.hide_red_loc_btn_submit).performClick();
        // The map screen returns result code 11, which is passed on to the host.
        assertEquals(11, shadowOf(loc).getResultCode());
        shadowOf(a).receiveResult(toMap, 11, shadowOf(loc).getResultIntent());

        // the balance is spent elsewhere between the lookup and the creation: the refusal is shown
        Map<String, String> lookup = server.lastParams("Moneypacket/getAccount");
        a.findViewById(R.id.ll_btn_hide).performClick();
        // Polls up to 500 × 20 ms, about 10 s, for the balance lookup to arrive, so the balance
        // drops only after the app has seen it as sufficient.
        for (int i = 0; i < 500 && server.lastParams("Moneypacket/getAccount") == lookup; i++) {
            Thread.sleep(20);
        }
        // A balance of 1 makes the server refuse the creation that follows the passed lookup.
        server.setBalance(token, "1");
        waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.setBalance(token, "100");

        Map<String, String> sent = hide(a);
        assertEquals("2", sent.get("isUseGps"));
        assertEquals("10000", sent.get("m"));
        // gps is y then x, each with six decimals and followed by "附近", so y is the latitude and x
        // the longitude.
        assertEquals(String.format(java.util.Locale.US, "%.6f,%.6f附近", Double.parseDouble(sent.get("y")),
                Double.parseDouble(sent.get("x"))), sent.get("gps"));
        // After the drag, the latitude stays within 0.5 of the starting 31.2304.
        assertTrue(Math.abs(Double.parseDouble(sent.get("y")) - 31.2304) < 0.5);
    }

    @Test
    public void locationScreenLocatesOnceLocationIsGrantedAndThenLooksUpTypedPlaces() {
        // location not granted yet (the package manager grants what the manifest asks for)
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        String[] requested = app.requestedPermissions;
        // Emptying the manifest's requested permissions keeps location ungranted until they are
        // put back.
        app.requestedPermissions = new String[0];
        HideRedLocActivity loc = Robolectric.buildActivity(HideRedLocActivity.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(loc).getLastRequestedPermission().requestedPermissions[0]);
        View map = loc.findViewById(R.id.hide_red_loc_mv_map);
        long t = SystemClock.uptimeMillis();
        // A drag before location is granted must not change the outcome checked below.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 130, 0));

        app.requestedPermissions = requested;
        // Once the permissions are restored, the grant result is fed in by hand, because no real
        // permission dialog answers the request.
        loc.onRequestPermissionsResult(BaseActivity.REQUEST_CODE_PERMISSION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AutoCompleteTextView place = loc.findViewById(R.id.hide_red_loc_edt_poi);
        // With no location properties set, the screen settles on this place, and its wait dialog
        // is closed.
        waitFor(() -> "北京市天安门广场".equals(place.getText().toString()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        place.performClick();
        place.setText("天");
        place.setText("天安");
        // An adapter appears once typed text has been looked up as place suggestions.
        waitFor(() -> place.getAdapter() != null);
    }

    @Test
    public void helpOpensTheFourPagesOfRedHelp() {
        HideRedActivity a = choose(R.id.dialog_main_red_iv_nor);
        ((Toolbar) a.findViewById(R.id.hidered_toolbar)).getMenu().performIdentifierAction(R.id.top_help, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        RedHelpActivity help = Robolectric.buildActivity(RedHelpActivity.class, started).setup().get();
        ViewPager pager = help.findViewById(R.id.guide_viewpager);
        // The help pager holds four pages, and on the last page the fourth dot is expected to show
        // the checked drawable.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        ImageView dot = help.findViewById(R.id.im_ydFour);
        assertEquals(R.drawable.guide_bottom_checked, shadowOf(dot.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutToHideTheScreenReturnsTheShareUrlInsteadOfThePopup() {
        // Started with no intent extras, the screen returns a result instead of showing the share
        // popup.
        ActivityController<HideRedActivity> c = Robolectric.buildActivity(HideRedActivity.class).setup();
        fill(c.get(), "2", "2");
        hide(c.get());
        // Result code 8 carries the share URL.
        assertEquals(8, shadowOf(c.get()).getResultCode());
        String shareUrl = shadowOf(c.get()).getResultIntent().getStringExtra("shareUrl");
        assertTrue(shareUrl.startsWith(server.url() + "/redpacket/"));
        // The URL ends with "ABC" followed by the default greeting, since the message was left
        // empty.
        assertTrue(shareUrl.endsWith("ABC恭喜发财，大吉大利"));
    }
}
