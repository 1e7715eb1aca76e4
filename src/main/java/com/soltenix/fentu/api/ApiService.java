/*
 * Declares every server endpoint as a Retrofit method that returns an RxJava Observable of the
 * parsed reply. Paths are relative, are resolved against ApiClient's base URL, and each call
 * passes through that client's server-setting and signing interceptors. POST methods marked
 * FormUrlEncoded send their Field values as an application/x-www-form-urlencoded body, while the
 * GET methods put their Query values in the URL. Retrofit turns each parameter into a string with
 * toString and leaves out any Field or Query whose value is null.
 */
package com.soltenix.fentu.api;

import com.soltenix.fentu.Model.ChangeUserInfo;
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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface ApiService {

    /**
     * Sends phone and password as form fields; no token exists yet at login, so none is sent.
     */
    @FormUrlEncoded
    @POST("Login/phoneLogin")
    Observable<LoginBean> phoneLogin(@Field("phone") String phoneNumber, @Field("password") String password);

    @FormUrlEncoded
    @POST("Login/wechatLogin")
    Observable<LoginBean> wechatLogin(@Field("code") String code, @Field("type") String type, @Field("push_id") String push_id);

    /**
     * Shares its path with createRedPacketWithLocation; the two differ only by the five location
     * fields at the end.
     */
    @FormUrlEncoded
    @POST("Redpacket/redpacket")
    Observable<CreateRedResult> createRedPacket(@Field("token") String token, @Field("intro") String intro, @Field("price") String price, @Field("count") int count, @Field("type") int type, @Field("adImgUrl") String adImgUrl, @Field("adDetailUrl") String adDetailUrl, @Field("mobile") String mobile, @Field("qrCode") String qrCode, @Field("isShare") int isShare);

    /**
     * x and y are doubles sent through toString, e.g. 12.5 becomes "12.5"; m is an int.
     */
    @FormUrlEncoded
    @POST("Redpacket/redpacket")
    Observable<CreateRedResult> createRedPacketWithLocation(@Field("token") String token, @Field("intro") String intro, @Field("price") String price, @Field("count") int count, @Field("type") int type, @Field("adImgUrl") String adImgUrl, @Field("adDetailUrl") String adDetailUrl, @Field("mobile") String mobile, @Field("qrCode") String qrCode, @Field("isShare") int isShare, @Field("isUseGps") int isUseGps, @Field("x") double x, @Field("y") double y, @Field("m") int m, @Field("gps") String gps);

    /**
     * This GET carries share text in the query string, and Retrofit percent-encodes each value, so
     * spaces and non-ASCII text in shareTitle or shareDetails survive in the URL.
     */
    @GET("Redpacket/redpacketUpdate")
    Observable<UpDataRedShareBean> updateRedPacketShare(@Query("redpacketId")String redpacketId, @Query("shareTitle")String shareTitle, @Query("shareDetails")String shareDetails, @Query("icon")String icon, @Query("isUseIcon")int isUseIcon);

    @FormUrlEncoded
    @POST("User/update")
    Observable<ChangeUserInfo> updateUserInfo(@Field("token") String token, @Field("userName") String userName, @Field("avatar") String avatar, @Field("birthday") String birthday, @Field("sex") String sex);

    @FormUrlEncoded
    @POST("Redpacket/redpacketGet")
    Observable<GetRedPacketBean> grabRedPacket(@Field("token") String token, @Field("redpacketId") String redpacketId, @Field("is_community") int is_community);

    @GET("Redpacket/redpacketCommunityBanner")
    Observable<RedBannerBean> getRedPacketBanner();

    @FormUrlEncoded
    @POST("Moneypacket/getAccount")
    Observable<AccountBean> getAccount(@Field("token") String token);

    @FormUrlEncoded
    @POST("Moneypacket/userTransfer")
    Observable<WithDetailBean> getTransferRecords(@Field("token")String token,  @Field("page")int page);

    /**
     * amount is a String, so the caller's exact text, such as "10.00", is sent with no numeric
     * formatting.
     */
    @FormUrlEncoded
    @POST("Alipayment/alipay")
    Observable<AlipayDataBean> createAlipayOrder(@Field("token")String token,  @Field("amount")String amount);


    @GET("Redpacket/redpacketShareList")
    Observable<RedSquareBean> getRedPacketShareList(@Query("page")int page);

    /**
     * token travels in the URL query here, unlike the POST endpoints that send it in the form
     * body.
     */
    @GET("User/get")
    Observable<userInfo> getUserInfo(@Query("token")String token);

    @FormUrlEncoded
    @POST("Login/resetPass")
    Observable<BasicBean> resetPassword(@Field("token")String token, @Field("password")String password, @Field("newPassword")String newPassword);

    @GET("User/helpInfo")
    Observable<HelpInfo> getHelpInfo();

    @GET("Moneypacket/userRedpacket")
    Observable<RedDetailBean> getUserRedPackets(@Query("token")String token, @Query("type")int type, @Query("page")int page);


    @GET("Redpacket/redpacketGetList")
    Observable<redPacket> getRedPacketGetList(@Query("redpacketId")String redpacketId, @Query("page")int page);

    @FormUrlEncoded
    @POST("User/phoneBind")
    Observable<VerifyCodeBean> bindPhone(@Field("token")String token, @Field("biz_id")String biz_id, @Field("auth_code")String auth_code, @Field("phone")String phone, @Field("type")String type);


    @FormUrlEncoded
    @POST("Weixin/recharge")
    Observable<BasicBean> confirmRecharge(@Field("orderId")String orderId);

    @FormUrlEncoded
    @POST("Weixin/weChatPay")
    Observable<WeChatPayBean> createWeChatPayOrder(@Field("token")String token, @Field("amount")String amount);


    /**
     * Query order is redpacketId then token; ApiRequests.loadRedPacketDetails takes them the other
     * way round and swaps them when calling this.
     */
    @GET("Redpacket/redpacketDetails")
    Observable<RedWXDetailBean> getRedPacketDetails(@Query("redpacketId")String redpacketId, @Query("token") String token);

    /**
     * The version value is sent under the query key varsion exactly as spelled here, so renaming
     * the key changes what the server receives.
     */
    @GET("Other/androidVersion")
    Observable<UpdataBean> getAndroidVersion(@Query("varsion")String version, @Query("channel") String channel);

    @FormUrlEncoded
    @POST("Test/sms")
    Observable<RequestAuthCodeBean> requestAuthCode(@Field("mobile")String mobile, @Field("type")String type);

    @GET("Template/templateList")
    Observable<templateList> getTemplateList(@Query("page")int page);

}
