/*
 * Tops up the balance by Alipay or WeChat. Each method asks the server to create an order for the
 * amount, hands the returned payment data to PayManager, and acts when its postExec reports a
 * status. A paid Alipay order is then confirmed with the server, while a paid WeChat order only
 * passes its order id on, and a failed payment shows a toast. Both methods read the session token
 * of the logged-in user, so a login is needed first.
 */
package com.soltenix.fentu.Model;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.AlipayDataBean;
import com.soltenix.fentu.bean.BasicBean;
import com.soltenix.fentu.bean.WeChatPayBean;
import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;
import com.soltenix.fentu.util.JsonUtil;
import com.soltenix.fentu.util.PayCallback;
import com.soltenix.fentu.util.PayManager;

public class RechargeModel implements BaseModel.reChargeGetAlipyData {
    private static final String TAG = "RechargeModel";

    @Override
    public void getAlipyData(String money, final Activity context, final BaseDateBridge.rechargeData rechargeData) {
        ApiRequests.createAlipayOrderRequest(MyApplication.getUserInfo().getData().getToken(), money, new ApiCallback<AlipayDataBean>() {
            @Override
            public void onNext(final AlipayDataBean alipayDataBean) {
                // A non-zero errcode ends the flow quietly: no payment starts and the callback is
                // not called.
                if(alipayDataBean.getErrcode() == 0){
                    new PayManager().pay(6, alipayDataBean.getData().getPayurl(), context, new PayCallback() {
                        @Override
                        public void postExec(int status, final String message) {
                            // The work runs on a new thread that prepares its own Looper, which
                            // Toast needs off the main thread. Looper.loop then keeps the thread
                            // running so the toast can be handled.
                            new Thread(){
                                @Override
                                public void run() {
                                    Looper.prepare();
                                    // Only status 1 counts as paid; any other status shows the
                                    // failure toast.
                                    if(status == 1){
                                        // Confirms using the order id from the create response, so
                                        // it matches the order just paid.
                                        ApiRequests.confirmRecharge(alipayDataBean.getData().getOrder_id(), new ApiCallback<BasicBean>(){

                                            @Override
                                            public void onError(Throwable e) {
                                                rechargeData.getRechargeResult(4);//请求不成功
                                            }

                                            @Override
                                            public void onNext(BasicBean orderStateBean) {
                                                if(orderStateBean.getErrcode() == 0){//用户提交充值成功
                                                    // 8 means the confirmation was accepted; a rejected
                                                    // confirmation and a failed one both give 4.
                                                    rechargeData.getRechargeResult(8);
                                                }else{
                                                    rechargeData.getRechargeResult(4);//请求不成功
                                                }
                                            }
                                        });
                                    }else{
                                        Toast.makeText(context,"支付失败",Toast.LENGTH_SHORT).show();
                                    }

                                    Looper.loop();
                                }
                            }.start();
                        }
                    });
                }
            }
            @Override
            public void onError(Throwable e) {
                // A failed order request also gives 4, so the caller cannot tell which step
                // failed.
                rechargeData.getRechargeResult(4);
            }
        });

    }

    @Override
    public void getWeChatData(String money, final Activity context, final BaseDateBridge.rechargeData rechargeData) {
        ApiRequests.createWeChatPayOrderRequest(MyApplication.getUserInfo().getData().getToken(), money, new ApiCallback<WeChatPayBean>() {

            @Override
            public void onError(Throwable e) {
                // Unlike the Alipay flow, a failed WeChat order request reaches only the base
                // handling, and the caller gets no result.
                super.onError(e);
            }

            @Override
            public void onNext(final WeChatPayBean weChatPayBean) {
                if(weChatPayBean.getErrcode() ==0){
                    new PayManager().pay(9, JsonUtil.toJson( weChatPayBean.getData()), context, new PayCallback() {
                        @Override
                        public void postExec(int status, final String message) {
                            new Thread(){
                                @Override
                                public void run() {
                                    Looper.prepare();
                                    if(status == 1){
                                     // Only the order id is handed on; no confirmation request is
                                     // made here.
                                     rechargeData.getWxPayOrderId(weChatPayBean.getData().getOrderid());

                                    }else{
                                        Toast.makeText(context,"支付失败",Toast.LENGTH_SHORT).show();
                                    }

                                    Looper.loop();
                                }
                            }.start();
                        }
                    });

                }
            }
        });

    }
}
