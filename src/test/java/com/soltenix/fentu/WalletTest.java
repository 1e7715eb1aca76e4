/*
 * Exercises the wallet screens under Robolectric against the local HTTP server from TestSupport.
 * Each test logs in a fresh phone account, seeds balances, packets or transfers on the server,
 * opens screens through activity controllers, and then checks both what the screens show and what
 * the server recorded. The app's requests run on other threads, so UI checks go through waitFor,
 * which idles the main looper until the condition holds, and started() waits in the same way for
 * the next activity intent. Failures are produced by pointing the app at a closed port
 * (serverDown) and back (server()), or by swapping the session token. State is shared through the
 * server, phone and token fields that login() sets and the open list that tearDown closes.
 */
package com.soltenix.fentu;

import static com.soltenix.fentu.TestSupport.newPhone;
import static com.soltenix.fentu.TestSupport.server;
import static com.soltenix.fentu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltenix.fentu.Activity.BindPhoneActivity;
import com.soltenix.fentu.Activity.RechargeActivity;
import com.soltenix.fentu.Activity.RedDetailActivity;
import com.soltenix.fentu.Activity.RedWXDetailActivity;
import com.soltenix.fentu.Activity.WalletActivity;
import com.soltenix.fentu.Activity.WalletDetailActivity;
import com.soltenix.fentu.Activity.WithdrawActivity;
import com.soltenix.fentu.Activity.WithdrawalsActivity;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.api.ApiClient;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.bean.RedDetailBean;
import com.soltenix.fentu.bean.WithDetailBean;
import com.soltenix.fentu.util.ClickUtils;
import com.soltenix.fentu.util.SpUtils;
import com.soltenix.fentu.wechat.WeChatApi;
import com.soltenix.fentu.wxapi.WXEntryActivity;
import com.soltenix.fentu.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobUser;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.FentuServer;

