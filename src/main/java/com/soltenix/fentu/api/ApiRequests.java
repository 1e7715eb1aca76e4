/*
 * Wraps each server call in a static method that takes the call's arguments plus a Subscriber,
 * gets the matching Observable from ApiClient.getService and passes both to execute. execute is
 * the shared path: the network work runs on the RxJava io scheduler, and the result or error
 * reaches the Subscriber on the Android main thread. The resulting Subscription goes to
 * SubscriptionManager. No method returns a value, so callers learn the outcome only through the
 * Subscriber's onNext, onError and onCompleted.
 */
package com.soltenix.fentu.api;

import com.soltenix.fentu.Model.ChangeUserInfo;
import com.soltenix.fentu.UI.SubscriptionManager;
import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.bean.AlipayDataBean;
import com.soltenix.fentu.bean.BasicBean;
import com.soltenix.fentu.bean.CreateRedResult;
import com.soltenix.fentu.bean.GetRedPacketBean;
import com.soltenix.fentu.bean.HelpInfo;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.bean.RedBannerBean;
import com.soltenix.fentu.bean.RedDetailBean;
import com.soltenix.fentu.bean.RedSquareBean;
import com.soltenix.fentu.bean.RedWXDetailBean;
import com.soltenix.fentu.bean.RequestAuthCodeBean;
import com.soltenix.fentu.bean.UpDataRedShareBean;
import com.soltenix.fentu.bean.UpdataBean;
import com.soltenix.fentu.bean.VerifyCodeBean;
import com.soltenix.fentu.bean.WeChatPayBean;
import com.soltenix.fentu.bean.WithDetailBean;
import com.soltenix.fentu.bean.redPacket;
import com.soltenix.fentu.bean.templateList;
import com.soltenix.fentu.bean.userInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiRequests {
    /**
     * page goes out unchanged as a GET query value; no range check is made here.
     */
    public static void loadRedPacketShareList(int page, Subscriber<RedSquareBean> subscriber) {
        Observable<RedSquareBean> observable = ApiClient.getService().getRedPacketShareList(page);
        execute(observable, subscriber);
    }

    /**
     * Token, type and page are passed through in the order getUserRedPackets declares them, all as
     * GET query values.
     */
    public static void loadUserRedPackets(String token, int type, int page,  Subscriber<RedDetailBean> subscriber) {
        Observable<RedDetailBean> observable = ApiClient.getService().getUserRedPackets(token, type, page);
        execute(observable, subscriber);
    }

    public static void loadRedPacketGetList(String redPacketId, int page, Subscriber<redPacket> subscriber) {
        Observable<redPacket> observable = ApiClient.getService().getRedPacketGetList(redPacketId, page);
        execute(observable, subscriber);
    }


    /**
     * Copies four fields out of info.getData() into separate form values and turns sex into a
     * string with String.valueOf. info and its data must be non-null, or a NullPointerException is
     * thrown before any request is built.
     */
    public static void updateUserInfoRequest(String token, userInfo info, Subscriber<ChangeUserInfo> subscriber) {
        Observable<ChangeUserInfo> observable = ApiClient.getService().updateUserInfo(token, info.getData().getUser_name(), info.getData().getAvatar(), info.getData().getBirthday(), String.valueOf(info.getData().getSex()));
        execute(observable, subscriber);
    }

    /**
     * Token, packet id and is_community all travel in the POST form body, exactly as the caller
     * gives them.
     */
    public static void grabRedPacketRequest(String token,  String redPacketId, int is_community, Subscriber<GetRedPacketBean> subscriber) {
        Observable<GetRedPacketBean> observable = ApiClient.getService().grabRedPacket(token, redPacketId, is_community);
        execute(observable, subscriber);
    }
    /**
     * 创建一个红包
     * @param token 用户标识
     * @param intro 描述文本
     * @param price 总价
     * @param count 个数
     * @param type 红包类型
     */
    public static void createRedPacketWithLocationRequest(String token,  String intro, String price, int count, int type, String adImgUrl, String adDetailUrl, String mobile, String qrCode, int isShare, int isUseGps, double x, double y, int m, String gps,  Subscriber<CreateRedResult> subscriber) {
        Observable<CreateRedResult> observable = ApiClient.getService().createRedPacketWithLocation(token,  intro, price, count, type, adImgUrl,  adDetailUrl, mobile, qrCode, isShare, isUseGps, x,  y, m, gps);
        execute(observable, subscriber);
    }

    /**
     * Posts to the same endpoint as createRedPacketWithLocationRequest but without the isUseGps,
     * x, y, m and gps fields, so this request carries no location data.
     */
    public static void createRedPacketRequest(String token,  String intro, String price, int count, int type, String adImgUrl, String adDetailUrl, String mobile, String qrCode, int isShare, Subscriber<CreateRedResult> subscriber) {
        Observable<CreateRedResult> observable = ApiClient.getService().createRedPacket(token,  intro, price, count, type, adImgUrl,  adDetailUrl,  mobile, qrCode, isShare);
        execute(observable, subscriber);
    }


    /*分享红包*/
    public static void updateRedPacketShareRequest(String redpacketId, String shareTitle, String shareDetails, String icon, int isUseIcon, Subscriber<UpDataRedShareBean> subscriber) {
        // No token goes with this call; all five values travel as URL query parameters on a GET,
        // not in a form body.
        Observable<UpDataRedShareBean> observable = ApiClient.getService().updateRedPacketShare(redpacketId, shareTitle, shareDetails, icon, isUseIcon);
        execute(observable, subscriber);
    }


    public static void bindPhoneRequest(String token,  String biz_id, String auth_code, String phone, Subscriber<VerifyCodeBean> subscriber) {
        // The fixed fifth argument "1" is sent as the type form field, so callers cannot choose
        // it.
        Observable<VerifyCodeBean> observable = ApiClient.getService().bindPhone(token, biz_id, auth_code, phone, "1");
        execute(observable, subscriber);
    }



    /**
     * The old and new passwords are sent as given; no comparison or length check happens before
     * the request.
     */
    public static void resetPasswordRequest( String token, String password, String newPassword, Subscriber<BasicBean> subscriber) {
        Observable<BasicBean> observable = ApiClient.getService().resetPassword(token,  password, newPassword);
        execute(observable, subscriber);
    }

    public static void phoneLoginRequest(String phoneNumber, String password,Subscriber<LoginBean> subscriber){
        Observable<LoginBean> observable = ApiClient.getService().phoneLogin(phoneNumber, password);
        execute(observable, subscriber);
    }
    public static void loadUserInfo(String token, Subscriber<userInfo> subscriber){
        Observable<userInfo> observable = ApiClient.getService().getUserInfo(token);
        execute(observable, subscriber);
    }

    /**
     * Takes nothing but the Subscriber, so every call sends the same request apart from the
     * per-call signing headers.
     */
    public static void loadHelpInfo(Subscriber<HelpInfo> subscriber){
        Observable<HelpInfo> observable = ApiClient.getService().getHelpInfo();
        execute(observable, subscriber);
    }

    public static void loadTemplates(int page, Subscriber<templateList> subscriber){
        Observable<templateList> observable = ApiClient.getService().getTemplateList(page);
        execute(observable, subscriber);
    }

    /**
     * This method is generic over the response type, so every wrapper shares one threading rule.
     * subscribeOn moves the HTTP call off the caller's thread onto io, and observeOn moves
     * delivery to the main thread so the Subscriber can work with views. Subscribing here starts
     * the request at once, and the Subscription is then added to the object that
     * SubscriptionManager.create() returns.
     */
    private static <M> void execute(Observable<M> observable, Subscriber<M> callback) {
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
        SubscriptionManager.create().add(subscription);
    }

    public static void wechatLoginRequest(String code, String push_id, Subscriber<LoginBean> subscriber) {
        // The type field is fixed to "1" here as well; push_id is forwarded as given, and a null
        // one is left out of the form.
        Observable<LoginBean> observable = ApiClient.getService().wechatLogin(code, "1", push_id);
        execute(observable, subscriber);
    }

    public static void loadAccount(String token, Subscriber<AccountBean> subscriber) {
        Observable<AccountBean> observable = ApiClient.getService().getAccount(token);
        execute(observable, subscriber);
    }

    public static void loadTransferRecords(String token, int page, Subscriber<WithDetailBean> subscriber) {
        Observable<WithDetailBean> observable = ApiClient.getService().getTransferRecords(token, page);
        execute(observable, subscriber);
    }

    public static void loadRedPacketBanner(Subscriber<RedBannerBean> subscriber) {
        Observable<RedBannerBean> observable = ApiClient.getService().getRedPacketBanner();
        execute(observable, subscriber);
    }




    public static void createAlipayOrderRequest(String token,  String amount, Subscriber<AlipayDataBean> subscriber) {
        Observable<AlipayDataBean> observable = ApiClient.getService().createAlipayOrder(token, amount);
        execute(observable, subscriber);
    }

    /**
     * The recharge is identified by orderId alone; no token is sent.
     */
    public static void confirmRecharge(String orderId, Subscriber<BasicBean> subscriber) {
        Observable<BasicBean> observable = ApiClient.getService().confirmRecharge(orderId);
        execute(observable, subscriber);
    }

    public static void createWeChatPayOrderRequest(String token, String amount, Subscriber<WeChatPayBean> subscriber) {
        Observable<WeChatPayBean> observable = ApiClient.getService().createWeChatPayOrder(token, amount);
        execute(observable, subscriber);
    }

    public static void requestAuthCodeRequest(String mobile, Subscriber<RequestAuthCodeBean> subscriber) {
        // The mobile number is sent with a fixed type of "1".
        Observable<RequestAuthCodeBean> observable = ApiClient.getService().requestAuthCode(mobile, "1");
        execute(observable, subscriber);
    }

    public static void loadRedPacketDetails(String token, String redpacketId, Subscriber<RedWXDetailBean> subscriber) {
        // The token comes first here but second in getRedPacketDetails, and this call swaps them
        // so each lands in its own query key.
        Observable<RedWXDetailBean> observable = ApiClient.getService().getRedPacketDetails(redpacketId, token);
        execute(observable, subscriber);
    }

    public static void loadAndroidVersion(String version, String channel, Subscriber<UpdataBean> subscriber) {
        // version reaches the server under the query key varsion that ApiService declares.
        Observable<UpdataBean> observable = ApiClient.getService().getAndroidVersion(version, channel);
        execute(observable, subscriber);
    }




}
