/*
 * Robolectric tests that drive the template list tab, the nine-grid template editor, red-packet
 * and image hiding, the share screen and the image-edit screens against a local test server,
 * checking views, toasts, started intents and the nine cut bitmaps. Most tests build an activity,
 * reach popup lists through popup, row and tapRow, fire a toolbar menu item through complete, and
 * then take the started intent with next, which consumes it so each later call sees the next
 * start. The server's request log is shared state: pages counts list requests, so tests take a
 * count first and wait for it to grow. The editor's output is read back through the static getters
 * of MyApplication after the share screen is started.
 */
package com.soltenix.fentu;

import static com.soltenix.fentu.TestSupport.server;
import static com.soltenix.fentu.TestSupport.settle;
import static com.soltenix.fentu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltenix.fentu.Activity.EditTestActivity;
import com.soltenix.fentu.Activity.HideRedActivity;
import com.soltenix.fentu.Activity.ImageEditActivity;
import com.soltenix.fentu.Activity.LoginActivity;
import com.soltenix.fentu.Activity.LookLargeActivity;
import com.soltenix.fentu.Activity.ShareActivity;
import com.soltenix.fentu.Activity.TemplateEditActivity;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.UI.DragEditText;
import com.soltenix.fentu.api.ApiClient;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.bean.templateList;
import com.lzy.imagepicker.ImagePicker;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.FentuServer;

