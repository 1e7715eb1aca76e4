/*
 * Lets a user sign in either by phone number and password, handed to LoginPresenter, or through a
 * WeChat authorization request. Opening the page first wipes stored user settings and the
 * application's user info. A password login ends in setLoginResult, which on success saves the
 * LoginBean as JSON, opens MainActivity and closes the activity stack. A WeChat login instead sets
 * the static to_Wx flag, so the page finishes itself the next time it resumes. One progressDialog
 * field holds whichever progress dialog was shown last, and onPause dismisses it.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.MainActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.callback.LoginResultListener;
import com.soltenix.fentu.presenter.LoginPresenter;
import com.soltenix.fentu.util.ActivityStack;
import com.soltenix.fentu.util.SpUtils;
import com.soltenix.fentu.util.WeChatUtils;
import com.soltenix.fentu.wechat.WeChatApi;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 用户登录页面
 */

public class LoginActivity extends BaseActivity implements LoginResultListener {
    @BindView(R.id.iv_login_heardview)
    ImageView ivLoginHeardview;
    @BindView(R.id.btn_register)
    ImageView btnRegister;
    @BindView(R.id.ll_loginWx)
    LinearLayout llLoginWx;
    @BindView(R.id.iv_diss)
    ImageView ivDiss;
    @BindView(R.id.iv_btn_login)
    ImageView ivBtnLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.tv_forget_pass)
    TextView tvForgetPass;

    private static String get_access_token = "";
    private String weixinCode;

    /**
     * Static, so the flag is shared by every LoginActivity instance; any non-empty value makes
     * onResume finish the page.
     */
    private static String to_Wx;
    /**
     * Shared by the password-login and WeChat-authorization dialogs; a later dialog replaces the
     * reference to an earlier one.
     */
    private ProgressDialog progressDialog;
    private LoginPresenter loginPersenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // A page that a WeChat login closed never resumed to reset the flag, so a new page starts
        // without it.
        to_Wx = "";
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Registers with WeChatApi before any click handler can call WeChatApi.sendAuthRequest.
        WeChatApi.register(this);
        loginPersenter = new LoginPresenter(this);
        // Entering the login page logs the user out: saved user settings and the in-memory user
        // info are cleared before any new login.
        SpUtils.clearUserSettings(this);
        MyApplication.setUserInfo(null);
        showLog("hasRemove");
    }

    @Override
    protected void initData() {

        llLoginWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without WeChat installed the flow stops here, so neither the dialog nor to_Wx is
                // set.
                if (!WeChatUtils.isWeChatInstalled(LoginActivity.this)) {
                    Toast.makeText(LoginActivity.this, "尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The thread only posts message 0, so the progress dialog is created by
                // authProgressHandler on the main thread.
                new WeChatAuthThread().start();
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "fentu_login";
                WeChatApi.sendAuthRequest(req);
                // Set after the request is sent; when the user comes back from WeChat, onResume
                // sees it and closes this page.
                to_Wx = "前往微信";
            }
        });

        ivDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields are checked before the dialog is shown, so an empty phone number or
                // password never reaches the presenter.
                if (!StringUtils.isNotEmpty(etPhone.getText().toString(), true)) {
                    Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isNotEmpty(etPass.getText().toString(), true)) {
                    Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                progressDialog = DialogUtils.showProgressDialog(LoginActivity.this, true, "正在登录中，请稍后...");
                loginPersenter.login(LoginActivity.this, etPhone.getText().toString(), etPass.getText().toString());
            }
        });
        tvForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipActivityforClass(LoginActivity.this, ForgetPassActivity.class, null);
            }
        });
    }

    /**
     * 通知主线程显示微信授权进度框
     */
    public class WeChatAuthThread extends Thread {
        @Override
        public void run() {
            super.run();
            authProgressHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Created while the activity is constructed, so its messages are handled on the main thread,
     * where dialogs can be shown.
     */
    Handler authProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    progressDialog = DialogUtils.showProgressDialog(LoginActivity.this, true, "正在进入微信授权页面，请稍后...");
                    break;
            }
        }
    };

    Handler handler = new Handler();

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses whatever dialog is pending when the page leaves the foreground, such as when
        // WeChat opens.
        if (progressDialog != null) {
            DialogUtils.dismissProgressDialog(progressDialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the static flag before finishing so a later LoginActivity does not close itself
        // on resume.
        if (StringUtils.isNotEmpty(to_Wx, true)) {
            to_Wx = "";
            finish();
        }
    }

    /**
     * Receives the login outcome through LoginResultListener: a null bean means the request
     * failed, errcode 0 means success, and any other code shows the server's errstr.
     */
    @Override
    public void setLoginResult(LoginBean loginBean) {
        DialogUtils.dismissProgressDialog(progressDialog);
        if (loginBean == null) {
            Toast.makeText(LoginActivity.this, "报告主人，因网络问题，登录失败，请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            if (loginBean.getErrcode() == 0) {
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                SpUtils.putPref(LoginActivity.this, "login", new Gson().toJson(loginBean));
                MyApplication.setUserInfo(loginBean);
                // MainActivity is started before ActivityStack.finishAll() closes the tracked
                // pages, then finish() closes this page as well.
                LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                ActivityStack.finishAll();
                finish();
            } else {
                Toast.makeText(LoginActivity.this, loginBean.getErrstr(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
