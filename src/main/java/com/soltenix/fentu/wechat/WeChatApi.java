/*
 * Keeps one static IWXAPI handle shared across the process; register must run before
 * sendAuthRequest, which otherwise drops the request silently, and getApi returns null until then.
 */
package com.soltenix.fentu.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApi {
    private static IWXAPI api;
    /**
     * A template with uppercase placeholders; nothing here substitutes them.
     */
    public static String accessTokenUrl="https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";

    public static String userInfoUrl="https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    public static IWXAPI getApi(){

        return api;
    }
    public static void register(Context context){
        // Each call replaces the previous handle; the same id string goes to both the factory and
        // registerApp.
        api= WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
    public static void sendAuthRequest(SendAuth.Req req){
        if(api != null){
            api.sendReq(req);
        }
    }
}