/** The wallet: balance and records, take back, recharge, withdraw to Alipay and WeChat, history, older screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Package names the app checks before paying; TestSupport.install registers them with the
     * shadow package manager so a payment path sees that app as installed.
     */
    private static final String ALIPAY = "com.eg.android.AlipayGphone", WECHAT = "com.tencent.mm";
    /**
     * Every controller made by start(), kept so that tearDown can close its activity and no screen
     * outlives its test.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private FentuServer server;
    /**
     * Set by login(); sent() and the balance checks find this account's requests and money by the
     * token.
     */
    private String phone, token;

    @Before
    public void setUp() {
        // server() also resets the fentu.server property, which undoes a serverDown() that an
        // earlier test left in place.
        server = server();
        TestSupport.logOut();
        // With both hooks null a payment comes back unpaid, so a test gets a paid result only when
        // it installs a hook itself.
        PayTask.testHook = null;
        WXApiImplV10.payHook = null;
        BmobUser.store.clear();
        // Drops intents queued by earlier tests, so started() only sees screens that this test
        // opened.
        shadowOf(app).clearNextStartedActivities();
        // The wallet keeps its chosen tab in this static field across screens; resetting it to 1
        // makes every test open on the tab the first test expects, the received packets.
        ReflectionHelpers.setStaticField(WalletActivity.class, "BECHOOSE_TYPE", 1);
        ReflectionHelpers.setStaticField(WeChatApi.class, "api", null); // a handle on an earlier test's application
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : open) {
            // Closing runs each activity's teardown lifecycle, which stops late callbacks from
            // touching a finished test.
            c.close();
        }
    }

    /** A phone account with the given balance, logged in. */
    private String login(String balance) {
        phone = newPhone();
        // The server stores the balance as given, and server.balance later reports it with two
        // decimals (for example "1" becomes "1.00").
        token = TestSupport.loggedInUser(phone, "pass123", "钱包主人").getData().getToken();
        server.setBalance(token, balance);
        return token;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its first
        // requests go out at once.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        return c.get();
    }

    /** The next screen started, by the app or by the WeChat stand-in (as the WeChat app would). */
    private Intent started(Class<?> expected) {
        // The app starts screens from callbacks, so the intent can arrive after the click.
        // getNextStartedActivity removes the intent it returns, so the next call sees the one
        // after it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private boolean sent(String path) {
        // The server lives for the whole JVM, so the path alone could match another test's
        // request; the token narrows the match to this account.
        return server.requests().stream().anyMatch(r -> r.path.equals(path) && token.equals(r.params.get("token")));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A click as the user makes it, not within a second of the last one (the screens' fast-click guard). */
    private static void click(Activity a, int id) {
        // Setting the guard's last click time to 0 makes every click look more than a second after
        // the last one; without this a second click within the same test would be ignored.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        a.findViewById(id).performClick();
    }

    private static void toast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View row(Activity a, int list, int position) {
        RecyclerView.LayoutManager rows = ((RecyclerView) a.findViewById(list)).getLayoutManager();
        // Returns null while there is no layout manager or the row is not laid out, so waitFor
        // conditions built on it keep polling instead of throwing.
        return rows == null ? null : rows.findViewByPosition(position);
    }

    /** The wallet on its 发出 tab, after sending 11 packets: the first page shows 10 of them, newest first. */
    private WalletActivity elevenSentPackets() {
        // Eleven packets make one full page of 10 plus a second page holding only the oldest,
        // "红包1".
        for (int i = 1; i <= 11; i++) {
            server.createPacket(token, 1, "1", 1, "红包" + i, false);
        }
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.tv_mysend).performClick();
        // Rows are newest first, so the last packet created appears at position 0 once the first
        // page has loaded.
        waitFor(() -> "红包11".equals(rowText(wallet, R.id.rlv_red_detail, 0, R.id.tv_red_type)));
        return wallet;
    }

    private static int listeners(RecyclerView list) {
        // Reads RecyclerView's private listener list; tests expect exactly 1 after reloads, which
        // shows paging does not add a listener each time.
        return ((List<?>) ReflectionHelpers.getField(list, "mScrollListeners")).size();
    }

    /** Scrolls away and back to the list's last row, as a user does to ask again for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to a row that is already shown fires no scroll event, so the list goes to the
        // top and settles before it returns to the last item (count minus 1).
        list.scrollToPosition(0);
        TestSupport.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** A pull to refresh on the screen's list. */
    private static void pull(Activity screen, int id) {
        SwipeRefreshLayout refresh = screen.findViewById(id);
        // Shows the spinner as a real pull would. The gesture itself is not simulated, so the next
        // line calls onRefresh directly, which needs the screen to implement OnRefreshListener.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
    }

    /** Idles the main looper once, then waits without idling until the request it sent has been answered. */
    private void answerHeld() throws InterruptedException {
        // Counts the server's requests before idling; a rise in the count shows that the request
        // has been sent.
        int asked = server.requests().size();
        // One idle runs the scroll handling that sends the request. No further idling happens, so
        // the answer's callback stays queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls for up to 500 × 10 ms = 5 s for the request to reach the server.
        for (int i = 0; i < 500 && server.requests().size() == asked; i++) {
            Thread.sleep(10);
        }
        // Gives the response time to arrive, so its result is waiting when the test acts next.
        Thread.sleep(300);
    }

    /** Makes the app's server unreachable until server() points the app at it again. */
    private static void serverDown() {
        // Nothing listens on loopback port 1, so the connection is refused and requests fail
        // quickly.
        System.setProperty("fentu.server", "http://127.0.0.1:1");
    }

    private static String rowText(Activity a, int list, int position, int id) {
        View row = row(a, list, position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int backIcon(Activity a) {
        // getCreatedFromResId gives the drawable resource behind the first row's take-back button,
        // which can be compared with R.drawable ids.
        return shadowOf(((ImageButton) row(a, R.id.rlv_red_detail, 0).findViewById(R.id.item_redPocket_detail_ib_back))
                .getDrawable()).getCreatedFromResId();
    }

    /** "me" tab, 我的钱包: the wallet of the logged-in user once its balance and first list page have arrived. */
    private WalletActivity openWallet() {
        MainActivity main = start(MainActivity.class, null);
        // The "me" page is built after the tab click, so the wallet entry is only tapped once it
        // exists.
        main.findViewById(R.id.ll_me).performClick();
        waitFor(() -> main.findViewById(R.id.ll_wallet) != null);
        main.findViewById(R.id.ll_wallet).performClick();
        WalletActivity wallet = start(WalletActivity.class, started(WalletActivity.class));
        // The wallet shows the balance as a float, so the server's "12.50" is expected as 12.5 and
        // shown as "12.5".
        String balance = String.valueOf(Float.parseFloat(server.balance(token)));
        RecyclerView list = wallet.findViewById(R.id.rlv_red_detail);
        // Waiting for both the balance and the adapter means the first list page has also been
        // requested.
        waitFor(() -> balance.equals(text(wallet, R.id.tv_Mybalance)) && list.getAdapter() != null);
        return wallet;
    }

    /** Wallet, 提现: the withdraw screen once it knows the bound phone. */
    private WithdrawActivity openWithdraw() {
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.tv_Withdrawals).performClick();
        WithdrawActivity withdraw = start(WithdrawActivity.class, started(WithdrawActivity.class));
        // phone_str is filled once the app has fetched the bound phone, and the withdraw checks
        // compare against it.
        waitFor(() -> ReflectionHelpers.getField(withdraw, "phone_str") != null);
        return withdraw;
    }

    /**
     * Sends a form straight to the server, bypassing the app, to seed records; params alternate
     * name and value, so an odd count throws.
     */
    private void post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // The response is closed so its connection is released.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/" + path).post(form.build()).build()).execute().close();
    }

    @Test
    public void walletShowsTheBalanceAndTheReceivedAndSentPacketsAndOpensAPacket() {
        login("12.50");
        String friend = server.addUser(newPhone(), "pass123", "朋友");
        String gift = server.createPacket(friend, 1, "2", 1, "朋友的红包", false);
        // Grabbing a friend's packet of 2 raises the balance from 12.50 to 14.50.
        ApiClient.getService().grabRedPacket(token, gift, 0).toBlocking().first();
        String mine = server.createPacket(token, 1, "3", 3, "我发的红包", false);

        WalletActivity wallet = openWallet();
        // 12.50 + 2 = 14.50 on the server, shown as "14.5".
        assertEquals("14.5", text(wallet, R.id.tv_Mybalance));
        waitFor(() -> "朋友的红包".equals(rowText(wallet, R.id.rlv_red_detail, 0, R.id.tv_red_type)));
        assertEquals("+ 2.0", rowText(wallet, R.id.rlv_red_detail, 0, R.id.tv_red_money));
        // Received packets cannot be taken back, so their rows hide the button.
        assertEquals(View.GONE, row(wallet, R.id.rlv_red_detail, 0).findViewById(R.id.item_redPocket_detail_ib_back).getVisibility());

        wallet.findViewById(R.id.tv_mysend).performClick();
        waitFor(() -> "我发的红包".equals(rowText(wallet, R.id.rlv_red_detail, 0, R.id.tv_red_type)));
        assertEquals("剩余  3 / 3", rowText(wallet, R.id.rlv_red_detail, 0, R.id.tv_red_residue));
        row(wallet, R.id.rlv_red_detail, 0).performClick();
        // Tapping a sent row opens the detail screen with that packet's id.
        assertEquals(mine, started(RedWXDetailActivity.class).getStringExtra("redPacketId"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndTheLastTabIsKept() {
        login("0");
        WalletActivity wallet = elevenSentPackets();
        RecyclerView list = wallet.findViewById(R.id.rlv_red_detail);
        // Ten rows plus one more item that the adapter counts.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        // Reaching index 10, the extra last item, loads page two with the one remaining packet: 11
        // rows plus that item.
        waitFor(() -> list.getAdapter().getItemCount() == 11 + 1);

        // A new wallet opens on the sent tab because the tab chosen earlier is kept in the static
        // field.
        WalletActivity again = start(WalletActivity.class, new Intent(app, WalletActivity.class));
        waitFor(() -> "红包11".equals(rowText(again, R.id.rlv_red_detail, 0, R.id.tv_red_type)));
    }

    @Test
    public void takingBackASentPacketRefundsTheRestAndDisablesItsButton() {
        login("0");
        String friend = server.addUser(newPhone(), "pass123", "朋友");
        String emptied = server.createPacket(token, 1, "1", 1, "领完的红包", false);
        // The friend takes the only share, so this packet has nothing left to refund.
        ApiClient.getService().grabRedPacket(friend, emptied, 0).toBlocking().first();
        server.createPacket(token, 1, "3", 3, "要退回的红包", false);
        // Opens the wallet straight on the sent tab.
        ReflectionHelpers.setStaticField(WalletActivity.class, "BECHOOSE_TYPE", 2);
        WalletActivity wallet = openWallet();
        // Newest first: the refundable packet is row 0 and the emptied one is row 1.
        waitFor(() -> "领完的红包".equals(rowText(wallet, R.id.rlv_red_detail, 1, R.id.tv_red_type)));

        row(wallet, R.id.rlv_red_detail, 1).findViewById(R.id.item_redPocket_detail_ib_back).performClick();
        // The emptied packet's button opens no confirmation, and row 0's button still shows the
        // active icon.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(R.drawable.red_back_right, backIcon(wallet));
        row(wallet, R.id.rlv_red_detail, 0).findViewById(R.id.item_redPocket_detail_ib_back).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退回这个发布过的红包么?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The neutral button is the confirming choice in this dialog.
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        toast("退回成功");
        // The unclaimed 3 comes back to a balance of 0, giving "3.00" on the server and "3.0" on
        // screen, and the button turns to the inactive icon.
        assertEquals("3.00", server.balance(token));
        waitFor(() -> "3.0".equals(text(wallet, R.id.tv_Mybalance)) && backIcon(wallet) == R.drawable.red_back_none);
        // The take-back tab lists the one refunded packet, plus the extra item.
        wallet.findViewById(R.id.tv_return).performClick();
        RecyclerView list = wallet.findViewById(R.id.rlv_red_detail);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 1 && "+ 3.0".equals(rowText(wallet, R.id.rlv_red_detail, 0, R.id.tv_red_money)));

        // a packet sent later gets a button that answers taps in the reloaded list
        server.createPacket(token, 1, "2", 2, "新发的红包", false);
        wallet.findViewById(R.id.tv_mysend).performClick();
        waitFor(() -> "新发的红包".equals(rowText(wallet, R.id.rlv_red_detail, 0, R.id.tv_red_type)));
        // A packet sent after a refund gets the active icon and an enabled button, so a reloaded
        // list does not carry over the disabled state.
        assertEquals(R.drawable.red_back_right, backIcon(wallet));
        assertTrue(row(wallet, R.id.rlv_red_detail, 0).findViewById(R.id.item_redPocket_detail_ib_back).isEnabled());
    }

    @Test
    public void rechargeRefusesAnEmptyOrZeroAmountAndNeedsAlipay() {
        login("0");
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.tv_torecharge).performClick();
        RechargeActivity recharge = start(RechargeActivity.class, started(RechargeActivity.class));
        // The amount field starts at "0.0" when no amount is passed in.
        assertEquals("0.0", text(recharge, R.id.et_recharge));
        // The Alipay check comes before the amount checks, so the first click is refused before
        // the zero amount is looked at. These toasts appear synchronously, so they are read
        // without waiting.
        click(recharge, R.id.ll_btn_hide);
        assertEquals("未安装支付宝，无法充值", ShadowToast.getTextOfLatestToast());
        TestSupport.install(ALIPAY);
        click(recharge, R.id.ll_btn_hide);
        assertEquals("支付金额必须大于0", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.et_recharge, "");
        click(recharge, R.id.ll_btn_hide);
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts sent a payment order.
        assertFalse(sent("Alipayment/alipay"));
    }

    @Test
    public void alipayRechargeUnpaidKeepsTheBalanceAndPaidCreditsIt() {
        login("1");
        TestSupport.install(ALIPAY);
        RechargeActivity recharge = start(RechargeActivity.class, new Intent(app, RechargeActivity.class));
        type(recharge, R.id.et_recharge, "5");
        click(recharge, R.id.ll_btn_hide);
        // With no hook installed the payment is unpaid: the order reached the server with this
        // token, but the balance stays at "1.00".
        toast("支付失败");
        assertEquals(token, server.lastParams("Alipayment/alipay").get("token"));
        assertEquals("1.00", server.balance(token));

        // The hook marks the order paid on the server, so 1 + 5 gives "6.00" and the screen
        // finishes.
        PayTask.testHook = server::markPaid;
        click(recharge, R.id.ll_btn_hide);
        waitFor(recharge::isFinishing);
        assertEquals("6.00", server.balance(token));
    }

    @Test
    public void weChatRechargeGoesThroughWXPayEntryActivity() {
        login("0");
        TestSupport.install(WECHAT);
        // The showPay extra sets the amount to 8, which the test never types.
        RechargeActivity recharge = start(RechargeActivity.class, new Intent(app, RechargeActivity.class).putExtra("showPay", 8f));
        // Chooses WeChat instead of Alipay.
        click(recharge, R.id.iv_set_wx);
        click(recharge, R.id.ll_btn_hide);
        // The WeChat API object starts WXPayEntryActivity as the WeChat app would; starting that
        // screen delivers the pay result.
        start(WXPayEntryActivity.class, started(WXPayEntryActivity.class));
        toast("支付失败");
        waitFor(() -> ReflectionHelpers.getField(recharge, "WeChatId") != null);
        // The first order's id, kept so the second order can be told apart from it.
        String unpaid = ReflectionHelpers.getField(recharge, "WeChatId");
        assertEquals("0.00", server.balance(token));

        WXApiImplV10.payHook = req -> server.markPaid(req.prepayId);
        click(recharge, R.id.ll_btn_hide);
        Intent paid = started(WXPayEntryActivity.class);
        // Delivers the result only after the second order id is stored, so the result matches the
        // paid order.
        waitFor(() -> !unpaid.equals(ReflectionHelpers.getField(recharge, "WeChatId")));
        start(WXPayEntryActivity.class, paid);
        toast("支付成功");
        assertTrue(recharge.isFinishing());
        // 0 + 8 = 8.00.
        assertEquals("8.00", server.balance(token));
    }

    @Test
    public void withdrawNeedsABalanceAndABoundPhone() {
        login("0");
        WalletActivity empty = openWallet();
        empty.findViewById(R.id.tv_Withdrawals).performClick();
        toast("余额为0，无法提现");
        // A zero balance is refused before any screen starts.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A WeChat login creates an account with no bound phone; the id is built from a fresh
        // phone number so each run gets a new account. It is then saved the same way loggedInUser
        // saves a phone login.
        LoginBean weChatUser = ApiClient.getService().wechatLogin("wx_" + newPhone() + ".1", "1", "push").toBlocking().first();
        SpUtils.putPref(app, "login", new Gson().toJson(weChatUser));
        MyApplication.setUserInfo(weChatUser);
        token = weChatUser.getData().getToken();
        // A balance of 5 passes the balance check, so the missing phone is the next check and
        // leads to BindPhoneActivity.
        server.setBalance(token, "5");
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.tv_Withdrawals).performClick();
        toast("暂未绑定手机号码，请先在个人资料页面绑定手机号");
        started(BindPhoneActivity.class);
    }

    @Test
    public void withdrawToAlipayDebitsTheBalanceAndRecordsAPendingWithdrawal() {
        login("20");
        WithdrawActivity withdraw = openWithdraw();
        assertEquals("20.0", text(withdraw, R.id.tv_all_balance));
        // The Alipay account field is filled in with the bound phone.
        assertEquals(phone, text(withdraw, R.id.et_alipay_account));
        type(withdraw, R.id.et_alipy_name, "张三");
        type(withdraw, R.id.et_with_money, "5.5");
        click(withdraw, R.id.ll_btn_withdrawals);

        toast("提现申请已提交，预计2-3个工作日到账");
        assertTrue(withdraw.isFinishing());
        // 20 - 5.5 = 14.50, taken off when the request is submitted.
        assertEquals("14.50", server.balance(token));
        assertEquals("张三", server.lastParams("Alipayment/transfer").get("userName"));
        WithDetailBean.DataBean record = ApiClient.getService().getTransferRecords(token, 1).toBlocking().first().getData().get(0);
        assertEquals(1, record.getState());
        assertEquals(1, record.getDissaving_type());
        // The payee name is saved for the next withdrawal.
        assertEquals("张三", SpUtils.getPref(app, "withdraw_name"));
    }

    @Test
    public void withdrawChecksAccountNameAndAmount() {
        login("10");
        // Started directly with a balance of 10 and the bound phone, skipping the wallet.
        WithdrawActivity withdraw = start(WithdrawActivity.class, new Intent(app, WithdrawActivity.class)
                .putExtra("Mybalance", 10f).putExtra("phone", phone));
        waitFor(() -> ReflectionHelpers.getField(withdraw, "phone_str") != null);
        // Each case is account, name, amount and expected toast, with only one field wrong at a
        // time: empty account, non-phone account, empty name, 10.5 against a balance of 10, and a
        // phone other than the bound one.
        String[][] cases = {{"", "李四", "1", "支付宝账号不能为空"}, {"abc", "李四", "1", "手机号格式不对，请重试"},
                {phone, "", "1", "支付宝关联姓名不能为空"}, {phone, "李四", "10.5", "提现金额超出总金额"},
                {"13812345678", "李四", "1", "提现手机号与当前绑定手机号不一致"}};
        for (String[] c : cases) {
            type(withdraw, R.id.et_alipay_account, c[0]);
            type(withdraw, R.id.et_alipy_name, c[1]);
            type(withdraw, R.id.et_with_money, c[2]);
            click(withdraw, R.id.ll_btn_withdrawals);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // WeChat mode has its own check and its own message for a bad phone.
        click(withdraw, R.id.iv_set_wx);
        type(withdraw, R.id.et_alipay_account, "abc");
        click(withdraw, R.id.ll_btn_withdrawals);
        assertEquals("手机号格式不对,请重新输入", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // None of the refused attempts reached the server, so the balance is unchanged.
        assertEquals("10.00", server.balance(token));
    }

    @Test
    public void withdrawToWeChatSendsTheAuthCodeToWeixinTransfer() {
        login("9");
        TestSupport.install(WECHAT);
        WithdrawActivity withdraw = openWithdraw();
        // Switching to WeChat fills the account field with the bound phone.
        click(withdraw, R.id.iv_set_wx);
        assertEquals(phone, text(withdraw, R.id.et_alipay_account));
        type(withdraw, R.id.et_alipy_name, "王五");
        type(withdraw, R.id.et_with_money, "3");
        click(withdraw, R.id.ll_btn_withdrawals);

        // The button sends a SendAuth request; the resulting WXEntryActivity intent delivers the
        // auth code, and the app then forwards it to the transfer endpoint.
        start(WXEntryActivity.class, started(WXEntryActivity.class));
        assertEquals("Wx_Recharge", ((SendAuth.Req) WXApiImplV10.lastReq).state);
        toast("提现请求发送成功，2-3个工作日内到账");
        // 9 - 3 = 6.00.
        assertEquals("6.00", server.balance(token));
        assertTrue(server.lastParams("Weixin/weixinTransfer").get("code").startsWith("wx_openid_1."));
        assertEquals(phone, server.lastParams("Weixin/weixinTransfer").get("mobile"));
    }

    @Test
    public void historyListsTheWithdrawalsWithTheirState() throws Exception {
        login("10");
        post("Alipayment/transfer", "token", token, "amount", "1.5", "payeeAccount", "13812345678", "userName", "张三");
        // Seeds an Alipay transfer of 1.5 and then a WeChat transfer of 2; the history lists the
        // newest first.
        post("Weixin/weixinTransfer", "token", token, "amount", "2", "mobile", phone, "reUserName", "张三", "code", "wx_x.1");
        WithdrawActivity withdraw = openWithdraw();
        Toolbar toolbar = withdraw.findViewById(R.id.withdraw_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.top_withdetail, 0);
        WalletDetailActivity history = start(WalletDetailActivity.class, started(WalletDetailActivity.class));

        waitFor(() -> "1.5".equals(rowText(history, R.id.rlv_withdetail, 1, R.id.tv_withdraw_money)));
        assertEquals("2.0", rowText(history, R.id.rlv_withdetail, 0, R.id.tv_withdraw_money));
        // The account's middle four digits are masked: 13812345678 is shown as 1381****5678.
        assertEquals("1381****5678", rowText(history, R.id.rlv_withdetail, 1, R.id.tv_withdraw_account));
        assertEquals("正在提现..", rowText(history, R.id.rlv_withdetail, 1, R.id.tv_withdraw_result));
    }

    @Test
    public void olderWithdrawalsScreenWithdrawsToAlipay() {
        login("10");
        // This older screen reads the bound phone from BmobUser's store, keyed by the app user's
        // id.
        BmobUser bound = new BmobUser();
        bound.setObjectId(MyApplication.getMyUserInfo().getUserID());
        bound.setMobilePhoneNumber(phone);
        BmobUser.store.put(bound.getObjectId(), bound);
        WithdrawalsActivity old = start(WithdrawalsActivity.class, new Intent(app, WithdrawalsActivity.class).putExtra("Mybalance", 10f));
        waitFor(() -> ReflectionHelpers.getField(old, "phone_str") != null);
        type(old, R.id.et_alipay_account, phone);
        type(old, R.id.et_alipy_name, "张三");
        type(old, R.id.et_with_money, "4");
        click(old, R.id.ll_btn_withdrawals);

        toast("提现成功");
        // 10 - 4 = 6, updated on screen and on the server.
        assertEquals("6.0", text(old, R.id.tv_all_balance));
        assertEquals("6.00", server.balance(token));
        ((Toolbar) old.findViewById(R.id.withdraw_toolbar)).getMenu().performIdentifierAction(R.id.top_withdetail, 0);
        started(WalletDetailActivity.class);
    }

    @Test
    public void olderRedDetailScreenListsTheReceivedPacketsAndOpensOne() {
        login("0");
        // A friend's packet that this account grabs, so the older screen has exactly one received
        // row.
        String gift = server.createPacket(server.addUser(newPhone(), "pass123", "朋友"), 1, "2", 1, "旧页面的红包", false);
        ApiClient.getService().grabRedPacket(token, gift, 0).toBlocking().first();
        RedDetailActivity old = start(RedDetailActivity.class, new Intent(app, RedDetailActivity.class));
        waitFor(() -> "旧页面的红包".equals(rowText(old, R.id.rlv_red_packet, 0, R.id.tv_red_type)));
        row(old, R.id.rlv_red_packet, 0).performClick();
        assertEquals(gift, started(RedWXDetailActivity.class).getStringExtra("redPacketId"));
    }

    @Test
    public void walletListPagingSurvivesFailuresAndTabSwitches() throws Exception {
        login("0");
        String friend = server.addUser(newPhone(), "pass123", "朋友");
        // One received packet gives the received tab exactly one row.
        ApiClient.getService().grabRedPacket(token, server.createPacket(friend, 1, "2", 1, "收到的红包", false), 0).toBlocking().first();
        WalletActivity wallet = elevenSentPackets();
        RecyclerView list = wallet.findViewById(R.id.rlv_red_detail);

        // switching tab while the next page is on its way shows only the new tab's rows
        list.scrollToPosition(10);
        // Holds the answer for the sent tab's second page, so the tab switch happens while it is
        // pending.
        answerHeld();
        wallet.findViewById(R.id.tv_myReceive).performClick();
        // Runs both the tab switch and the held page's callback; the list must not start with that
        // page's "红包1".
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("红包1", ReflectionHelpers.<List<RedDetailBean.DataBean>>getField(wallet, "allRedPacketFlows").get(0).getIntro());
        waitFor(() -> "收到的红包".equals(rowText(wallet, R.id.rlv_red_detail, 0, R.id.tv_red_type)));
        TestSupport.settle();
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        // After the switch there is one row plus the extra item, and still only one scroll
        // listener.
        assertEquals(1, listeners(list));

        // a next page that fails is asked for again on the next scroll; a failed refresh stops spinning
        wallet.findViewById(R.id.tv_mysend).performClick();
        waitFor(() -> "红包11".equals(rowText(wallet, R.id.rlv_red_detail, 0, R.id.tv_red_type)));
        serverDown();
        // The next page fails while the server is down; scrollToEnd then asks for it again once
        // the app is pointed back at the server.
        list.scrollToPosition(10);
        TestSupport.settle();
        server();
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11 + 1);
        serverDown();
        // A refresh that fails must still clear the spinner.
        pull(wallet, R.id.srl_reddetail);
        waitFor(() -> !((SwipeRefreshLayout) wallet.findViewById(R.id.srl_reddetail)).isRefreshing());
    }

    @Test
    public void historyMasksAccountsAndPagesThroughFailuresAndRefreshes() throws Exception {
        login("100");
        for (int i = 1; i <= 11; i++) {
            // Amounts 1 to 11; only the eleventh uses another account, and as the newest it is row
            // 0.
            post("Alipayment/transfer", "token", token, "amount", String.valueOf(i), "payeeAccount", i == 11 ? "13813813888" : "13812345678", "userName", "张三");
        }
        WalletDetailActivity history = start(WalletDetailActivity.class, new Intent(app, WalletDetailActivity.class));
        RecyclerView list = history.findViewById(R.id.rlv_withdetail);
        waitFor(() -> "1381****3888".equals(rowText(history, R.id.rlv_withdetail, 0, R.id.tv_withdraw_account)));

        // a later page refused (the login has lapsed) is asked for again on the next scroll
        MyApplication.getUserInfo().getData().setToken("lapsed");
        list.scrollToPosition(10);
        toast("抱歉.获取提现记录失败");
        MyApplication.getUserInfo().getData().setToken(token);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11 + 1);

        // a refresh, also while the next page is on its way, lists the newest first; a short account shows none
        post("Alipayment/transfer", "token", token, "amount", "12", "payeeAccount", "a@b.cn", "userName", "张三");
        list.scrollToPosition(0);
        pull(history, R.id.srl_rlv);
        waitFor(() -> "12.0".equals(rowText(history, R.id.rlv_withdetail, 0, R.id.tv_withdraw_money)));
        assertEquals("", rowText(history, R.id.rlv_withdetail, 0, R.id.tv_withdraw_account));
        assertEquals(1, listeners(list));
        list.scrollToPosition(10);
        // Holds the second page's answer, then refreshes. After one idle the newest record, 12,
        // must still come first, so the late page did not replace the refreshed list.
        answerHeld();
        pull(history, R.id.srl_rlv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12f, ReflectionHelpers.<List<WithDetailBean.DataBean>>getField(history, "allDissvings").get(0).getPrice(), 0f);
        TestSupport.settle();
        list.scrollToPosition(0);
        // Scrolling to the top lays out row 0 again before its text is read.
        waitFor(() -> rowText(history, R.id.rlv_withdetail, 0, R.id.tv_withdraw_money) != null);
        assertEquals("12.0", rowText(history, R.id.rlv_withdetail, 0, R.id.tv_withdraw_money));
        serverDown();
        pull(history, R.id.srl_rlv);
        waitFor(() -> !((SwipeRefreshLayout) history.findViewById(R.id.srl_rlv)).isRefreshing());
    }

    @Test
    public void withdrawKeepsASavedAccountAndReportsAFailedWeChatRequest() {
        login("9");
        TestSupport.install(WECHAT);
        // A saved Alipay account takes precedence over the bound phone in Alipay mode.
        SpUtils.putPref(app, "ali_withdraw_account", "zhang@example.com");
        WithdrawActivity withdraw = openWithdraw();
        assertEquals("zhang@example.com", text(withdraw, R.id.et_alipay_account));
        click(withdraw, R.id.iv_set_wx);
        assertEquals(phone, text(withdraw, R.id.et_alipay_account));
        type(withdraw, R.id.et_alipy_name, "王五");
        type(withdraw, R.id.et_with_money, "3");
        click(withdraw, R.id.ll_btn_withdrawals);

        Intent auth = started(WXEntryActivity.class);
        serverDown();
        // The auth result is delivered while the server is down, so forwarding the code fails with
        // a toast.
        start(WXEntryActivity.class, auth);
        toast("因网络问题，提现请求发送失败，请重试");
        server();
        click(withdraw, R.id.iv_set_alipay);
        // Switching back to Alipay restores the saved account in place of the phone that WeChat
        // mode filled in.
        assertEquals("zhang@example.com", text(withdraw, R.id.et_alipay_account));
    }
}
