/*
 * Resets a forgotten password in two server round trips. Tapping the code button checks the phone
 * number and posts an SMS request. A successful reply starts a 60-second countdown and stores the
 * returned bizId. The toolbar's complete item then checks phone, code and password, refuses to go
 * on while bizId is still null, and posts the reset with that bizId, closing the screen on
 * success. Both requests carry a seconds timestamp, a nonce from NonceUtil and an MD5 sign built
 * from them and PayConstants.keyPrefix, so the SMS step must succeed before a reset can be sent.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.Md5Utils;
import com.soltenix.fentu.util.JsonUtil;
import com.soltenix.fentu.util.NonceUtil;
import com.soltenix.fentu.bean.BasicBean;
import com.soltenix.fentu.bean.RequestAuthCodeBean;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Listens for clicks itself so onClick can dispatch on the view ID; initView registers only the
 * code button this way.
 */
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.forgetpass_one_toolbar)
    Toolbar forgetpassOneToolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_btn_code)
    TextView tvBtnCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_pass)
    EditText etPass;
    /**
     * Kept so onDestroy can cancel a countdown that is still running; each successful code request
     * assigns a new timer here.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set only from a successful SMS reply and sent back as biz_id with the reset; while it is
     * null the reset is refused.
     */
    private String bizId;

    /**
     * Makes the code button unclickable for 60 seconds, ticking once per second, and writes the
     * remaining whole seconds minus one into tvTime. For example, millisUntilFinished 45500 gives
     * 45500 / 1000 - 1 = 44 and the label "44s". onFinish makes the button clickable again but
     * leaves the last label text as it is.
     */
    private void startCodeCountdown() {
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvBtnCode.setClickable(false);
                long time = (millisUntilFinished / 1000 - 1);
                tvTime.setText(time + "s");

            }

            @Override
            public void onFinish() {
                tvBtnCode.setClickable(true);
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep this finished screen and update its views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Progress dialog for the SMS request, shown in onClick and dismissed in both the success and
     * the error callback.
     */
    private ProgressDialog progress;

    @Override
    protected void initData() {

    }

    /**
     * Wires the code button to onClick, the navigation icon to finish, and the complete menu item
     * to validation followed by the reset request.
     */
    @Override
    protected void initView() {
        tvBtnCode.setOnClickListener(this);
        forgetpassOneToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        forgetpassOneToolbar.inflateMenu(R.menu.toolbar_complete);
        forgetpassOneToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Checks run in order, and the first failure shows a toast and returns false. The
                // length checks accept 6 to 12 characters, so a 5-character password is refused as
                // too short and a 13-character one as too long.
                if (menuItem.getItemId() == R.id.top_complete) {
                    String password = etPass.getText().toString();
                    if (!StringUtils.checkNotEmpty(etPhone.getText().toString(), true)) {
                        Toast.makeText(ForgetPassActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (!StringUtils.checkNotEmpty(etCode.getText().toString(), true)) {
                        Toast.makeText(ForgetPassActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (!StringUtils.checkNotEmpty(password, true)) {
                        Toast.makeText(ForgetPassActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (password.length() < 6) {
                        Toast.makeText(ForgetPassActivity.this, "密码不能少于6位数", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (password.length() > 12) {
                        Toast.makeText(ForgetPassActivity.this, "密码长度不能超过12位", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (!password.matches("[0-9A-Za-z_]*")) {
                        Toast.makeText(ForgetPassActivity.this, "只能包含数字或者字母", Toast.LENGTH_SHORT).show();
                        return false;
                    } else if (bizId == null) {
                        Toast.makeText(ForgetPassActivity.this, "请重新获取验证码", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // timestamp is whole seconds since the epoch. The sign is the MD5 of timestamp
                    // + keyPrefix + nonce, uppercased as a whole string, and the same timestamp
                    // and nonce go out in the t and s headers beside it.
                    long timestamp = (System.currentTimeMillis()) / 1000;
                    String nonce = NonceUtil.generateNonce();
                    String single_sign = String.valueOf(timestamp) + PayConstants.keyPrefix + nonce;
                    String sign = Md5Utils.md5(single_sign.toUpperCase());
                    // type "2" is sent both here and with the SMS request in onClick.
                    PostFormBuilder resetRequest = com.zhy.http.okhttp.OkHttpUtils.post().
                            addParams("password", password).
                            addParams("phone", etPhone.getText().toString()).
                            addParams("auth_code", etCode.getText().toString()).
                            addParams("biz_id", bizId).
                            addParams("type", "2").
                            addHeader("t", String.valueOf(timestamp)).
                            addHeader("s", nonce).
                            addHeader("sign", sign).
                            url("https://api.app.example/Login/newForgetPass");
                    resetRequest.build().execute(new StringCallback() {
                        public void handleResetResponse(String response, int id) {
                            // An errcode of 0 counts as success and closes the screen; any other
                            // code shows a generic failure toast without the server's errstr.
                            BasicBean bean = JsonUtil.fromJson(response, BasicBean.class);
                            if (bean.getErrcode() == 0) {
                                Toast.makeText(ForgetPassActivity.this, "密码找回成功,可重新登录", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ForgetPassActivity.this, "密码找回失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Network or HTTP failures end here with the same failure toast; the
                        // screen stays open so the user can try again.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(ForgetPassActivity.this, "密码找回失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Forwards to handleResetResponse above.
                            handleResetResponse(response, id);
                        }
                    });
                }
                // Reached for any other menu item and right after the reset request is queued, so
                // the click is reported as handled before any reply arrives.
                return true;
            }
        });

    }

    /**
     * Checks the phone with StringUtils.checkNotEmpty and then isPhoneNumber before sending
     * anything. It then posts the SMS request with type "2" and the same signed headers as the
     * reset.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_code:
                String password = etPass.getText().toString();
                if (!StringUtils.checkNotEmpty(etPhone.getText().toString(), true)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPhoneNumber(etPhone.getText().toString())) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // Both callbacks dismiss this dialog, so it closes whether the request
                    // succeeds or fails.
                    progress = DialogUtils.showProgressDialog(this, true, "正在发送短信...");
                    long timestamp = (System.currentTimeMillis()) / 1000;
                    String nonce = NonceUtil.generateNonce();
                    String single_sign = String.valueOf(timestamp) + PayConstants.keyPrefix + nonce;
                    String sign = Md5Utils.md5(single_sign.toUpperCase());
                    PostFormBuilder smsRequest = com.zhy.http.okhttp.OkHttpUtils.post().url("https://api.app.example/Test/sms").
                            addParams("mobile", etPhone.getText().toString()).
                            addParams("type", "2").
                            addHeader("t", String.valueOf(timestamp)).
                            addHeader("s", nonce).
                            addHeader("sign", sign);
                    smsRequest.build().execute(new StringCallback() {

                        public void handleSmsResponse(String response, int id) {
                            DialogUtils.dismissProgressDialog(progress);
                            // On errcode 0 the countdown starts and bizId is read from the reply
                            // data. On any other code, an errstr containing 触发 gets a fixed "sent
                            // too often" toast, and any other errstr is shown as received.
                            RequestAuthCodeBean bean = JsonUtil.fromJson(response, RequestAuthCodeBean.class);
                            if (bean.getErrcode() == 0) {
                                Toast.makeText(ForgetPassActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                                startCodeCountdown();
                                bizId = bean.getData().getBizId();
                            } else {
                                if (bean.getErrstr().contains("触发")) {
                                    Toast.makeText(ForgetPassActivity.this, "验证码发送过于频繁,请稍后再试", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ForgetPassActivity.this, bean.getErrstr(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            DialogUtils.dismissProgressDialog(progress);
                            Toast.makeText(ForgetPassActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleSmsResponse(response, id);
                        }
                    });
                }
                break;
            default:
        }
    }

    /**
     * Binding must come before initView, which uses the bound toolbar and views; initView runs
     * before initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        ButterKnife.bind(this);
        initView();
        initData();
    }
}
