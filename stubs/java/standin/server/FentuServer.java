/* Stand-in for the app's backend (api.service/app/payapp/wallet-app/hongbao.example), which can't be had: an in-memory
 * server on a free loopback port that serves every endpoint the app calls by path only, with the JSON shapes of the
 * app's beans: accounts, SMS codes (the gateway is a stand-in: codes are logged and readable by tests), balances,
 * recharge orders, withdrawals, red packets, uploads, templates and the images it hands out. Tests and LaunchApp start
 * it in-process and seed or inspect it through the public methods. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FentuServer {
    /** A request as received: method, path without the leading '/', query + form params (a file part as its file name). */
    public static final class Req {
        public final String method, path;
        public final Map<String, String> params;

        Req(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    static final class User {
        int id, sex = 1;
        long cents;
        String phone, password, name, avatar, birthday = "", openid, pushId;
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
    }

    static final class Packet {
        String id;
        User owner;
        int type, count;
        long price, left, refund, time, backTime;
        boolean returned;
        Map<String, String> p; // the creating and updating params: intro, isShare, adImgUrl, shareTitle, icon, gps ...
        final List<Grab> grabs = new ArrayList<>();
    }

    static final class Grab {
        Packet packet;
        User user;
        long cents, time;
    }

    static final class Order {
        String id, prepayId, payurl;
        User user;
        long cents;
        boolean paid, credited;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<String> AUTH = Arrays.asList("Login/resetPass", "Login/logOut", "User/get", "User/update",
            "User/phoneBind", "Moneypacket/getAccount", "Moneypacket/userTransfer", "Moneypacket/userRedpacket",
            "Alipayment/alipay", "Alipayment/transfer", "Weixin/weChatPay", "Weixin/weixinTransfer",
            "Redpacket/redpacket", "Redpacket/redpacketGet");
    private static final String APP_ID = "YOUR_WECHAT_APP_ID", PARTNER_ID = "1900000109";

    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Packet> packets = new ArrayList<>();
    private final List<Grab> grabs = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // phone|type -> {code, bizId}
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Req> requests = new ArrayList<>();
    private String latestUrl;
    private HttpServer http;
    private int seq = 1000;

    // ---- seeding and inspection ----

    public synchronized FentuServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds a phone + password account and returns a fresh token of it. */
    public synchronized String addUser(String phone, String password, String name) {
        User u = newUser(name);
        u.phone = phone;
        u.password = password;
        return login(u);
    }

    /** user: a token, a phone or a WeChat openid; amount in yuan, e.g. "12.50". */
    public synchronized void setBalance(String user, String amount) {
        find(user).cents = cents(amount);
    }

    public synchronized String balance(String user) {
        return money(find(user).cents).toPlainString();
    }

    /** Creates a packet as Redpacket/redpacket does, but without debiting the owner; returns its id. */
    public synchronized String createPacket(String owner, int type, String price, int count, String intro, boolean shared) {
        Map<String, String> p = new HashMap<>();
        p.put("intro", intro);
        p.put("isShare", shared ? "1" : "2");
        return create(find(owner), type, cents(price), count, p, false).id;
    }

    /** A newer version's download url: from now on Other/androidVersion answers "update needed" (errcode 0). */
    public synchronized void setLatestVersion(String url) {
        latestUrl = url;
    }

    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Marks a recharge order paid, found by its order id, its WeChat prepayid or its Alipay payurl. */
    public synchronized boolean markPaid(String id) {
        for (Order o : orders) {
            if (id.equals(o.id) || id.equals(o.prepayId) || id.equals(o.payurl)) {
                return o.paid = true;
            }
        }
        return false;
    }

    public synchronized List<Req> requests() {
        return new ArrayList<>(requests);
    }

    /** The params of the last request to path (e.g. "Other/androidVersion"), or null. */
    public synchronized Map<String, String> lastParams(String path) {
        for (Req r : reversed(requests)) {
            if (r.path.equals(path)) {
                return r.params;
            }
        }
        return null;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] file = null;
            if (type.startsWith("multipart/form-data")) {
                file = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            Object out;
            synchronized (this) {
                requests.add(new Req(ex.getRequestMethod(), path, p));
                try {
                    out = route(path, p, file);
                } catch (RuntimeException e) {
                    out = reply(1, e instanceof IllegalArgumentException && !(e instanceof NumberFormatException) ? e.getMessage() : "参数错误", null);
                }
            }
            int status = out == null ? 404 : 200;
            if (out == null) {
                out = reply(404, "接口不存在", null);
            }
            Object[] raw = out instanceof Object[] ? (Object[]) out : new Object[]{"application/json;charset=utf-8",
                    GSON.toJson(out).getBytes(StandardCharsets.UTF_8)};
            ex.getResponseHeaders().set("Content-Type", (String) raw[0]);
            ex.sendResponseHeaders(status, ((byte[]) raw[1]).length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write((byte[]) raw[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        for (String kv : s == null ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) {
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** Puts the text parts into p and a file part's name under its field name; returns the file's bytes. */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> p) {
        byte[] file = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = part.substring(0, h), name = attr(head, "name"), fileName = attr(head, "filename");
            byte[] value = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                file = value;
            }
            p.put(name, fileName != null ? fileName : new String(value, StandardCharsets.UTF_8));
        }
        return file;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- endpoints ----

    private Object route(String path, Map<String, String> p, byte[] file) throws Exception {
        User me = tokens.get(p.get("token"));
        if (AUTH.contains(path) && me == null) {
            return reply(1002, "登录已失效，请重新登录", null);
        }
        Packet k = null;
        for (Packet x : packets) {
            if (x.id.equals(p.containsKey("id") ? p.get("id") : p.get("redpacketId"))) {
                k = x;
            }
        }
        List<Object> rows = new ArrayList<>();
        switch (path) {
            case "Login/phoneLogin": {
                User u = byPhone(p.get("phone"));
                if (u == null || u.password == null || !u.password.equals(p.get("password"))) {
                    return reply(1001, "手机号或密码错误", null);
                }
                return loginData(u);
            }
            case "Login/wechatLogin": {
                String openid = openid(p);
                if (openid.isEmpty()) {
                    return reply(1, "微信授权失败", null);
                }
                User u = null;
                for (User x : users) {
                    if (openid.equals(x.openid)) {
                        u = x;
                    }
                }
                if (u == null) {
                    u = newUser("微信用户" + (users.size() + 1));
                    u.openid = openid;
                }
                u.pushId = p.get("push_id");
                return loginData(u);
            }
            case "Login/logOut":
                tokens.remove(p.get("token"));
                return ok(true);
            case "Test/sms": {
                String code = String.format("%06d", random.nextInt(1000000)), bizId = hex(8) + "^0";
                smsCodes.put(p.get("mobile") + "|" + p.get("type"), new String[]{code, bizId});
                lastSms.put(p.get("mobile"), code);
                System.out.println("[FentuServer] SMS to " + p.get("mobile") + " (type " + p.get("type") + "): 验证码 " + code);
                return ok(map("BizId", bizId));
            }
            case "Login/newForgetPass": {
                User u = byPhone(p.get("phone"));
                if (!checkCode(p)) {
                    return reply(10000, "验证码验证失败", null);
                }
                if (u == null) {
                    return reply(1, "该手机号未注册", null);
                }
                u.password = p.get("password");
                return ok("");
            }
            case "Login/resetPass":
                if (me.password == null || !me.password.equals(p.get("password"))) {
                    return reply(1, "原密码错误", null);
                }
                me.password = p.get("newPassword");
                return ok(null);
            case "User/get":
                return ok(map("user_name", me.name, "avatar", me.avatar, "birthday", me.birthday, "sex", me.sex,
                        "phone", me.phone == null ? "" : me.phone));
            case "User/update":
                me.name = p.getOrDefault("userName", me.name);
                me.avatar = p.getOrDefault("avatar", me.avatar);
                me.birthday = p.getOrDefault("birthday", me.birthday);
                me.sex = Integer.parseInt(p.getOrDefault("sex", String.valueOf(me.sex)));
                return ok("");
            case "User/phoneBind": {
                User u = byPhone(p.get("phone"));
                if (!checkCode(p)) {
                    return reply(10000, "验证码验证失败", null);
                }
                if (u != null && u != me) {
                    return reply(10001, "该手机号已被其他账号绑定", null);
                }
                me.phone = p.get("phone");
                return ok(null);
            }
            case "User/helpInfo":
                return ok(Arrays.asList(map("title", "如何发红包", "url", "help/send.html"),
                        map("title", "如何抢红包", "url", "help/grab.html"), map("title", "如何提现", "url", "help/withdraw.html")));
            case "Other/androidVersion":
                return latestUrl == null ? reply(1, "已是最新版本", null) : ok(map("url", latestUrl));
            case "Moneypacket/getAccount":
                return ok(map("account", money(me.cents).toPlainString()));
            case "Alipayment/alipay": {
                Order o = order(me, p.get("amount"));
                // This payurl has no sign or biz_content field, unlike a real alipay.trade.app.pay
                // order string, which carries out_trade_no and total_amount inside biz_content and
                // must be signed for the Alipay SDK.
                o.payurl = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + o.id + "&total_amount=" + money(o.cents);
                return ok(map("order_id", o.id, "payurl", o.payurl));
            }
            case "Weixin/weChatPay": {
                Order o = order(me, p.get("amount"));
                o.prepayId = "wx" + hex(14);
                String nonce = hex(16), time = String.valueOf(now());
                // The sign is the uppercase MD5 of the sorted app-pay fields alone, whereas WeChat
                // Pay's MD5 signing appends "&key=" plus the merchant key before hashing, so the
                // WeChat SDK would reject this sign.
                String sign = md5("appid=" + APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + PARTNER_ID
                        + "&prepayid=" + o.prepayId + "&timestamp=" + time);
                return ok(map("orderid", o.id, "appid", APP_ID, "partnerid", PARTNER_ID, "prepayid", o.prepayId,
                        "noncestr", nonce, "timestamp", time, "packageValue", "Sign=WXPay", "sign", sign));
            }
            case "Weixin/recharge":
                for (Order o : orders) {
                    if (o.id.equals(p.get("orderId"))) {
                        if (!o.paid || o.credited) {
                            return reply(o.paid ? 3 : 2, o.paid ? "订单已入账" : "订单未支付", null);
                        }
                        o.credited = true;
                        o.user.cents += o.cents;
                        return ok("");
                    }
                }
                return reply(1, "订单不存在", null);
            case "Alipayment/transfer":
                if (!withdraw(me, p.get("amount"), 1, map("account", p.get("payeeAccount"), "name", p.get("userName")))) {
                    return reply(1, "余额不足", null);
                }
                return ok(map("message", "提现申请已提交，预计2-3个工作日到账"));
            case "Weixin/weixinTransfer":
                if (openid(p).isEmpty()) {
                    return reply(1, "微信授权失败", null);
                }
                if (!withdraw(me, p.get("amount"), 2, map("account", p.get("mobile"), "name", p.get("reUserName"),
                        "openid", openid(p)))) {
                    return reply(1, "余额不足", null);
                }
                return ok("");
            case "Moneypacket/userTransfer":
                return ok(page(me.withdrawals, p.get("page")));
            case "Redpacket/redpacket":
                p.remove("token");
                k = create(me, num(p, "type"), cents(p.get("price")), num(p, "count"), p, true);
                return k == null ? reply(1005, "余额不足，请先充值", null)
                        : ok(map("redpacketId", k.id, "redpacketUrl", url() + "/redpacket/" + k.id));
            case "Redpacket/redpacketUpdate":
                if (k == null) {
                    return reply(1, "红包不存在", null);
                }
                k.p.putAll(p);
                return ok(null);
            case "Redpacket/redpacketShareList":
                for (Packet x : reversed(packets)) {
                    if ("1".equals(x.p.get("isShare")) && !x.returned) {
                        rows.add(map("avatar", x.owner.avatar, "user_name", x.owner.name, "intro", param(x, "intro"),
                                "redpacket_id", x.id, "redpacket_price", money(x.price), "add_time", x.time,
                                "ad_img_url", param(x, "adImgUrl"), "ad_detail_url", param(x, "adDetailUrl"), "redpacket_type", x.type,
                                "count", x.count, "redpacket_url", url() + "/redpacket/" + x.id, "share_details", param(x, "shareDetails"),
                                "share_icon", param(x, "icon"), "share_title", x.p.getOrDefault("shareTitle", "#分享者昵称#喊你来领红包啦!"),
                                "is_use", isUse(x), "is_use_icon", Integer.parseInt(x.p.getOrDefault("isUseIcon", "1"))));
                    }
                }
                return ok(page(rows, p.get("page")));
            case "Redpacket/redpacketCommunityBanner":
                return ok(banners());
            case "Redpacket/redpacketGet": {
                if (k == null) {
                    return reply(1, "红包不存在", null);
                }
                for (Grab g : k.grabs) {
                    if (g.user == me) {
                        return reply(1003, "您已领过红包", null);
                    }
                }
                if (k.left == 0) {
                    return reply(1004, k.returned ? "红包已退回" : "红包已经被抢完了", null);
                }
                // normal: equal shares; random and password: 0.01 .. twice the mean, leaving 0.01 for each other one
                int n = k.count - k.grabs.size();
                Grab g = new Grab();
                g.cents = n == 1 ? k.left : k.type == 1 ? k.left / n
                        : 1 + (long) (random.nextDouble() * Math.min(k.left - (n - 1), 2 * k.left / n));
                g.packet = k;
                g.user = me;
                g.time = now();
                k.grabs.add(g);
                grabs.add(g);
                k.left -= g.cents;
                me.cents += g.cents;
                return ok(map("amount", money(g.cents)));
            }
            case "Redpacket/redpacketDetails":
                return k == null ? reply(1, "红包不存在", null) : ok(map("redpacket_type", String.valueOf(k.type),
                        "avatar", k.owner.avatar, "user_name", k.owner.name, "intro", param(k, "intro"), "redpacket_id", k.id,
                        "redpacket_price", money(k.price), "ad_img_url", param(k, "adImgUrl"), "ad_detail_url", param(k, "adDetailUrl"),
                        "residue", k.count - k.grabs.size(), "count", k.count, "redpacket_url", url() + "/redpacket/" + k.id));
            case "Redpacket/redpacketGetList":
                if (k == null) {
                    return reply(1, "红包不存在", null);
                }
                for (Grab g : reversed(k.grabs)) {
                    rows.add(map("add_time", g.time, "amount", money(g.cents), "avatar", g.user.avatar, "count", k.count,
                            "residue", k.count - k.grabs.size(), "user_name", g.user.name));
                }
                return ok(page(rows, p.get("page")));
            case "Moneypacket/userRedpacket": {
                int type = num(p, "type");
                if (type == 1) {
                    for (Grab g : reversed(grabs)) {
                        if (g.user == me) {
                            rows.add(flow(g.packet, g.cents, g.time));
                        }
                    }
                } else {
                    for (Packet x : reversed(packets)) {
                        if (x.owner == me && (type == 2 || x.returned)) {
                            rows.add(type == 2 ? flow(x, x.price, x.time) : flow(x, x.refund, x.backTime));
                        }
                    }
                }
                return ok(page(rows, p.get("page")));
            }
            case "Moneypacket/back":
                if (k == null || (p.containsKey("token") && k.owner != me)) {
                    return reply(1, "红包不存在", null);
                }
                if (k.returned || k.left == 0) {
                    return reply(2, "红包已领完或已退回", null);
                }
                k.returned = true;
                k.refund = k.left;
                k.backTime = now();
                k.owner.cents += k.left;
                k.left = 0;
                return reply(0, "退回成功", null);
            case "File": {
                if (file == null) {
                    return reply(1, "没有收到文件", null);
                }
                String name = p.get("file"), key = ++seq + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                files.put(key, file);
                return ok(map("key", url() + "/files/" + key));
            }
            case "Template/templateList": {
                try (InputStream in = FentuServer.class.getResourceAsStream("templates.json")) {
                    for (JsonElement t : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
                        rows.add(images(t));
                    }
                }
                return map("results", page(rows, p.get("page")));
            }
        }
        // what the server hands out by url: images, uploads, packet pages, banner pages
        String[] seg = path.split("/", 2);
        if (seg.length == 2 && seg[0].equals("img") && seg[1].matches("[\\w.]+") && FentuServer.class.getResource(seg[1]) != null) {
            try (InputStream in = FentuServer.class.getResourceAsStream(seg[1])) {
                return new Object[]{"image/png", read(in)};
            }
        }
        if (seg.length == 2 && seg[0].equals("files") && files.containsKey(seg[1])) {
            return new Object[]{String.valueOf(URLConnection.guessContentTypeFromName(seg[1])), files.get(seg[1])};
        }
        for (Packet x : packets) {
            if (path.equals("redpacket/" + x.id)) {
                return html(x.owner.name + "的红包", param(x, "intro"));
            }
        }
        for (Map<String, Object> b : banners()) {
            if (path.equals("banner/" + b.get("id"))) {
                return html((String) b.get("ad_title"), (String) b.get("ad_details"));
            }
        }
        return null;
    }

    // ---- helpers ----

    private User newUser(String name) {
        User u = new User();
        u.id = users.size() + 1;
        u.name = name;
        u.avatar = url() + "/img/avatar.png";
        users.add(u);
        return u;
    }

    private String login(User u) {
        String token = hex(16);
        tokens.put(token, u);
        return token;
    }

    private Map<String, Object> loginData(User u) {
        return ok(map("avatar", u.avatar, "token", login(u), "userName", u.name));
    }

    /** The WeChat identity: the part of the auth code before the first '.'. */
    private static String openid(Map<String, String> p) {
        return p.getOrDefault("code", "").split("\\.")[0];
    }

    private User byPhone(String phone) {
        for (User u : users) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private User find(String key) {
        for (User u : users) {
            if (key.equals(u.phone) || key.equals(u.openid) || u == tokens.get(key)) {
                return u;
            }
        }
        throw new IllegalArgumentException("no user " + key);
    }

    /** Checks and uses up the SMS code sent to phone for type (biz_id must match too). */
    private boolean checkCode(Map<String, String> p) {
        String key = p.get("phone") + "|" + p.get("type");
        String[] c = smsCodes.get(key);
        if (c == null || !c[0].equals(p.get("auth_code")) || !c[1].equals(p.get("biz_id"))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    private Order order(User u, String amount) {
        Order o = new Order();
        o.id = "FT" + now() + ++seq;
        o.user = u;
        o.cents = positive(cents(amount));
        orders.add(o);
        return o;
    }

    private boolean withdraw(User u, String amount, int type, Map<String, Object> payinfo) {
        long c = positive(cents(amount));
        if (c > u.cents) {
            return false;
        }
        u.cents -= c;
        u.withdrawals.add(0, map("add_time", now(), "dissaving_type", type, "out_order_id", "TX" + now() + ++seq,
                "payinfo", GSON.toJson(payinfo), "payment_time", "", "price", money(c), "state", 1));
        return true;
    }

    /** price: the packets' total in cents; the debit adds 1 yuan per started 100 packets above 100 (as HideRedActivity shows). */
    private Packet create(User owner, int type, long price, int count, Map<String, String> p, boolean debit) {
        if (type < 1 || type > 3 || count < 1 || price < count) {
            throw new IllegalArgumentException("红包类型、金额或个数不正确");
        }
        long cost = price + (count > 100 ? ((count - 1) / 100 + 1) * 100L : 0);
        if (debit && cost > owner.cents) {
            return null;
        }
        owner.cents -= debit ? cost : 0;
        Packet k = new Packet();
        k.id = String.valueOf(++seq);
        k.owner = owner;
        k.type = type;
        k.count = count;
        k.price = k.left = price;
        k.time = now();
        k.p = p;
        packets.add(k);
        return k;
    }

    private static int isUse(Packet k) {
        return k.returned ? 3 : k.left > 0 ? 1 : 2;
    }

    private static Map<String, Object> flow(Packet k, long cents, long time) {
        return map("user_name", k.owner.name, "avatar", k.owner.avatar, "add_time", time, "amount", money(cents),
                "count", k.count, "residue", k.count - k.grabs.size(), "redpacket_id", k.id, "intro", param(k, "intro"), "is_use", isUse(k));
    }

    private List<Map<String, Object>> banners() {
        return Arrays.asList(map("id", 1, "ad_img", url() + "/img/banner1.png", "ad_details", "分享红包到广场，好友一起抢",
                "ad_tag", "活动", "ad_title", "红包广场", "ad_url", url() + "/banner/1", "is_use", 1, "ad_type", 1),
                map("id", 2, "ad_img", url() + "/img/banner2.png", "ad_details", "口令红包，猜中才能领", "ad_tag", "玩法",
                        "ad_title", "口令红包", "ad_url", "", "is_use", 1, "ad_type", 1));
    }

    /** Template image file names become absolute urls this server serves. */
    private JsonElement images(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(images(x));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), images(x.getValue()));
            }
            return o;
        }
        return e.isJsonPrimitive() && e.getAsString().matches("[\\w-]+\\.png") ? new JsonPrimitive(url() + "/img/" + e.getAsString()) : e;
    }

    private static Object[] html(String title, String text) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;"), x = text.replace("&", "&amp;").replace("<", "&lt;");
        return new Object[]{"text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>"
                + t + "</h3><p>" + x + "</p></body></html>").getBytes(StandardCharsets.UTF_8)};
    }

    private static String param(Packet k, String key) {
        return k.p.get(key) == null ? "" : k.p.get(key);
    }

    private static <T> List<T> page(List<T> all, String page) {
        int from = Math.min(all.size(), (Math.max(1, page == null ? 1 : Integer.parseInt(page)) - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    private static int num(Map<String, String> p, String key) {
        return Integer.parseInt(p.get(key));
    }

    private static long cents(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    private static long positive(long cents) {
        if (cents <= 0) {
            throw new IllegalArgumentException("金额必须大于0");
        }
        return cents;
    }

    private static BigDecimal money(long cents) {
        return BigDecimal.valueOf(cents, 2);
    }

    private static long now() {
        return Instant.now().getEpochSecond();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String md5(String s) throws Exception {
        StringBuilder r = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            r.append(String.format("%02X", x));
        }
        return r.toString();
    }

    private static Map<String, Object> ok(Object data) {
        return reply(0, "", data);
    }

    private static Map<String, Object> reply(int errcode, String errstr, Object data) {
        return map("ret", 0, "errcode", errcode, "errstr", errstr, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
