/*
 * Lets the user withdraw wallet balance to either Alipay or WeChat, using three input fields for
 * account, name and amount. Typing in any field re-checks whether the submit button is enabled,
 * and typing an amount also updates a fee preview; tapping a channel icon switches the labels and
 * refills saved details. On submit a chain of checks runs, then the Alipay channel calls withDraw
 * directly, while the WeChat channel sends an auth request whose code, delivered by broadcast to
 * mBroadcastReceiver, triggers wxWithDraw. Result callbacks close the progress dialog, show the
 * message, save the name and account to preferences and finish on success. The receiver is
 * registered in initView and unregistered in onDestroy.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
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
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.callback.UserInfoCallback;
import com.soltenix.fentu.callback.WalletCallback;
import com.soltenix.fentu.callback.WxRechargeCallback;
import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.bean.WxRechargeBean;
import com.soltenix.fentu.bean.dissaving;
import com.soltenix.fentu.bean.userInfo;
import com.soltenix.fentu.bean.userShare;
import com.soltenix.fentu.presenter.PersonalPresenter;
import com.soltenix.fentu.presenter.WalletPresenter;
import com.soltenix.fentu.presenter.WithDrawPresenter;
import com.soltenix.fentu.util.ClickUtils;
import com.soltenix.fentu.util.SpUtils;
import com.soltenix.fentu.wechat.WeChatApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

/**
 * 我的钱包-提现 界面
 */
