/*
 * Lets the user top up an amount, choose Alipay or WeChat Pay, and start payment through
 * RechargePresenter, which reports back through the RechargeCallback methods. The pay button reads
 * the amount from the text field and the PAY_TYPE chosen by the two method icons. For WeChat,
 * getWeChatPayId stores the order id. When a broadcast with the WeChat pay action arrives carrying
 * result 0, surePayResult posts that id with signed headers to confirm the recharge. The receiver
 * is registered in initData, which onCreate calls, and is unregistered in onDestroy.
 */
package com.soltenix.fentu.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.ClickUtils;
import com.soltenix.fentu.util.JsonUtil;
import com.soltenix.fentu.util.Md5Utils;
import com.soltenix.fentu.util.NonceUtil;
import com.soltenix.fentu.util.WeChatUtils;
import com.soltenix.fentu.callback.RechargeCallback;
import com.soltenix.fentu.bean.BasicBean;
import com.zhy.http.okhttp.callback.StringCallback;
import com.soltenix.fentu.presenter.RechargePresenter;

import okhttp3.Call;

public class RechargeActivity extends BaseActivity implements RechargeCallback {

    @BindView(R.id.rechagre_toolbar)
    Toolbar rechagreToolbar;
    @BindView(R.id.iv_set_alipay)
    ImageView ivSetAlipay;
    @BindView(R.id.iv_set_wx)
    ImageView ivSetWx;
    @BindView(R.id.et_recharge)
    EditText etRecharge;
    @BindView(R.id.ll_btn_hide)
    LinearLayout llBtnHide;

    /**
     * Currently selected payment method, shared by the two method icons and the pay button; it
     * starts as Alipay because it and ALIPAY both hold 1.
     */
    private int PAY_TYPE = 1;
    /**
     * Codes compared with PAY_TYPE; the icon handlers only ever assign one of these two to it.
     */
    private int ALIPAY = 1;
    private int WECHATPAY = 2;

    private RechargePresenter rechargePresenter;

