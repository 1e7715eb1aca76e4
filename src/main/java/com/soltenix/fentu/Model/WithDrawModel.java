/*
 * Sends withdrawal requests as form POSTs through OkHttpUtils, one to an Alipay transfer endpoint
 * and one to a WeChat transfer endpoint. Each request carries three headers: t (Unix seconds), s
 * (a fresh nonce) and sign. The sign is the MD5 of t, a key prefix from PayConstants and s, joined
 * in that order. Results return through the caller's getWithResultCode bridge: getResult with a
 * status code for Alipay, and getWXResult with the parsed bean for WeChat.
 */
package com.soltenix.fentu.Model;

import android.util.Log;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.util.Md5Utils;
import com.soltenix.fentu.util.JsonUtil;
import com.soltenix.fentu.util.NonceUtil;
import com.soltenix.fentu.bean.WithResultBean;
import com.soltenix.fentu.bean.WxRechargeBean;
import com.soltenix.fentu.bean.dissaving;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WithDrawModel implements BaseModel.setWithDraw {
    private static final String TAG = "WithDrawModel";

    /**
     * For errcode 0, reports 8 with the server's data message, or with errstr when that message is
     * null. Any other errcode, and any network error, reports 4 with a message. The token is read
     * without a null check, so a logged-in user is a precondition.
     */
    @Override
    public void setWithDrawdata(dissaving withdrawdata, final BaseDateBridge.getWithResultCode getWithResultCode) {
        String token = MyApplication.getUserInfo().getData().getToken();
        Log.i("LogUtils", "Amount---" + withdrawdata.getAmount());
        String amount = withdrawdata.getAmount();
        String payeeAccount = withdrawdata.getPayeeAccount();
        String userName = withdrawdata.getUserName();
        long t = System.currentTimeMillis() / 1000;
        String s = NonceUtil.createNonce();
        // The whole joined string is upper-cased before hashing, so the server must build the same
        // string in the same order and case.
        String sign = (String.valueOf(t) + PayConstants.keyPrefix + s).toUpperCase();
        sign = Md5Utils.md5(sign);
        PostFormBuilder create = OkHttpUtils.post()
                .addHeader("t", String.valueOf(t))
                .addHeader("s", s)
                .addHeader("sign", sign)
                .addParams("token", token)
                .addParams("amount", amount)
                .addParams("payeeAccount", payeeAccount)
                .addParams("userName", userName)
                .url("https://api.payapp.example/Alipayment/transfer");
        create.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                getWithResultCode.getResult(4, "提现失败，请重试或联系客服");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("WithDrawModel", "支付宝提现" + response);
                // Expects the body to parse into a WithResultBean whose data is present when
                // errcode is 0.
                WithResultBean withResult = JsonUtil.fromJson(response, WithResultBean.class);
                if (withResult.getErrcode() == 0) {
                    getWithResultCode.getResult(8, (withResult.getData().getMessage() == null ?
                            withResult.getErrstr() : withResult.getData().getMessage()));
                } else {
                    getWithResultCode.getResult(4, withResult.getErrstr());
                }
            }
        });
    }


    /**
     * Unlike the Alipay path, the token may be absent, and is then sent as an empty string. A
     * network error passes null to getWXResult, and any parsed response is passed whatever its
     * errcode. Callers therefore detect failure by null and read the outcome from the bean's
     * errcode.
     */
    @Override
    public void setWxData(dissaving withdrawdata, final BaseDateBridge.getWithResultCode getwxResult) {
        long t = System.currentTimeMillis() / 1000;
        String s = NonceUtil.createNonce();
        String sign = (String.valueOf(t) + PayConstants.keyPrefix + s).toUpperCase();
        sign = Md5Utils.md5(sign);
        String token = null;
        if (MyApplication.userInfo != null) {
            token = MyApplication.userInfo.getData().getToken();
        }
        OkHttpUtils.post()
                .addHeader("t", String.valueOf(t))
                .addHeader("s", s)
                .addHeader("sign", sign)
                .addParams("code", withdrawdata.getCode())
                .addParams("amount", withdrawdata.getAmount())
                .addParams("reUserName", withdrawdata.getUserName())
                .addParams("mobile", withdrawdata.getPayeeAccount())
                .addParams("token", token == null ? "" : token)
                .url("https://api.payapp.example/Weixin/weixinTransfer")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        getwxResult.getWXResult(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("WithDrawModel", "微信提现" + response);
                        WxRechargeBean withResult = JsonUtil.fromJson(response, WxRechargeBean.class);
                        if (withResult.getErrcode() == 0) {
                            getwxResult.getWXResult(withResult);
                        } else {
                            getwxResult.getWXResult(withResult);
                        }
                    }
                });
    }
}