/** The template editor: template and image-edit tabs, nine-grid editor, share, large view. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    /**
     * Test server handle; its request log is what pages reads, and its url is restored as the
     * app's server address after the failing-page test.
     */
    private FentuServer server;

    /**
     * Each test starts logged out, with storage and camera granted and the device image list set
     * up, so tests that need other state change it themselves, such as denying storage or logging
     * a user in.
     */
    @Before
    public void setUp() {
        server = server();
        TestSupport.logOut();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestSupport.deviceImages();
    }

    /** A 200 x 200 picture: black on the left half, white on the right. */
    private static File picture(File file) throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        // Only the left half is walked: i runs to 100 * 200, with x = i % 100 in 0..99 and y = i /
        // 100 in 0..199; for example i = 150 paints (50, 1).
        for (int i = 0; i < 100 * 200; i++) {
            b.setPixel(i % 100, i / 100, Color.BLACK);
        }
        // Creates the parent folders first, because FileOutputStream fails when the directory is
        // missing, as for the camera file path or a new cache subfolder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the black and white
            // halves come back exact.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Blocks on the first emission of the service's page-1 list and returns the first template
     * whose name matches; a name that is not on page 1 fails the test with an AssertionError
     * carrying that name.
     */
    private static templateList.ResultsBean template(String name) {
        for (templateList.ResultsBean t : ApiClient.getService().getTemplateList(1).toBlocking().first().getResults()) {
            if (t.getName().equals(name)) {
                return t;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Passes the template under the "tempItem" extra, the same key the template tab and image-edit
     * screens are checked to send, and runs the activity through create, start and resume before
     * settling.
     */
    private static ActivityController<TemplateEditActivity> editor(templateList.ResultsBean item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateEditActivity.class).putExtra("tempItem", item);
        ActivityController<TemplateEditActivity> c = Robolectric.buildActivity(TemplateEditActivity.class, intent).setup();
        settle();
        return c;
    }

    /**
     * Takes the most recent popup window known to the application and asserts it is still showing,
     * so a dismissed popup fails here rather than later in a view lookup.
     */
    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Accepts either the list itself or a view that contains it; the holder for a position stays
     * null until the list has laid that row out, hence the scroll and the wait before reading it.
     */
    private static View row(View root, int listId, int position) {
        RecyclerView list = root.getId() == listId ? (RecyclerView) root : root.findViewById(listId);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(View root, int listId, int position) {
        row(root, listId, position).performClick();
        settle();
    }

    /**
     * Fires the menu item straight through the toolbar's menu, so the item is handled the same way
     * a tap on it would be.
     */
    private static void complete(Activity activity, int toolbarId, int itemId) {
        ((Toolbar) activity.findViewById(toolbarId)).getMenu().performIdentifierAction(itemId, 0);
    }

    /**
     * Peeking waits without consuming; the following get removes the intent, so a second call
     * returns the start after it. A null class skips the target check, which is needed for camera
     * and chooser intents that name no activity of the app.
     */
    private static Intent next(Activity activity, Class<?> cls) {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        if (cls != null) {
            assertEquals(cls.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** How many template pages of that number the app has asked for. */
    private int pages(String page) {
        int n = 0;
        for (FentuServer.Req r : server.requests()) {
            n += r.path.equals("Template/templateList") && page.equals(r.params.get("page")) ? 1 : 0;
        }
        return n;
    }

    /**
     * Red channel of one pixel, 0 to 255; on the two-tone picture black gives 0 and white gives
     * 255.
     */
    private static int red(Bitmap b, int x, int y) {
        return Color.red(b.getPixel(x, y));
    }

    @Test
    public void templateTabListsTheServersTemplatesPagesRefreshesAndOpensTheEditor() {
        // Baseline taken before the activity exists, so only page-2 requests made by this test
        // make the later wait pass.
        int twos = pages("2");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.ll_template).performClick();
            waitFor(() -> activity.findViewById(R.id.rlv_temp) != null);
            RecyclerView list = activity.findViewById(R.id.rlv_temp);
            // The list is checked at four rows, the size of the first page this test expects from
            // the server.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
            View first = list.getLayoutManager().findViewByPosition(0);
            assertEquals("新春红包", ((TextView) first.findViewById(R.id.tv_temp_name)).getText().toString());
            assertTrue(((TextView) first.findViewById(R.id.tv_temp_time)).getText().toString().startsWith("2018-02-0"));

            // Showing the last row makes the tab ask for the next page, which the wait below sees
            // as a new page-2 request.
            list.scrollToPosition(3);
            Object tab = activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
            // page 2 answered before the refresh, whose page 1 an earlier answer would otherwise overwrite
            waitFor(() -> pages("2") > twos && !(Boolean) ReflectionHelpers.getField(tab, "isLoading"));
            // Baseline for the refresh, so the wait below needs a page-1 request made after it.
            int ones = pages("1");
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
            // After the refresh the list still has four rows, so the refreshed first page replaced
            // the list rather than being added to what was loaded before.
            waitFor(() -> pages("1") > ones && list.getAdapter().getItemCount() == 4);

            // Row 1 is the second template; the check below expects that row to open the editor
            // with the nine-grid template.
            tapRow(list, R.id.rlv_temp, 1);
            Intent opened = next(activity, TemplateEditActivity.class);
            assertEquals("九宫格拼图", ((templateList.ResultsBean) opened.getParcelableExtra("tempItem")).getName());
        }
    }

    @Test
    public void editorTextTakesATapAndACutThatFailsLetsGoOfItsDialog() throws Exception {
        // A tap with no movement must focus the text but leave its position alone; the margin is
        // compared with the left edge read before the touch.
        try (ActivityController<TemplateEditActivity> c = editor(template("九宫格拼图"))) {
            TemplateEditActivity activity = c.get();
            DragEditText text = activity.findViewById(R.id.tv_9cut_three_tv);
            int left = text.getLeft();
            // Down and up share a start time and differ by 50 ms, with no move event in between.
            long t = SystemClock.uptimeMillis();
            text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            assertTrue(text.isFocused());
            assertEquals(left, ((FrameLayout.LayoutParams) text.getLayoutParams()).leftMargin);

            // no cell can be saved for compression
            File share = new File(Environment.getExternalStorageDirectory(), "FentuShare");
            // listFiles returns null when the path is missing or is not a directory, which the
            // loop condition guards against.
            File[] old = share.listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
            // A directory can only be deleted once it is empty, which is why the children go
            // first; the plain file created in its place then blocks any file being written under
            // that path.
            share.delete();
            assertTrue(share.createNewFile());
            try {
                complete(activity, R.id.edit_toolbar, R.id.top_complete);
                // The test passes once the progress dialog is no longer showing, which shows the
                // failed save still dismisses it.
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            } finally {
                // The plain file is removed even when the wait fails, so later tests can create
                // the share directory again.
                share.delete();
            }
        }
        // a picture from the image-edit tab that no longer decodes
        templateList.ResultsBean item = new templateList.ResultsBean();
        // The same name the image-edit tab is checked to send at the end of its flow, so the
        // editor treats this item as a single edited picture.
        item.setName("imageEditFragemt");
        // The file under the cache directory is never written, so the single background path
        // points at nothing.
        item.setBgUrls(Collections.singletonList(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath()));
        try (ActivityController<TemplateEditActivity> c = editor(item)) {
            complete(c.get(), R.id.edit_toolbar, R.id.top_complete);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // nine backgrounds, one for each cell, that no longer decode
        item.setBgUrls(Collections.nCopies(9, item.getBgUrls().get(0)));
        try (ActivityController<TemplateEditActivity> c = editor(item)) {
            complete(c.get(), R.id.edit_toolbar, R.id.top_complete);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void shareShowsHiddenImagesWithoutTheThumbnailAndReportsSlotsItCannotSave() {
        // the thumbnail does not load, so only the hidden image fills its slot
        templateList.ResultsBean item = template("生日祝福");
        // The thumbnail field is set through reflection with a suffix appended, so the thumbnail
        // URL no longer resolves while the hidden image still loads.
        ReflectionHelpers.setField(item, "thumbnail", item.getThumbnail() + ".gone");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("tempItem", item);
        try (ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class, intent).setup()) {
            ImageView one = c.get().findViewById(R.id.iv_share_9cut_one);
            waitFor(() -> one.getDrawable() != null);
            // assertSame checks identity: the first slot shows exactly the first bitmap held in
            // the activity's allbt list, not a copy of it.
            assertSame(((BitmapDrawable) one.getDrawable()).getBitmap(), ((List<?>) ReflectionHelpers.getField(c.get(), "allbt")).get(0));
            c.get().findViewById(R.id.ll_save).performClick();
            // Of the nine slots only the first has a bitmap, so saving reports eight failures, and
            // the dialog shown for the save must be closed afterwards.
            assertEquals("有8张图片保存失败，请重试", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // With the package now installed the button gets past its install check, but the slots
            // are still unloaded, so it answers with the not-yet-loaded toast instead of sharing.
            TestSupport.install("com.tencent.mm");
            c.get().findViewById(R.id.ll_btnWechat).performClick();
            assertEquals("图片尚未加载完成，请稍后再试", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void nineGridCellsTakeAnAlbumPictureBlurAndMovableTextAndAreCutIntoNineForSharing() throws Exception {
        // Added before the editor opens, so in the album popup this picture sits at row 1; row 0
        // of that list starts the camera, as the image-edit tests show.
        TestSupport.DeviceImages.images.add(picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album/two_tone.png")));
        try (ActivityController<TemplateEditActivity> c = editor(template("九宫格拼图"))) {
            TemplateEditActivity activity = c.get();
            // Choosing cell one first makes the album, blur and text tools act on that cell; cell
            // three is chosen the same way further down.
            activity.findViewById(R.id.iv_9cut_one_onClick).performClick();
            activity.findViewById(R.id.ll_album).performClick();
            settle();
            tapRow(popup(), R.id.rv_album, 1);
            settle();
            // The blur tool opens a popup whose seek bar sets the strength; progress 10 is applied
            // to the picture now in cell one.
            activity.findViewById(R.id.ll_vague).performClick();
            ((SeekBar) popup().findViewById(R.id.sb_vague)).setProgress(10);

            activity.findViewById(R.id.iv_9cut_three_onClick).performClick();
            activity.findViewById(R.id.ll_text).performClick();
            View sheet = popup();
            ((EditText) sheet.findViewById(R.id.et_text_input)).setText("藏好了");
            // Row 4 of the typeface list and row 2 of the colour list are expected to give a serif
            // face and pure red, as the asserts below check.
            tapRow(sheet, R.id.rv_typeface, 4);
            row(sheet, R.id.rv_text_color, 2).findViewById(R.id.v_text_color).performClick();
            DragEditText text = activity.findViewById(R.id.tv_9cut_three_tv);
            assertEquals("藏好了", text.getText().toString());
            assertEquals(Typeface.SERIF, text.getTypeface());
            assertEquals(Color.RED, text.getCurrentTextColor());
            int left = text.getLeft();
            // A drag from (5, 5) to (25, 5) moves the text 25 - 5 = 20 pixels right, so its left
            // margin must become the old left edge plus 20.
            long t = SystemClock.uptimeMillis();
            text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 25, 5, 0));
            text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 25, 5, 0));
            assertEquals(left + 20, ((FrameLayout.LayoutParams) text.getLayoutParams()).leftMargin);

            complete(activity, R.id.edit_toolbar, R.id.top_complete);
            next(activity, ShareActivity.class);
            // The editor leaves its nine cut bitmaps and share text in MyApplication before
            // starting the share screen, which is why they are read only after next returns.
            List<Bitmap> nine = MyApplication.getAll9cutBt();
            assertEquals(9, nine.size());
            // Cell one holds the blurred two-tone picture and is square.
            Bitmap blurred = nine.get(0);
            assertEquals(blurred.getWidth(), blurred.getHeight());
            // The sample sits 4 pixels left of the cell's middle, next to the black-white boundary
            // of the picture; a red value strictly between 30 and 225 shows the two sides were
            // mixed, where an unblurred pixel would be near 0 or 255.
            int edge = red(blurred, blurred.getWidth() / 2 - 4, blurred.getHeight() / 10);
            assertTrue("blurred edge " + edge, edge > 30 && edge < 225);
            // Cell two has no picture added, so its corner pixel comes from the template itself
            // and is checked against a fixed red value with a tolerance of 12.
            assertEquals(0x5a, red(nine.get(1), 5, 5), 12);
            assertEquals("九张图，藏一个红包给好友", MyApplication.getTempStr());
        }
    }

    @Test
    public void aRedPacketHiddenInACellBecomesItsQrPosterAndTheCellOpensLarge() throws Exception {
        // A newly registered, logged-in user with a balance of 20.00 set on the server for that
        // token, so the hiding screen can pay out.
        LoginBean user = TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "藏红包的人");
        server.setBalance(user.getData().getToken(), "20.00");
        try (ActivityController<TemplateEditActivity> c = editor(template("九宫格拼图"))) {
            TemplateEditActivity activity = c.get();
            activity.findViewById(R.id.iv_9cut_five_onClick).performClick();
            activity.findViewById(R.id.ll_hide).performClick();
            popup().findViewById(R.id.tv_hide_red).performClick();
            // Hiding a red packet is started for a result; the next line takes the same start off
            // the plain started-activity queue so that the later next calls see only what follows.
            ShadowActivity.IntentForResult hide = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(HideRedActivity.class.getName(), hide.intent.getComponent().getClassName());
            shadowOf(activity).getNextStartedActivity();

            File cards = new File(Environment.getExternalStorageDirectory(), "FentuShare");
            // Files already in the share folder are counted first, so the wait below needs a newly
            // saved card.
            int saved = cards.list() == null ? 0 : cards.list().length;
            String url;
            try (ActivityController<HideRedActivity> h = Robolectric.buildActivity(HideRedActivity.class, hide.intent).setup()) {
                HideRedActivity red = h.get();
                ((EditText) red.findViewById(R.id.et_Single_red)).setText("1");
                ((EditText) red.findViewById(R.id.et_red_num)).setText("2");
                red.findViewById(R.id.ll_btn_hide).performClick();
                waitFor(red::isFinishing);
                // The hiding screen finishes with result code 8 and a shareUrl extra; that same
                // result is fed back into the editor, which reacts by showing its poster popup.
                assertEquals(8, shadowOf(red).getResultCode());
                url = shadowOf(red).getResultIntent().getStringExtra("shareUrl");
                shadowOf(activity).receiveResult(hide.intent, 8, shadowOf(red).getResultIntent());
            }
            // The link ends with the marker ABC followed by the greeting text; the QR check below
            // expects only the part before the marker to be encoded.
            assertTrue(url, url.endsWith("ABC恭喜发财，大吉大利"));
            settle();
            View poster = popup();
            waitFor(() -> ((ImageView) poster.findViewById(R.id.iv_shareIcon)).getDrawable() != null);
            // the QR card is saved once the user's avatar has loaded
            waitFor(() -> cards.list() != null && cards.list().length > saved);
            settle();
            // Sharing from the poster closes the flow and leaves a visible mark on cell five.
            poster.findViewById(R.id.ll_share_friend).performClick();
            ImageView mark = activity.findViewById(R.id.iv_9cut_five_hide);
            assertEquals(View.VISIBLE, mark.getVisibility());

            complete(activity, R.id.edit_toolbar, R.id.top_complete);
            next(activity, ShareActivity.class);
            // Index 4 is the fifth cell. It is taller than wide because the poster is added below
            // the square cell, and the crop from y = width with height - width rows reads only
            // that added strip.
            Bitmap cell = MyApplication.getAll9cutBt().get(4);
            assertTrue(cell.getHeight() > cell.getWidth());
            String qr = TestSupport.qr(Bitmap.createBitmap(cell, 0, cell.getWidth(), cell.getWidth(), cell.getHeight() - cell.getWidth()));
            assertEquals(url.substring(0, url.indexOf("ABC")), qr);

            // with another cell chosen, the mark still opens its own cell
            activity.findViewById(R.id.iv_9cut_eight_onClick).performClick();
            // Cell eight is now the chosen cell, yet the mark must open cell five; the large view
            // gets a file path under beChooseBit whose decoded height matches the full cell with
            // its poster.
            mark.performClick();
            Intent large = next(activity, LookLargeActivity.class);
            try (ActivityController<LookLargeActivity> l = Robolectric.buildActivity(LookLargeActivity.class, large).setup()) {
                Bitmap shown = BitmapFactory.decodeFile(large.getStringExtra("beChooseBit"));
                assertEquals(cell.getHeight(), shown.getHeight());
                assertNotNull(((ImageView) l.get().findViewById(R.id.iv_largeHide)).getDrawable());
            }
        }
    }

    @Test
    public void anAlbumImageHiddenInACellGoesBelowIt() throws Exception {
        // Added so that row 1 of the album popup, opened from the hide-image entry, picks this
        // two-tone picture.
        TestSupport.DeviceImages.images.add(picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album/hidden.png")));
        try (ActivityController<TemplateEditActivity> c = editor(template("九宫格拼图"))) {
            TemplateEditActivity activity = c.get();
            activity.findViewById(R.id.iv_9cut_five_onClick).performClick();
            activity.findViewById(R.id.ll_hide).performClick();
            popup().findViewById(R.id.tv_hide_image).performClick();
            settle();
            tapRow(popup(), R.id.rv_album, 1);
            // Picking the picture marks cell five right away, before the editor is completed.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_9cut_five_hide).getVisibility());

            complete(activity, R.id.edit_toolbar, R.id.top_complete);
            next(activity, ShareActivity.class);
            Bitmap cell = MyApplication.getAll9cutBt().get(4);
            assertTrue(cell.getHeight() > cell.getWidth());
            // the hidden picture, black on its left half, stands below the cell
            int below = cell.getWidth() + (cell.getHeight() - cell.getWidth()) / 2;
            // The sample sits a quarter of the width in, inside the black half of the hidden
            // picture, and halfway down the strip below the square; for a width of 300 and height
            // of 600 it is (75, 450).
            assertEquals(0, red(cell, cell.getWidth() / 4, below), 12);
            // The same column inside the square comes from the template, not the hidden picture,
            // so it must not be black.
            assertTrue(red(cell, cell.getWidth() / 4, cell.getWidth() / 2) > 30);
        }
    }

    @Test
    public void hidingIsRefusedForTemplatesWithTheirOwnHiddenImagesAndNeedsALogin() {
        // The first template carries its own hidden images, so the hide-red entry is refused with
        // a toast and nothing is started.
        try (ActivityController<TemplateEditActivity> c = editor(template("新春红包"))) {
            c.get().findViewById(R.id.ll_hide).performClick();
            popup().findViewById(R.id.tv_hide_red).performClick();
            assertEquals("该模板不支持藏图，藏红包", ShadowToast.getTextOfLatestToast());
        }
        // The nine-grid template allows hiding, but setUp logged the user out, so the entry shows
        // the not-logged-in toast and opens the login screen.
        try (ActivityController<TemplateEditActivity> c = editor(template("九宫格拼图"))) {
            c.get().findViewById(R.id.ll_hide).performClick();
            popup().findViewById(R.id.tv_hide_red).performClick();
            assertEquals("未登陆，无法藏红包", ShadowToast.getTextOfLatestToast());
            next(c.get(), LoginActivity.class);
        }
    }

    @Test
    public void shareSendsTheNineImagesToWeChatOrSavesThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("tempItem", template("生日祝福"));
        try (ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class, intent).setup()) {
            ShareActivity activity = c.get();
            // The ninth slot is the last to be checked, and sharing waits until it has a drawable,
            // since the share button refuses while images are still loading.
            waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_share_9cut_nine)).getDrawable() != null);
            assertEquals("生日快乐，送你一个红包", ((TextView) activity.findViewById(R.id.tv_shareContent)).getText().toString());
            activity.findViewById(R.id.ll_btnWechat).performClick();
            // Without the package installed the share button stops at the install check with a
            // toast.
            assertEquals("尚未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());

            TestSupport.install("com.tencent.mm");
            activity.findViewById(R.id.ll_btnWechat).performClick();
            popup().findViewById(R.id.tv_share_friend).performClick();
            // The started intent is a chooser whose inner EXTRA_INTENT is the actual send; it
            // carries nine stream URIs, one for each cut image, each a file path that must decode.
            Intent send = next(activity, null).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
            assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
            List<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(9, images.size());
            for (Uri image : images) {
                assertNotNull(BitmapFactory.decodeFile(image.getPath()));
            }

            // Saving after a full load reports success, unlike the partly loaded share screen
            // above.
            activity.findViewById(R.id.ll_save).performClick();
            assertEquals("保存成功，可在图库中查看。", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void imageEditTabTakesAPhotoAndOpensTheEditorOnIt() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.ll_image_edit).performClick();
            settle();
            // Row 0 of the album popup starts the camera, which is why next is called with no
            // class.
            tapRow(popup(), R.id.rv_album, 0);
            Intent camera = next(activity, null);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The picture is written to the file the picker expects the camera to fill, and the
            // result is sent with no data intent, so the screen must read the image from that file
            // path.
            picture(ImagePicker.getInstance().getTakeImageFile());
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
            ImageView shown = activity.findViewById(R.id.piv_imageedit);
            waitFor(() -> shown.getDrawable() != null);

            // The next action of the image toolbar opens the editor with an item named
            // imageEditFragemt whose first background path is an existing file.
            complete(activity, R.id.image_toolbar, R.id.top_next);
            settle();
            templateList.ResultsBean item = next(activity, TemplateEditActivity.class).getParcelableExtra("tempItem");
            assertEquals("imageEditFragemt", item.getName());
            assertTrue(new File(item.getBgUrls().get(0)).exists());
        }
    }

    @Test
    public void imageEditScreenPicksFromTheAlbumAndTheEditorCutsItIntoNine() throws Exception {
        File picked = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album/picked.png"));
        TestSupport.DeviceImages.images.add(picked);
        // This screen shows the album popup on its own at start, so no button is pressed before
        // the row is tapped.
        try (ActivityController<ImageEditActivity> c = Robolectric.buildActivity(ImageEditActivity.class).setup()) {
            ImageEditActivity activity = c.get();
            settle();
            tapRow(popup(), R.id.rv_album, 1);
            complete(activity, R.id.imageEdit_toolbar, R.id.top_next);
            Intent opened = next(activity, TemplateEditActivity.class);
            templateList.ResultsBean item = opened.getParcelableExtra("tempItem");
            // The item passes on the picked file's own path rather than a copy.
            assertEquals(picked.getPath(), item.getBgUrls().get(0));

            try (ActivityController<TemplateEditActivity> e = Robolectric.buildActivity(TemplateEditActivity.class, opened).setup()) {
                settle();
                complete(e.get(), R.id.edit_toolbar, R.id.top_complete);
                next(e.get(), ShareActivity.class);
                List<Bitmap> nine = MyApplication.getAll9cutBt();
                assertEquals(9, nine.size());
                // With the picture cut three by three, cell 0 is its top-left part, black near (3,
                // 3), and cell 2 is its top-right part, white three pixels in from the right edge.
                assertEquals(0, red(nine.get(0), 3, 3), 12);
                assertEquals(255, red(nine.get(2), nine.get(2).getWidth() - 3, 3), 12);
            }
        }
    }

    @Test
    public void editTestScreenStartsOnItsOwn() {
        try (ActivityController<EditTestActivity> c = Robolectric.buildActivity(EditTestActivity.class).setup()) {
            // performClick returns true only when a click listener is set, which shows the button
            // has one.
            assertTrue(c.get().findViewById(R.id.myButton).performClick());
            assertNotNull(c.get().findViewById(R.id.textImg));
        }
    }

    /**
     * Detaching and attaching the same fragment with commitNow destroys and recreates its view at
     * once while keeping the fragment instance.
     */
    private static void rebuild(MainActivity activity) {
        android.support.v4.app.Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
    }

    /**
     * Same scroll-and-wait as row, for when only the scroll is needed.
     */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
    }

    @Test
    public void templateTabKeepsItsListThroughALateAnswerARebuiltViewAndAFailedPage() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.ll_template).performClick();
            waitFor(() -> activity.findViewById(R.id.rlv_temp) != null && ((RecyclerView) activity.findViewById(R.id.rlv_temp)).getAdapter() != null);
            com.soltenix.fentu.Fragment.TemplateFragment tab = (com.soltenix.fentu.Fragment.TemplateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
            // an answer that arrives once the view is gone
            int ones = pages("1");
            tab.onRefresh();
            activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
            waitFor(() -> pages("1") > ones);
            settle();
            activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
            // the view built again shows the list; refreshing it leaves one scroll listener
            RecyclerView list = activity.findViewById(R.id.rlv_temp);
            // The rebuilt view must still show four rows.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
            int again = pages("1");
            tab.onRefresh();
            waitFor(() -> pages("1") > again && !list.isAnimating());
            settle();
            // Reads the list's private listener list through reflection; after a rebuild and
            // another refresh exactly one scroll listener must remain.
            assertEquals(1, ((List<?>) ReflectionHelpers.getField(list, "mScrollListeners")).size());

            // a failed next page is asked for again
            int twos = pages("2"), threes = pages("3");
            // The server property is pointed at port 1 on the loopback address, so the page-2
            // request made by scrolling fails and the network error toast appears.
            System.setProperty("fentu.server", "http://127.0.0.1:1");
            try {
                scrollTo(list, 3);
                waitFor(() -> "网络爆炸了，惊不惊喜，动动小手再刷新下试试。".equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                // The real test server address is restored even when the wait fails, so later
                // requests in this and other tests reach it.
                System.setProperty("fentu.server", server.url());
            }
            // Scrolling up and back down must ask for page 2 again, while page 3 is never asked
            // for, so the failed page is retried instead of skipped.
            scrollTo(list, 0);
            scrollTo(list, 3);
            waitFor(() -> pages("2") > twos);
            assertEquals(threes, pages("3"));
        }
    }

    @Test
    public void aRecycledTemplateRowShowsNothingOfTheTemplateBeforeIt() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.ll_template).performClick();
            waitFor(() -> activity.findViewById(R.id.rlv_temp) != null
                    && ((RecyclerView) activity.findViewById(R.id.rlv_temp)).findViewHolderForAdapterPosition(0) != null);
            // Row 0 is waited on until both its images have loaded, so the rebind below has
            // earlier content to clear.
            RecyclerView.ViewHolder row = ((RecyclerView) activity.findViewById(R.id.rlv_temp)).findViewHolderForAdapterPosition(0);
            ImageView avatar = row.itemView.findViewById(R.id.civ_tempitem), image = row.itemView.findViewById(R.id.iv_temp_image);
            waitFor(() -> avatar.getDrawable() != null && image.getDrawable() != null);
            // A fresh adapter binds an empty template into the same holder, as a recycled row
            // would be bound, and every image and text of that row must become empty.
            new com.soltenix.fentu.Adapter.TemplateAdapter(activity, Collections.singletonList(new templateList.ResultsBean())).onBindViewHolder(row, 0);
            settle();
            assertEquals(null, avatar.getDrawable());
            assertEquals(null, image.getDrawable());
            for (int id : new int[]{R.id.tv_temp_name, R.id.tv_temp_time, R.id.tv_temp_content}) {
                assertEquals("", ((TextView) row.itemView.findViewById(id)).getText().toString());
            }
        }
    }

    @Test
    public void imageEditScreenOpensTheAlbumOnceStorageIsGrantedAndShowsAnUncroppedPhoto() throws Exception {
        // Storage is denied so the screen has to ask for it; crop is turned off on the shared
        // ImagePicker instance for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImagePicker.getInstance().setCrop(false);
        try (ActivityController<ImageEditActivity> c = Robolectric.buildActivity(ImageEditActivity.class).setup()) {
            ImageEditActivity activity = c.get();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The permission is granted first and then the result is delivered by hand, which is
            // when the album popup is expected to open.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
            settle();
            tapRow(popup(), R.id.rv_album, 0);
            Intent camera = next(activity, null);
            picture(ImagePicker.getInstance().getTakeImageFile());
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
            ImageView shown = activity.findViewById(R.id.piv_imageedit);
            waitFor(() -> shown.getDrawable() != null);
        } finally {
            // The picker is a shared instance, so crop is turned back on in finally to keep its
            // state from carrying into later tests.
            ImagePicker.getInstance().setCrop(true);
        }
    }

    @Test
    public void imageEditTabWithoutStorageTakesASentPictureToTheEditorAndListensOnce() throws Exception {
        // Storage stays denied, so the tab has to work from a picture sent to it rather than
        // through the album popup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.ll_image_edit).performClick();
            settle();
            // a view built again listens for pictures once
            rebuild(activity);
            // Counts receivers registered for the picture action across the whole application;
            // after the view is rebuilt the count must be exactly one.
            int receivers = 0;
            for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                receivers += receiver.intentFilter.hasAction("发送图片") ? 1 : 0;
            }
            assertEquals(1, receivers);
            // a picture sent without any album popup goes on to the editor
            File sent = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album/sent.png"));
            // The broadcast carries the file path under Album_path, and the shown image then leads
            // to the editor through the next action.
            activity.sendBroadcast(new Intent("发送图片").putExtra("Album_path", sent.getPath()));
            waitFor(() -> ((ImageView) activity.findViewById(R.id.piv_imageedit)).getDrawable() != null);
            complete(activity, R.id.image_toolbar, R.id.top_next);
            settle();
            next(activity, TemplateEditActivity.class);
        }
    }

    @Test
    public void imageEditTabShowsTheAlbumAgainAfterTheFirstPopupCloses() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            activity.findViewById(R.id.ll_image_edit).performClick();
            settle();
            PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The first popup is dismissed after the button press, and the popup shown afterwards
            // must be a new window that is still showing.
            activity.findViewById(R.id.iv_uppop).performClick();
            first.dismiss();
            settle();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != first);
            popup();
        }
    }
}
