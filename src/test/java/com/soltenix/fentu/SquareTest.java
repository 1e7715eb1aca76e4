/*
 * Drives MainActivity's red-packet square and the packet detail screen under Robolectric against a
 * local FentuServer. Each test seeds users, packets and grabs on the server, then clicks rows,
 * popups and buttons. It checks toasts, started intents, the requests handed to WeChat, saved
 * files and server balances. Each activity lives in try-with-resources so it is torn down before
 * the next test. The helpers share one path: newestRow waits for loaded data, shareAndOpen replays
 * the WeChat round trip, and nextPageFails swaps the server address through the fentu.server
 * system property so that one page request fails before the normal address is put back.
 */
package com.soltenix.fentu;

import static com.soltenix.fentu.TestSupport.server;
import static com.soltenix.fentu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltenix.fentu.Activity.HelpWebViewActivity;
import com.soltenix.fentu.Activity.LoginActivity;
import com.soltenix.fentu.Activity.RedWXDetailActivity;
import com.soltenix.fentu.Fragment.SquareFragment;
import com.soltenix.fentu.api.ApiClient;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.bean.RedSquareBean;
import com.soltenix.fentu.bean.redPacket;
import com.soltenix.fentu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXApiImplV10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.server.FentuServer;

/** The square: grab a packet, share it, save its poster, packet details, banner, refresh and paging. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {
    /**
     * Fetched in setUp before every test; tests add users and packets to it, then read balances
     * and its request log back.
     */
    private FentuServer server;
    private Application app;
    /**
     * Id returned by addUser for the sender of every packet; its name 发红包的人 is what rows, popups
     * and detail headers show.
     */
    private String owner;

    @Before
    public void setUp() {
        // Logging out makes each test start anonymous unless it logs in itself. Installing the
        // WeChat package lets sharing reach WeChat, and sharingWithoutWeChatOnlyWarns removes it
        // again.
        server = server();
        app = RuntimeEnvironment.getApplication();
        TestSupport.logOut();
        TestSupport.install("com.tencent.mm");
        owner = server.addUser(TestSupport.newPhone(), "pass123", "发红包的人");
    }

    /** The square's row of the newest shared packet (row 0 is the banner). */
    private static View newestRow(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rlv_square);
        // Data arrives asynchronously and findViewByPosition returns null until the row is laid
        // out, so both the adapter and row 1 are waited for.
        waitFor(() -> list.getAdapter() != null && list.getLayoutManager().findViewByPosition(1) != null);
        return list.getLayoutManager().findViewByPosition(1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What the pull gesture ends in: the refresh listener the square gave its SwipeRefreshLayout. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener by reflection and calls onRefresh directly, skipping the
        // touch gesture; the field name ties this to the support library's internals.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Scrolls the way a finger does, a little at a time, so rows leaving the top are reused below. */
    private static View scrollDownTo(RecyclerView list, int position) {
        // Steps of 40 pixels, at most 300 of them (12000 pixels), stopping once the row is laid
        // out; the result is null if it never appears.
        for (int i = 0; i < 300 && list.getLayoutManager().findViewByPosition(position) == null; i++) {
            list.scrollBy(0, 40);
        }
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Scrolls to the top and then to the end of the list, which asks for the next page. */
    private static void scrollToTheEndAgain(RecyclerView list) {
        // Jumping to the top first makes the following jump to the last row a fresh scroll to the
        // end, so the load-more check fires again after an earlier page.
        list.scrollToPosition(0);
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private static int scrollListeners(RecyclerView list) throws Exception {
        // Counted through the private field; tests expect 1, showing that loading further pages
        // does not register another listener each time.
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(list)).size();
    }

    /** The next page is asked of a server that can't be reached; the error answer is then handed over. */
    private static void nextPageFails(RecyclerView list, int lastRow) {
        // Nothing answers on port 1 of localhost, so the page asked for when the row after lastRow
        // (the footer) is reached fails to connect. settle lets that failure finish before the
        // live address is restored.
        System.setProperty("fentu.server", "http://127.0.0.1:1");
        scrollDownTo(list, lastRow + 1);
        TestSupport.settle();
        System.setProperty("fentu.server", server().url());
    }

    private PopupWindow latestPopup() {
        // Taken from the application's shadow, so the latest popup is found whichever activity or
        // fragment showed it.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Shares the newest packet to WeChat (friends or Moments), lets WeChat answer, and opens the packet. */
    private SendMessageToWX.Req shareAndOpen(MainActivity activity, int option) {
        // The grab button opens the share popup and the chosen option must start WXEntryActivity.
        // The test builds that activity itself so the app receives WeChat's reply, which opens the
        // packet popup whose v_btn opens the packet.
        newestRow(activity).findViewById(R.id.square_start_btn).performClick();
        latestPopup().getContentView().findViewById(option).performClick();
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        waitFor(() -> latestPopup().getContentView().findViewById(R.id.v_btn) != null);
        latestPopup().getContentView().findViewById(R.id.v_btn).performClick();
        // The request the app last handed to the WeChat API, so callers can check its scene, title
        // and link.
        return (SendMessageToWX.Req) WXApiImplV10.lastReq;
    }

    @Test
    public void loggedOutRowOnlyWarnsAndGrabLeadsToLogin() {
        // Logged out from setUp: tapping the row only shows the login toast and starts nothing,
        // while the grab button leads to LoginActivity.
        server.createPacket(owner, 1, "3", 3, "登录后才能抢", true);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            newestRow(c.get()).performClick();
            assertEquals("尚未登录，请先登录", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            newestRow(c.get()).findViewById(R.id.square_start_btn).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void grabAfterSharingPaysTheSplitOnceAndTheSecondGrabIsRefused() {
        LoginBean me = TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "抢红包的人");
        // Created with "3" and 3; the grab after sharing pays 1.0, and the popup, its text and the
        // server balance of 1.00 all agree.
        String id = server.createPacket(owner, 1, "3", 3, "三个人平分", true);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            SendMessageToWX.Req shared = shareAndOpen(c.get(), R.id.ll_share_friend);
            assertEquals(SendMessageToWX.Req.WXSceneSession, shared.scene);
            assertEquals("抢红包的人喊你来领红包啦!", shared.message.title);
            // The shared link is the packet's page on the server, built from server.url and the id
            // createPacket returned.
            assertEquals(server.url() + "/redpacket/" + id, ((WXWebpageObject) shared.message.mediaObject).webpageUrl);
            waitFor(() -> latestPopup().getContentView().findViewById(R.id.tv_result_money) != null);
            View result = latestPopup().getContentView();
            assertEquals("1.0", text(result, R.id.tv_result_money));
            assertEquals("获得了发红包的人1.0元的红包", text(result, R.id.tv_content));
            assertEquals("1.00", server.balance(me.getData().getToken()));
            // The result popup's detail link passes the packet id under the redPacketId extra.
            result.findViewById(R.id.tv_to_detail).performClick();
            Intent detail = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(RedWXDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(id, detail.getStringExtra("redPacketId"));

            // A second round through Moments switches the scene to Timeline, and the server
            // refuses with the already-grabbed toast. The balance stays 1.00, so the split is paid
            // only once.
            assertEquals(SendMessageToWX.Req.WXSceneTimeline, shareAndOpen(c.get(), R.id.share_circle).scene);
            waitFor(() -> "您已领过红包".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("1.00", server.balance(me.getData().getToken()));
        }
    }

    @Test
    public void aPacketEmptiedMeanwhileGivesTheServersAnswerAndThenShowsAsTaken() {
        TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "慢了一步");
        String id = server.createPacket(owner, 1, "1", 1, "只有一个", true);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The row is loaded while the packet is still open, then another user takes its only
            // share through the API behind the app's back.
            newestRow(c.get());
            ApiClient.getService().grabRedPacket(server.addUser(TestSupport.newPhone(), "pass123", "快手"), id, 2).toBlocking().first();
            shareAndOpen(c.get(), R.id.ll_share_friend);
            waitFor(() -> "红包已经被抢完了".equals(ShadowToast.getTextOfLatestToast()));
        }
        // A fresh activity reloads the square, and the row's button now reads 抢完了 and is disabled.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            TextView button = newestRow(c.get()).findViewById(R.id.square_start_btn);
            assertEquals("抢完了", button.getText().toString());
            assertFalse(button.isEnabled());
        }
    }

    @Test
    public void sharingWithoutWeChatOnlyWarns() {
        TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "没装微信");
        server.createPacket(owner, 2, "2", 2, "要先装微信", true);
        // The package is removed after login, so the share option finds no WeChat: only a toast,
        // and no activity is started.
        shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            newestRow(c.get()).findViewById(R.id.square_start_btn).performClick();
            latestPopup().getContentView().findViewById(R.id.ll_share_friend).performClick();
            assertEquals("尚未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void savingThePosterWritesItWithThePacketsQrCode() throws Exception {
        TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "存海报的人");
        String id = server.createPacket(owner, 2, "5", 5, "扫码领红包", true);
        File folder = new File(Environment.getExternalStorageDirectory(), "Fentu");
        // Files already in the Fentu folder are counted first, so the check below looks only at
        // how many this save added.
        int before = folder.exists() ? folder.list().length : 0;
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            newestRow(c.get()).findViewById(R.id.square_start_btn).performClick();
            latestPopup().getContentView().findViewById(R.id.save_phone).performClick();
            waitFor(() -> "保存成功，可在图库中查看。".equals(ShadowToast.getTextOfLatestToast()));
        }
        File[] saved = folder.listFiles();
        // One save writes three images. Every file in the folder is decoded, and at least one must
        // carry the QR code of this packet's link.
        assertEquals(before + 3, saved.length);
        Set<String> codes = new HashSet<>();
        for (File f : saved) {
            byte[] bytes = Files.readAllBytes(f.toPath());
            // the first and last images carry no code
            String code = TestSupport.qr(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            // qr gives null for images without a code; those are skipped.
            if (code != null) {
                codes.add(code);
            }
        }
        assertTrue(codes.toString(), codes.contains(server.url() + "/redpacket/" + id));
    }

    @Test
    public void bannerPageWithALinkOpensItInTheHelpWebView() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            newestRow(c.get());
            // The Banner's first child is its ViewPager. Clicking page child 1 starts nothing,
            // while child 0 opens HelpWebViewActivity with the banner URL in the webView extra.
            ViewPager pages = (ViewPager) ((ViewGroup) c.get().findViewById(R.id.square_banner)).getChildAt(0);
            pages.getChildAt(1).performClick();
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            pages.getChildAt(0).performClick();
            Intent web = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(HelpWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(server.url() + "/banner/1", web.getStringExtra("webView"));
        }
    }

    @Test
    public void rowOpensTheDetailsWithHeaderPagedGrabbersShareAndAdvert() {
        TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "看详情的人");
        // A balance of 20 lets the owner create this packet through the API with 15 and an ad
        // address without a scheme. Twelve grabs then leave 3, as the header shows.
        server.setBalance(owner, "20");
        String id = ApiClient.getService().createRedPacket(owner, "详情里的红包", "15", 15, 1, "", "www.ad.example/page",
                "", "", 1).toBlocking().first().getData().getRedpacketId();
        for (int i = 1; i <= 12; i++) {
            ApiClient.getService().grabRedPacket(server.addUser(TestSupport.newPhone(), "pass123", "抢手" + i), id, 2).toBlocking().first();
        }
        Intent intent;
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            newestRow(c.get()).performClick();
            // The intent the row tap produced is replayed below to build the detail activity.
            intent = shadowOf(c.get()).getNextStartedActivity();
        }
        try (ActivityController<RedWXDetailActivity> c = Robolectric.buildActivity(RedWXDetailActivity.class, intent).setup()) {
            RedWXDetailActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.rlv_red_detail);
            // 12 items = header + the first ten grabbers (抢手12 down to 抢手3) + footer, so row 1 is
            // the newest grabber.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
            View header = list.getLayoutManager().findViewByPosition(0);
            assertEquals("发红包的人", text(header, R.id.tv_red_name));
            assertEquals("共15个红包，剩余3个红包", text(header, R.id.tv_red_rest_and_all));
            View newest = list.getLayoutManager().findViewByPosition(1);
            assertEquals("抢手12", text(newest, R.id.tv_red_name));
            assertEquals("1.0", text(newest, R.id.tv_red_money));

            header.findViewById(R.id.iv_red_ad).performClick();
            Intent ad = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, ad.getAction());
            assertEquals("http://www.ad.example/page", ad.getDataString());

            // a grab in between shifts the server's pages by one: page 2 repeats 抢手3, who is dropped
            ApiClient.getService().grabRedPacket(server.addUser(TestSupport.newPhone(), "pass123", "抢手13"), id, 2).toBlocking().first();
            // Scrolling to row 11 asks for page 2; settle ensures no further rows arrive before
            // counting.
            list.scrollToPosition(11);
            waitFor(() -> list.getAdapter().getItemCount() >= 14);
            TestSupport.settle();
            // 14 = header + 抢手12 to 抢手1 + footer; keeping the repeated 抢手3 would give 15, and 抢手13
            // is not shown because page 1 was loaded before it grabbed.
            assertEquals(14, list.getAdapter().getItemCount());

            // The top bar share uses the same packet link, with a title built from the owner's
            // name.
            activity.findViewById(R.id.top_share).performClick();
            latestPopup().getContentView().findViewById(R.id.ll_share_tofriend).performClick();
            WXMediaMessage shared = ((SendMessageToWX.Req) WXApiImplV10.lastReq).message;
            assertEquals(server.url() + "/redpacket/" + id, ((WXWebpageObject) shared.mediaObject).webpageUrl);
            assertEquals("发红包的人喊你来抢红包啦！", shared.title);
        }
    }

    @Test
    public void pullToRefreshReloadsAndScrollingLoadsTheNextPage() throws Exception {
        // Eleven packets: page 1 fills rows 1 to 10 with 第11个 down to 第2个, so banner plus footer
        // give 12 rows, and page 2 puts 第1个 on row 11.
        for (int i = 1; i <= 11; i++) {
            server.createPacket(owner, 2, "2", 2, "第" + i + "个", true);
        }
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView list = c.get().findViewById(R.id.rlv_square);
            assertEquals("第11个", text(newestRow(c.get()), R.id.tv_square_content));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> list.getAdapter().getItemCount() > 12);
            list.scrollToPosition(11);
            waitFor(() -> list.getLayoutManager().findViewByPosition(11) != null);
            assertEquals("第1个", text(list.getLayoutManager().findViewByPosition(11), R.id.tv_square_content));

            // The new packet only shows up on refresh. The pull reloads page 1, so the count falls
            // back to 12 with the new packet on row 1.
            server.createPacket(owner, 2, "2", 2, "刷新后出现", true);
            list.scrollToPosition(0);
            pull(c.get().findViewById(R.id.slv_square));
            waitFor(() -> list.getAdapter().getItemCount() == 12);
            assertEquals("刷新后出现", text(newestRow(c.get()), R.id.tv_square_content));
        }
    }

    @Test
    public void aFailedPageAddsNothingAndIsAskedForAgainAndARowWithoutIntroShowsNone() throws Exception {
        // Packet 12 gets an empty intro; rows 1 to 10 hold packets 21 down to 12, so it lands on
        // row 10.
        for (int i = 1; i <= 21; i++) {
            server.createPacket(owner, 2, "2", 2, i == 12 ? "" : "第" + i + "个", true);
        }
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView list = c.get().findViewById(R.id.rlv_square);
            newestRow(c.get());
            nextPageFails(list, 10);
            assertEquals("", text(list.getLayoutManager().findViewByPosition(10), R.id.tv_square_content));
            SquareFragment square = (SquareFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.contentFragment);
            // An error answer is handed to getSquareData directly, as the failed request would
            // deliver it; the list must stay at 12 rows.
            square.getSquareData(new Gson().fromJson("{\"errcode\":1,\"errstr\":\"参数错误\"}", RedSquareBean.class));
            TestSupport.settle();
            assertEquals(12, list.getAdapter().getItemCount());

            scrollToTheEndAgain(list);
            // Page 2 is asked for again: 22 = banner + 20 packets + footer, with 第11个 on row 11. A
            // third page then puts 第1个 on row 21.
            waitFor(() -> list.getAdapter().getItemCount() == 22);
            assertEquals("第11个", text(scrollDownTo(list, 11), R.id.tv_square_content));
            scrollToTheEndAgain(list);
            waitFor(() -> list.getAdapter().getItemCount() > 22);
            assertEquals("第1个", text(scrollDownTo(list, 21), R.id.tv_square_content));
            assertEquals(1, scrollListeners(list));
        }
    }

    @Test
    public void detailRowOfAGrabberWithoutNameOrAvatarAndAFailedPageAskedForAgain() throws Exception {
        // Twenty-five grabbers; 抢手10 has name and avatar cleared through updateUserInfo before
        // grabbing.
        String token = TestSupport.loggedInUser(TestSupport.newPhone(), "pass123", "翻页的人").getData().getToken();
        String id = server.createPacket(owner, 1, "25", 25, "二十五个", true);
        for (int i = 1; i <= 25; i++) {
            String grabber = server.addUser(TestSupport.newPhone(), "pass123", "抢手" + i);
            if (i == 10) {
                ApiClient.getService().updateUserInfo(grabber, "", "", "", "1").toBlocking().first();
            }
            ApiClient.getService().grabRedPacket(grabber, id, 2).toBlocking().first();
        }
        Intent intent = new Intent(app, RedWXDetailActivity.class).putExtra("redPacketId", id);
        // The detail screen starts against the unreachable address, so its own first requests
        // fail. The address is restored afterwards and the answers are fed in by hand.
        System.setProperty("fentu.server", "http://127.0.0.1:1");
        try (ActivityController<RedWXDetailActivity> c = Robolectric.buildActivity(RedWXDetailActivity.class, intent).setup()) {
            TestSupport.settle();
            System.setProperty("fentu.server", server.url());
            RecyclerView list = c.get().findViewById(R.id.rlv_red_detail);
            // The detail answers before the first page: the list asks for no second page meanwhile.
            c.get().getRedDetail(ApiClient.getService().getRedPacketDetails(id, token).toBlocking().first());
            TestSupport.settle();
            // Page 1 of grabbers: 12 = header + 10 + footer.
            c.get().getRedWxData(ApiClient.getService().getRedPacketGetList(id, 1).toBlocking().first());
            waitFor(() -> list.getAdapter().getItemCount() == 12);
            nextPageFails(list, 10);
            // The error answer to the failed page shows the network-failure toast and adds no
            // rows.
            c.get().getRedWxData(new Gson().fromJson("{\"errcode\":1,\"errstr\":\"红包不存在\"}", redPacket.class));
            assertEquals("报告主人，因网络问题，获取数据失败，请重新刷新试下", ShadowToast.getTextOfLatestToast());

            scrollToTheEndAgain(list);
            waitFor(() -> list.getAdapter().getItemCount() == 22);
            // 22 rows; rows 1 to 10 hold 抢手25 to 16 and rows 11 to 20 hold 15 to 6, so row 16 is
            // 抢手10. It shows an empty name and the icon_demo placeholder.
            View blank = scrollDownTo(list, 16);
            assertEquals("", text(blank, R.id.tv_red_name));
            ImageView avatar = blank.findViewById(R.id.iv_heardview);
            assertEquals(R.drawable.icon_demo, shadowOf(avatar.getDrawable()).getCreatedFromResId());
            scrollToTheEndAgain(list);
            // 27 = header + all 25 grabbers + footer, with 抢手1 on row 25.
            waitFor(() -> list.getAdapter().getItemCount() == 27);
            assertEquals("抢手1", text(scrollDownTo(list, 25), R.id.tv_red_name));
            assertEquals(1, scrollListeners(list));
        }
    }
}
