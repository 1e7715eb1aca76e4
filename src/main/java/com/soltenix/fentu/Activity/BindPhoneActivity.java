/*
 * Binds a phone number to the account in two steps. The send-code button validates the number and
 * asks BindPhonePresenter for an SMS code. The presenter answers in requestCodeCallback, which
 * stores the returned bizId and starts a 60-second resend countdown. The toolbar's complete item
 * then checks both fields and bizId, asks the user to confirm, and sends bizId, code and phone to
 * the presenter, whose outcome arrives in BingResult. Both requests share the progress field, and
 * each callback dismisses it.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.callback.BindCallback;
import com.soltenix.fentu.bean.RequestAuthCodeBean;
import com.soltenix.fentu.presenter.BindPhonePresenter;

/**
 * 绑定手机页面
 */

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener,BindCallback{
    @BindView(R.id.bindphone_toolbar)
    Toolbar bindphoneToolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_sendCode)
    TextView btnSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_longtime)
    TextView tvLongtime;
    @BindView(R.id.activity_bind_phone)
    LinearLayout activityBindPhone;

    /**
     * Created in initView with this activity as its BindCallback, so its answers arrive in
     * requestCodeCallback and BingResult.
     */
    private BindPhonePresenter bindPhonePersenter;
    /**
     * Holds whichever progress dialog was shown last, for either the send-code or the bind
     * request; the matching callback dismisses it.
     */
    private ProgressDialog progress;

    /**
     * Null until a code request succeeds, and the bind step refuses to run while it is null, so
     * the user must fetch a code first.
     */
    private String bizId;
    /**
     * Kept in a field so onDestroy can cancel the countdown.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Views must be bound before initView, which sets listeners on them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        btnSendCode.setOnClickListener(this);
        bindphoneToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The menu is inflated before the listener that reacts to its top_complete item.
        bindphoneToolbar.inflateMenu(R.menu.toolbar_complete);
        bindphoneToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int menuId = item.getItemId();
                if (menuId == R.id.top_complete) {
                    // Checks run in order and stop at the first failure with a toast, so an empty
                    // phone and an empty code together only report the phone.
                    if (!StringUtils.isNotEmpty(etPhone.getText().toString(), true)) {
                        Toast.makeText(BindPhoneActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (!StringUtils.isNotEmpty(etCode.getText().toString(), true)) {
                        Toast.makeText(BindPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (bizId == null) {
                        Toast.makeText(BindPhoneActivity.this, "请重新获取验证码", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Binding starts only from this dialog's positive button; the negative button
                    // just closes the dialog.
                    AlertDialog mDialog = new AlertDialog.Builder(BindPhoneActivity.this)
                            .setMessage("当前手机号码将会作为支付宝提现账号，确定要绑定此手机号吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // This progress dialog is not cancelable, so it stays up until
                                    // BingResult dismisses it.
                                    progress = DialogUtils.showProgressDialog(BindPhoneActivity.this, false, "正在绑定手机号....");
                                    finishBind();
                                }
                            }).setNegativeButton("取消", null).create();
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.show();
                }
                return true;
            }
        });
        bindPhonePersenter = new BindPhonePresenter(this);
    }

    /**
     * Reads both fields at confirm time, so a phone edited after the code was sent is what gets
     * submitted with the stored bizId.
     */
    private void finishBind() {
        bindPhonePersenter.requestBindPhone(bizId, etCode.getText().toString(),etPhone.getText().toString());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the send-code button is registered with this listener in initView.
        switch (v.getId()) {
            case R.id.btn_sendCode:
                if (!StringUtils.isNotEmpty(etPhone.getText().toString(), true)) {
                    Toast.makeText(BindPhoneActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone format is checked only on this path; the bind path checks only that
                // the field is not empty.
                if (!StringUtils.isPhoneNumber(etPhone.getText().toString())) {
                    Toast.makeText(BindPhoneActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike the bind dialog, this one is cancelable.
                progress = DialogUtils.showProgressDialog(BindPhoneActivity.this, true, "正在发送短信...");
                bindPhonePersenter.requestAuthCode(etPhone.getText().toString());
                break;
        }
    }

    /**
     * 验证码返回处理
     */
    @Override
    public void requestCodeCallback(RequestAuthCodeBean authCodeBean) {
        DialogUtils.dismissProgressDialog(progress);
        // A null bean and any nonzero errcode both give the same failure toast and leave bizId
        // unchanged.
        if (authCodeBean == null) {
            Toast.makeText(BindPhoneActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
        } else {
            Log.w("TAG",authCodeBean.getErrcode()+authCodeBean.getErrstr());
            if (authCodeBean.getErrcode() == 0) {
                Toast.makeText(BindPhoneActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                // The countdown starts only on errcode 0, so a failed request leaves the button
                // usable at once.
                startCodeCountdown();
                bizId = authCodeBean.getData().getBizId();

            } else {
                Toast.makeText(BindPhoneActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void BingResult(int type) {
        DialogUtils.dismissProgressDialog(progress);
        if (type == 1) {
            Toast.makeText(BindPhoneActivity.this, "绑定失败了，请重新绑定试一下", Toast.LENGTH_SHORT).show();
        } else if (type == 2) {
            Toast.makeText(BindPhoneActivity.this, "手机号绑定成功，手机号首次登录时需要在登录页面找回密码", Toast.LENGTH_LONG).show();
            // On success, the bound phone goes back to the caller under "bind_phone" with result
            // code 0, and then the screen closes.
            Intent intent = new Intent();
            intent.putExtra("bind_phone",etPhone.getText().toString());
            BindPhoneActivity.this.setResult(0,intent);
            finish();
        } else if (type == 3) {
            Toast.makeText(BindPhoneActivity.this, "验证码验证失败了，请重新试一下", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 验证码倒计时
     */
    private void startCodeCountdown() {
        // Runs 60,000 ms in total, with a tick every 1,000 ms.
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick keeps the button unclickable; only onFinish makes it clickable again.
                btnSendCode.setClickable(false);
                // Shows whole seconds left minus one; for example, 45,500 ms remaining gives 45 -
                // 1 = 44, displayed as "44s".
                tvLongtime.setText(millisUntilFinished / 1000 - 1 + "s");
                // View.setBackground exists only from API 16 (Jelly Bean), so older devices keep
                // the current background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btnSendCode.setBackground(getResources().getDrawable(R.drawable.message_clicked_corner));
                }
            }

            @Override
            public void onFinish() {
                btnSendCode.setClickable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btnSendCode.setBackground(getResources().getDrawable(R.drawable.message_btn_corner));
                }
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
}