    /**
     * Order id from getWeChatPayId, kept until a WeChat success broadcast triggers surePayResult;
     * it stays null if no valid id arrived, and a later valid id overwrites it.
     */
    private String WeChatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);


        initView();
        initData();

    }

    /**
     * A missing WeiXinPay extra reads as -3, which, like any nonzero code, only shows a failure
     * toast; only 0 goes on to server confirmation.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(PayConstants.wechatPayName)) {
                int errCode = intent.getIntExtra("WeiXinPay", -3);
                if (errCode == 0) {
                    surePayResult();
                } else {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };
    /**
     * Confirms a WeChat payment with the server and does nothing unless a valid order id was
     * stored. For t=1000 and nonce ab, the text hashed is 1000, then the uppercased
     * PayConstants.keyPrefix, then AB; t and the nonce are sent as the t and s headers beside
     * sign.
     */
    private void surePayResult() {

        if(StringUtils.isValid(WeChatId, true)) {

            // Seconds rather than milliseconds, and the same value is both hashed and sent in the
            // t header, so the two must come from this one variable.
            long t = System.currentTimeMillis() / 1000;
            String noce = NonceUtil.getNonce();

            String preSignStr = String.valueOf(t) + PayConstants.keyPrefix + noce;

            String md5Str = Md5Utils.md5(preSignStr.toUpperCase());
            com.zhy.http.okhttp.OkHttpUtils
                    .post()
                    .addParams("orderId", WeChatId)
                    .url("https://api.payapp.example/Weixin/recharge")
                    .addHeader("sign", md5Str)
                    .addHeader("t", "" + t)
                    .addHeader("s", noce)
                    .build()
                    .execute(new StringCallback() {
                        // Reached from onResponse. An errcode of 0 in the parsed BasicBean shows
                        // success and closes the screen; any other code leaves it open for another
                        // try.
                        public void handleResponse(String response, int id) {
                            Log.i("LogUtils", response);

                            BasicBean basicBean = JsonUtil.fromJson(response, BasicBean.class);

                            if(basicBean.getErrcode() == 0) {
                                Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            else {
                                Toast.makeText(RechargeActivity.this, "支付失败，请重新试一下，如有特殊情况，请联系客服", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // On a network or HTTP failure the screen stays open and WeChatId is kept.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(RechargeActivity.this, "抱歉，支付失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse((String) response, id);
                        }
                    });

        }
    }

    @Override
    protected void initView() {
        rechagreToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = this.getIntent();

        // Amount passed by the caller; 12.5 shows as 12.5, while a missing extra gives 0, which
        // shows as 0.0 and fails the pay button's greater-than-zero check.
        Float difprice = intent.getFloatExtra("showPay", 0);

        etRecharge.setText(String.valueOf(difprice));

        // The presenter gets this activity as its RechargeCallback, so its results arrive in
        // getRechargeState and getWeChatPayId.
        rechargePresenter = new RechargePresenter(this);

        // Puts the cursor after the prefilled amount so that typing extends it.
        etRecharge.setSelection(etRecharge.getText().length());

        StringUtils.hideKeyboard(etRecharge);

    }

    @Override
    protected void initData() {
        // Checks run in order: Alipay must be installed when it is chosen, fast repeated taps are
        // dropped, and the text must be non-empty and parse to more than zero. Only then is the
        // presenter asked to pay with the raw text.
        llBtnHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PAY_TYPE == ALIPAY && !WeChatUtils.isAlipayInstalled(RechargeActivity.this)) {
                    Toast.makeText(RechargeActivity.this, "未安装支付宝，无法充值", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }

                String strRecharge = etRecharge.getText().toString();

                if(!StringUtils.isValid(strRecharge, true)) {
                    Toast.makeText(RechargeActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(Float.valueOf(strRecharge) <= 0) {
                    Toast.makeText(RechargeActivity.this, "支付金额必须大于0", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(!StringUtils.isValid(etRecharge.getText().toString(), true)) {
                    return;
                }

                // These are two separate ifs, but PAY_TYPE holds one value, so at most one payment
                // starts per tap.
                if (PAY_TYPE == ALIPAY) {
                    rechargePresenter.payByAlipay(etRecharge.getText().toString(), RechargeActivity.this);
                }
                if (PAY_TYPE == WECHATPAY) {
                    rechargePresenter.payByWeChat(etRecharge.getText().toString(), RechargeActivity.this);
                }
            }
        });
        // Both icon handlers set PAY_TYPE and swap the two images so that exactly one shows as
        // chosen.
        ivSetAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAY_TYPE = ALIPAY;
                ivSetAlipay.setImageDrawable(getResources().getDrawable(R.drawable.recharge_alipay_bechoose));
                ivSetWx.setImageDrawable(getResources().getDrawable(R.drawable.recharge_wx_unchoose));

            }
        });
        ivSetWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAY_TYPE = WECHATPAY;
                ivSetAlipay.setImageDrawable(getResources().getDrawable(R.drawable.recharge_alipay_unchoose));
                ivSetWx.setImageDrawable(getResources().getDrawable(R.drawable.recharge_wx_bechoose));
            }
        });

        // Registered here so the receiver exists before a WeChat payment can report back;
        // onDestroy unregisters it.
        registerBoradcastReceiver();


        tvToxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("webView", "http://www.payapp.example/txxy.html");
                skipActivityforClass(RechargeActivity.this, HelpWebViewActivity.class, bundle);
            }
        });

        tvContactCutomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555-0100"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RechargeActivity.this.startActivity(intent);
            }
        });
    }


    /**
     * Only errorCode 8 closes the screen; every other code shows the failure toast and leaves the
     * user here.
     */
    @Override
    public void getRechargeState(int errorCode) {
        if (errorCode == 8) {
            this.finish();
        } else
            Toast.makeText(this, "支付失败，请重新试一下，如有特殊情况，请联系客服", Toast.LENGTH_SHORT).show();


    }

    /**
     * Invalid ids are ignored, so a previously stored id survives.
     */
    @Override
    public void getWeChatPayId(String weChatId) {
        if(StringUtils.isValid(weChatId, true)) {
            this.WeChatId = weChatId;
        }
    }

    @BindView(R.id.tv_toxieyi)
    TextView tvToxieyi;
    @BindView(R.id.tv_contact_cutomer)
    TextView tvContactCutomer;


    /**
     * Unregisters before super.onDestroy to release the receiver registered in initData.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /*注册广播接收器*/
    public void registerBoradcastReceiver() {
        // The filter matches only the WeChat pay action, the same one onReceive checks.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(PayConstants.wechatPayName);

        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
}