public class WithdrawActivity
        extends BaseActivity
        implements View.OnClickListener, UserInfoCallback, WalletCallback, WxRechargeCallback {
    @BindView(R.id.withdraw_toolbar) Toolbar withdrawToolbar;
    @BindView(R.id.et_alipay_account) EditText etAlipayAccount;
    @BindView(R.id.et_alipy_name) EditText etAlipyName;
    @BindView(R.id.et_with_money) EditText etWithMoney;
    @BindView(R.id.tv_all_balance) TextView tvAllBalance;
    @BindView(R.id.tv_withdrawals_all) TextView tvWithdrawalsAll;
    @BindView(R.id.ll_btn_withdrawals) LinearLayout llBtnWithdrawals;
    @BindView(R.id.iv_set_alipay) ImageView ivSetAlipay;
    @BindView(R.id.iv_set_wx) ImageView ivSetWx;
    @BindView(R.id.tv_withdraw) TextView tvWithdraw;
    @BindView(R.id.tv_btn_withdraw) TextView tvBtnWithdraw;
    @BindView(R.id.tv_acount) TextView tvAcount;
    @BindView(R.id.tv_Service_Charge) TextView tvServiceCharge;
    /**
     * Currently selected channel, compared against the two constants below; it starts equal to the
     * Alipay value, matching the simulated Alipay tap at the end of onCreate.
     */
    private int RECHARGE_TYPE = 0;// 提现渠道标识
    private int RECHARGE_ALIPAY_TYPE = 0;// 支付宝渠道标识
    private int RECHARGE_WX_TPYA = 1;// 微信渠道标识
    /**
     * Phone passed in the launching intent's "phone" extra; used first when filling an empty
     * account field on a channel switch.
     */
    private String phone;// 传来的手机号
    /**
     * Phone from the user-info response; stays null until getUserInfo receives a non-empty one,
     * and the submit handler refuses to withdraw while it is empty.
     */
    private String phone_str;// 登陆的手机号
    private WithDrawPresenter withdrawPersenter;
    private PersonalPresenter personalPresenter;
    private WalletPresenter walletPersenter;
    /**
     * Holds whichever progress dialog is current: the Alipay submit, the WeChat auth wait, or the
     * WeChat withdrawal, so each later callback dismisses the one that is showing.
     */
    private ProgressDialog progressDialog;

    /**
     * 广播，接收授权回调结果码
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the auth-code action is acted on, although the filter registered in
            // registerBoradcastReceiver already limits delivery to it.
            if (intent.getAction()
                    .equals(PayConstants.getCodeName)) {
                // Closes the "entering WeChat authorization" dialog shown by the submit handler
                // before a new one is opened below.
                if (progressDialog != null) {
                    DialogUtils.dismissProgressDialog(progressDialog);
                }
                // The request is rebuilt from the fields as they read when the code arrives, not
                // from the object built on submit, and its amount is the raw field text rather
                // than the two-decimal value used on the Alipay path.
                String code = intent.getStringExtra("code");
                if (StringUtils.isNotEmpty(code, true)) {
                    dissaving disSaving = new dissaving();
                    disSaving.setUserName(etAlipyName.getText()
                            .toString());
                    disSaving.setAmount(etWithMoney.getText()
                            .toString());
                    disSaving.setPayeeAccount(etAlipayAccount.getText()
                            .toString());
                    disSaving.setCode(code);
                    // Replaces the stored dialog so the withdrawal result callback dismisses this
                    // one.
                    progressDialog = DialogUtils.showProgressDialog(WithdrawActivity.this,
                            false,
                            "正在提现，请稍等.....");
                    withdrawPersenter.wxWithDraw(disSaving);
                } else {
                    // An empty or missing "code" extra ends the WeChat flow here with a failure
                    // toast; no withdrawal request is sent.
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    };

    /**
     * 保留两位小数点，四舍五入
     */
    public static double formatDouble1(double d) {
        // Scales by 100, rounds half up with Math.round, then scales back; e.g. 0.2469 becomes
        // 24.69, then 25, then 0.25, and 0.125 becomes 12.5, then 13, then 0.13.
        return (double) Math.round(d * 100) / 100;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        // initView runs first: it reads the intent, creates the three presenters and registers the
        // receiver before initData attaches the text watchers.
        initView();
        initData();
        tvAllBalance.setOnClickListener(this);
        llBtnWithdrawals.setOnClickListener(this);
        ivSetAlipay.setOnClickListener(this);
        ivSetWx.setOnClickListener(this);
        // insertWithdrawInfo in initData may already have enabled the button through the watchers;
        // this resets it, and the tap on the next line refills the fields, so the watchers
        // re-evaluate it.
        llBtnWithdrawals.setEnabled(false);// 设置点击提现按钮初始是不可点击的
        // Simulated tap on the Alipay icon, which applies the Alipay labels and hints and loads
        // the saved Alipay account on first display.
        ivSetAlipay.performClick();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call made from initView.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        WeChatApi.register(this);
        withdrawToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        withdrawToolbar.inflateMenu(R.menu.toolbar_withdetail_top);
        tvWithdrawalsAll.setOnClickListener(this);
        Intent intent = getIntent();
        // Caller-supplied balance, defaulting to 0; String.valueOf turns 0 into "0.0", the exact
        // text the all-withdraw and submit checks treat as an empty balance.
        float Mybalance = intent.getFloatExtra("Mybalance", 0);
        phone = intent.getStringExtra("phone");
        tvAllBalance.setText(String.valueOf(Mybalance));
        withdrawPersenter = new WithDrawPresenter(WithdrawActivity.this);
        personalPresenter = new PersonalPresenter(WithdrawActivity.this);
        walletPersenter = new WalletPresenter(WithdrawActivity.this);
        // The result is delivered to getUserInfo, which is the only place phone_str gets set.
        personalPresenter.requestUserInfo();
        registerBoradcastReceiver();
    }

    @Override
    protected void initData() {
        StringUtils.setMoneyFilter(etWithMoney);
        withdrawToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the detail menu item opens a screen; any item click is reported as handled
                // by returning true.
                if (item.getItemId() == R.id.top_withdetail) {
                    Intent intent = new Intent(WithdrawActivity.this, WalletDetailActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        etWithMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher passes its own new text plus the other two fields' current text, so
                // the button state always reflects all three fields.
                updateWithdrawButton(etAlipayAccount.getText()
                        .toString(),
                        etAlipyName.getText()
                                .toString(),
                        s.toString());
                // A trailing dot is padded before parsing, e.g. "12." becomes "12.00" and a lone
                // "." becomes ".00", i.e. 0.
                if (StringUtils.isNotEmpty(s.toString(), true)) {
                    Double amount = Double.valueOf(s.toString()
                            .trim()
                            .endsWith(".") ? s.toString()
                            .trim() + "00" : s.toString()
                            .trim());
                    // Fee is 2% of the amount, floored at 0.1 and rounded to two places: 3 gives
                    // 0.06, raised to 0.1; 12.345 gives 0.2469, shown as 0.25; 50 gives 1.0.
                    Double serviceCharge = amount * 0.02;
                    Double charge = serviceCharge < 0.1 ? 0.1 : serviceCharge;
                    charge = formatDouble1(charge);
                    tvServiceCharge.setText("手续费：" + charge);
                } else {
                    // An empty amount shows 0.0; the 0.1 floor applies only when an amount is
                    // present.
                    tvServiceCharge.setText("手续费：" + "0.0");
                }
            }
        });
        etAlipayAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateWithdrawButton(s.toString(),
                        etAlipyName.getText()
                                .toString(),
                        etWithMoney.getText()
                                .toString());
            }
        });
        etAlipyName.addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateWithdrawButton(etAlipayAccount.getText()
                        .toString(),
                        s.toString(),
                        etWithMoney.getText()
                                .toString());
            }
        }));
        insertWithdrawInfo();
    }

    private void insertWithdrawInfo() {
        // The name key is shared by both channels, while the account key depends on RECHARGE_TYPE,
        // so the channel must be set before this runs, as onClick does.
        etAlipyName.setText(SpUtils.getPref(WithdrawActivity.this, "withdraw_name"));
        if (RECHARGE_TYPE == RECHARGE_ALIPAY_TYPE) {
            etAlipayAccount.setText(SpUtils.getPref(WithdrawActivity.this, "ali_withdraw_account"));
        } else {
            etAlipayAccount.setText(SpUtils.getPref(WithdrawActivity.this,
                    "wechat_withdraw_account"));
        }
    }

    private void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PayConstants.getCodeName);
        // Pairs with unregisterReceiver in onDestroy.
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 保存提现信息
     */
    private void saveWithdrawInfo(String name, String account, int withdraw_type) {
        // Uses the same preference keys that insertWithdrawInfo reads; called only after a
        // withdrawal callback reports success.
        SpUtils.putPref(WithdrawActivity.this, "withdraw_name", name);
        if (withdraw_type == RECHARGE_ALIPAY_TYPE) {
            SpUtils.putPref(WithdrawActivity.this, "ali_withdraw_account", account);
        } else {
            SpUtils.putPref(WithdrawActivity.this, "wechat_withdraw_account", account);
        }
    }

    /**
     * 判断提现条件是否完成
     */
    public void updateWithdrawButton(String account, String name, String amount) {
        // Checks only that all three fields are non-empty; account format, amount range and
        // balance are checked by the submit handler.
        if (StringUtils.isNotEmpty(account, true) && StringUtils.isNotEmpty(name, true) && StringUtils
                .isNotEmpty(amount, true)) {
            tvBtnWithdraw.setTextColor(getResources().getColor(R.color.white));
            // setBackground exists from API 16; below that only the text color and enabled state
            // change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                llBtnWithdrawals.setBackground(getResources().getDrawable(R.drawable
                        .shape_red_corner));
            }
            llBtnWithdrawals.setEnabled(true);
        } else {
            tvBtnWithdraw.setTextColor(getResources().getColor(R.color.with_unClick_text_bg));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                llBtnWithdrawals.setBackground(getResources().getDrawable(R.drawable
                        .shape_white_corner));
            }
            llBtnWithdrawals.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_set_alipay:
                RECHARGE_TYPE = RECHARGE_ALIPAY_TYPE;
                ivSetAlipay.setImageDrawable(getResources().getDrawable(R.drawable
                        .recharge_alipay_bechoose));
                ivSetWx.setImageDrawable(getResources().getDrawable(R.drawable
                        .recharge_wx_unchoose));
                tvWithdraw.setText("转账到支付宝");
                tvBtnWithdraw.setText("转出");
                etAlipayAccount.setHint("请输入您的支付宝关联账号");
                etAlipyName.setHint("请输入您的支付宝关联姓名");
                tvAcount.setText("账号");
                // Loads this channel's saved account; if that is empty, falls back to the intent
                // phone, then the logged-in phone, then an empty string.
                insertWithdrawInfo();
                if (!StringUtils.isNotEmpty(etAlipayAccount.getText().toString(), true))
                    etAlipayAccount.setText(phone != null ? phone : phone_str != null ? phone_str : "");
                break;
            case R.id.iv_set_wx:
                // The WeChat channel treats the account field as a phone number, hence the hint
                // and label changes below.
                RECHARGE_TYPE = RECHARGE_WX_TPYA;
                ivSetAlipay.setImageDrawable(getResources().getDrawable(R.drawable
                        .recharge_alipay_unchoose));
                ivSetWx.setImageDrawable(getResources().getDrawable(R.drawable
                        .recharge_wx_bechoose));
                tvWithdraw.setText("转账到微信");
                tvBtnWithdraw.setText("授权并转出");
                etAlipayAccount.setHint("请输入您的微信关联手机号");
                etAlipyName.setHint("请输入您的微信关联姓名");
                tvAcount.setText("手机号");
                // 填入上次保存的提现信息
                insertWithdrawInfo();
                if (!StringUtils.isNotEmpty(etAlipayAccount.getText().toString(), true))
                    etAlipayAccount.setText(phone != null ? phone : phone_str != null ? phone_str : "");
                break;
            // Setting the text fires the amount watcher, so the fee preview and button state
            // update as if the user had typed the full balance.
            case R.id.tv_withdrawals_all:
                // 全部提现，获取总金额输出到EditText
                if (!tvAllBalance.getText()
                        .toString()
                        .equals("0.0"))
                    etWithMoney.setText(tvAllBalance.getText()
                            .toString());
                break;
            case R.id.ll_btn_withdrawals:
                // Ignores taps that ClickUtils judges too close together, so one press cannot
                // start two requests.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Checks run in order: bound phone, non-zero balance, account, name, amount; the
                // first failure shows a toast and returns without sending anything.
                if (!StringUtils.isNotEmpty(phone_str, true)) {
                    Toast.makeText(WithdrawActivity.this,
                            "未绑定手机号，无法提现，请在我的资料里面绑定手机号",
                            Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Only the exact text "0.0" counts as a zero balance here.
                if (tvAllBalance.getText()
                        .toString()
                        .equals("0.0")) {
                    Toast.makeText(WithdrawActivity.this, "余额为0，无法提现", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (!StringUtils.isNotEmpty(etAlipayAccount.getText()
                        .toString(), true)) {
                    if (RECHARGE_TYPE == RECHARGE_ALIPAY_TYPE) {
                        Toast.makeText(WithdrawActivity.this, "支付宝账号不能为空", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(WithdrawActivity.this, "手机号不能为空", Toast.LENGTH_SHORT)
                                .show();
                    }
                    return;
                } else {
                    // WeChat accounts must pass the phone check; Alipay accounts containing "@"
                    // must pass the email check, and any other Alipay account must pass the phone
                    // check.
                    if (RECHARGE_TYPE == RECHARGE_WX_TPYA && !StringUtils.isPhoneNumber
                            (etAlipayAccount.getText()
                                    .toString())) {
                        Toast.makeText(WithdrawActivity.this, "手机号格式不对,请重新输入", Toast
                                .LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if (RECHARGE_TYPE == RECHARGE_ALIPAY_TYPE) {
                        if (etAlipayAccount.getText()
                                .toString()
                                .contains("@")) {
                            if (!StringUtils.isEmail(etAlipayAccount.getText()
                                    .toString())) {
                                Toast.makeText(WithdrawActivity.this,
                                        "邮箱格式不对，请重试",
                                        Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                        } else {
                            if (!StringUtils.isPhoneNumber(etAlipayAccount.getText()
                                    .toString())) {
                                Toast.makeText(WithdrawActivity.this,
                                        "手机号格式不对，请重试",
                                        Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                        }
                    }
                }
                if (!StringUtils.isNotEmpty(etAlipyName.getText()
                        .toString(), true)) {
                    if (RECHARGE_TYPE == RECHARGE_ALIPAY_TYPE) {
                        Toast.makeText(WithdrawActivity.this, "支付宝关联姓名不能为空", Toast
                                .LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(WithdrawActivity.this, "微信关联姓名不能为空", Toast.LENGTH_SHORT)
                                .show();
                    }
                    return;
                }
                if (!StringUtils.isNotEmpty(etWithMoney.getText()
                        .toString(), true)) {
                    Toast.makeText(WithdrawActivity.this, "提现金额不能为空", Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else {
                    // Amount is parsed as float; zero or negative amounts are rejected before the
                    // balance comparison.
                    if (Float.parseFloat(etWithMoney.getText()
                            .toString()) <= 0) {
                        Toast.makeText(WithdrawActivity.this, "提现金额必须大于0", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    Float money = Float.parseFloat(etWithMoney.getText()
                            .toString());
                    Float balance = Float.parseFloat(tvAllBalance.getText()
                            .toString());
                    // Float.compare allows an amount equal to the balance; only a larger one is
                    // refused.
                    if (Float.compare(money, balance) > 0) {
                        Toast.makeText(WithdrawActivity.this, "提现金额超出总金额", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    // 若绑定的手机号与当前的手机号不一致，直接返回
                    if (StringUtils.isPhoneNumber(etAlipayAccount.getText()
                            .toString()) && phone_str != null && !phone_str.equals
                            (etAlipayAccount.getText()
                                    .toString()
                                    .trim())) {
                        showToast("提现手机号与当前绑定手机号不一致");
                        return;
                    }
                    // 直接提交到后台，正式的提现请求
                    Float f = (float) Math.round(money * 100) / 100;
                    dissaving disSaving = new dissaving();
                    disSaving.setAmount(String.valueOf(f));
                    disSaving.setPayeeAccount(etAlipayAccount.getText()
                            .toString());
                    disSaving.setUserName(etAlipyName.getText()
                            .toString());
                    // 支付宝提现直接调接口，微信是先跳转到微信授权界面
                    if (RECHARGE_TYPE == RECHARGE_ALIPAY_TYPE) {
                        progressDialog = DialogUtils.showProgressDialog(WithdrawActivity.this,
                                false,
                                "正在提现，请稍等.....");
                        // Its outcome arrives in getWithDrawCode, which dismisses this dialog.
                        withdrawPersenter.withDraw(disSaving);
                    } else {
                        // This dialog stays open until mBroadcastReceiver receives the auth code
                        // and dismisses it.
                        progressDialog = DialogUtils.showProgressDialog(WithdrawActivity.this,
                                true,
                                "正在进入微信授权页面，请稍后...");
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "Wx_Recharge";
                        // No withdrawal is sent here; the receiver above expects the resulting
                        // code as the "code" extra of the PayConstants.getCodeName broadcast and
                        // submits from there.
                        WeChatApi.sendAuthRequest(req);
                    }
                }
                break;
        }
    }

    @Override
    public void getUserInfo(userInfo userinfo) {
        // 获取用户信息
        if (userinfo != null && userinfo.getErrcode() == 0 && StringUtils.isNotEmpty(userinfo
                .getData()
                .getPhone(), true)) {
            phone_str = userinfo.getData()
                    .getPhone();
        }
    }

    /**
     * Required by WalletCallback; share lists are not used on this screen.
     */
    @Override
    public void getWalletShareList(List<userShare> userIncome) {
    }

    @Override
    public void getMybalance(AccountBean accountBean) {
        // A null bean and a non-zero errcode both show the same toast; on success the server's
        // account string replaces the balance text.
        if (accountBean == null) {
            Toast.makeText(WithdrawActivity.this, "因网络问题，获取用户余额失败", Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (accountBean.getErrcode() == 0) {
                tvAllBalance.setText(accountBean.getData()
                        .getAccount());
            } else {
                Toast.makeText(WithdrawActivity.this, "因网络问题，获取用户余额失败", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void getWithDrawCode(int code, String msg) {
        // 提现申请请求结果
        if (code == 8) {
            Toast.makeText(WithdrawActivity.this, msg, Toast.LENGTH_SHORT)
                    .show();
            // 请求成功
            walletPersenter.loadBalance();// 更新余额
            String account = etAlipayAccount.getText()
                    .toString();
            saveWithdrawInfo(etAlipyName.getText()
                    .toString(), account, RECHARGE_TYPE);
            finish();
        } else {
            Toast.makeText(WithdrawActivity.this, msg, Toast.LENGTH_SHORT)
                    .show();
        }
        // Runs on both branches, so the dialog closes whether or not the withdrawal succeeded.
        DialogUtils.dismissProgressDialog(progressDialog);
    }

    /**
     * Required by an implemented callback interface; nothing on this screen reacts to it.
     */
    @Override
    public void ChangeResultCode(int errcode) {
    }

    @Override
    public void getWxRechargeResult(WxRechargeBean wxRechargeBean) {
        // 提现请求发送结果
        if (progressDialog != null) {
            DialogUtils.dismissProgressDialog(progressDialog);
        }
        if (wxRechargeBean == null) {
            Toast.makeText(WithdrawActivity.this,
                    "因网络问题，提现请求发送失败，请重试",
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            // On errcode 0 the name and account are saved and the screen finishes; otherwise the
            // server's errstr is shown and the fields are kept for a retry.
            if (wxRechargeBean.getErrcode() == 0) {
                Toast.makeText(WithdrawActivity.this,
                        "提现请求发送成功，2-3个工作日内到账",
                        Toast.LENGTH_SHORT)
                        .show();
                String account = etAlipayAccount.getText()
                        .toString();
                saveWithdrawInfo(etAlipyName.getText()
                        .toString(), account, RECHARGE_TYPE);
                finish();
            } else {
                Toast.makeText(WithdrawActivity.this, wxRechargeBean.getErrstr(), Toast
                        .LENGTH_SHORT)
                        .show();
            }
        }
    }
}
