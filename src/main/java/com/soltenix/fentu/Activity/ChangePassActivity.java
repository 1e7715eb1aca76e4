/*
 * Lets a logged-in user change their password. The toolbar complete item reads three fields and
 * validates them in a fixed order, then posts the token and both passwords directly through
 * OkHttpUtils, with a timestamp, a nonce and an MD5 signature as headers. A response with errcode
 * 0 closes the screen; any other code shows the server's errstr. The ChangePassPresenter built in
 * initView gets this activity as its ChangeCallback, whose getChangeResult only shows toasts.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.callback.ChangeCallback;
import com.soltenix.fentu.bean.BasicBean;
import com.soltenix.fentu.bean.ChangePassBean;
import com.soltenix.fentu.presenter.ChangePassPresenter;
import com.soltenix.fentu.util.JsonUtil;
import com.soltenix.fentu.util.Md5Utils;
import com.soltenix.fentu.util.NonceUtil;

import okhttp3.Call;

public class ChangePassActivity extends BaseActivity implements ChangeCallback{
    @BindView(R.id.changePass_toolbar)
    Toolbar changePassToolbar;
    @BindView(R.id.et_old_pass)
    EditText etOldPass;
    @BindView(R.id.et_new_pass)
    EditText etNewPass;
    @BindView(R.id.et_sure_pass)
    EditText etSurePass;
    /**
     * Created in initView with this activity as its callback; its results arrive in
     * getChangeResult.
     */
    private ChangePassPresenter passPersenter;
    /**
     * Dismissed by both response paths of the direct request and by getChangeResult.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {

        passPersenter = new ChangePassPresenter(this);
    }

    @Override
    protected void initData() {
        changePassToolbar.inflateMenu(R.menu.toolbar_complete);
        changePassToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.top_complete) {
                    String oldPass = etOldPass.getText().toString();
                    String newPass = etNewPass.getText().toString();
                    String surePass = etSurePass.getText().toString();
                    // Checks stop at the first failure: all three fields must be non-empty, new
                    // must equal confirm, each must be 6 to 12 characters long, and each must pass
                    // the pattern.
                    if (!StringUtils.isNotEmpty(oldPass, true)) {
                        Toast.makeText(ChangePassActivity.this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (!StringUtils.isNotEmpty(newPass, true)) {
                        Toast.makeText(ChangePassActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (!StringUtils.isNotEmpty(surePass, true)) {
                        Toast.makeText(ChangePassActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Equality is checked before length; for example, new "abc_12" with confirm
                    // "abc_13" is rejected as a mismatch before any length is looked at.
                    if (!newPass.equals(surePass)) {
                        Toast.makeText(ChangePassActivity.this, "两个密码不一样", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // The bounds are inclusive: "abc12" (5 characters) fails here, and a
                    // 13-character value fails the next check.
                    if (oldPass.length() < 6 || newPass.length() < 6 || surePass.length() < 6) {
                        Toast.makeText(ChangePassActivity.this, "密码不能少于6位数", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (oldPass.length() > 12 || newPass.length() > 12 || surePass.length() > 12) {
                        Toast.makeText(ChangePassActivity.this, "密码长度不能超过12位", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // The pattern also accepts underscore, so "abc_12" passes while "abc-12" is
                    // rejected.
                    if (!oldPass.matches("[0-9A-Za-z_]*") || (!newPass.matches("[0-9A-Za-z_]*")) || (!surePass.matches("[0-9A-Za-z_]*"))) {
                        Toast.makeText(ChangePassActivity.this, "只能包含数字或者字母", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // When not logged in, the click returns false without a toast or a request.
                    if (MyApplication.isLogin()) {
                        progress = DialogUtils.showProgressDialog(ChangePassActivity.this, false, "正在修改密码....");

                        // A timestamp in whole seconds; for example, 12,345,678 ms becomes
                        // "12345".
                        String t = String.valueOf(System.currentTimeMillis() / 1000);
                        String s = NonceUtil.generateNonce();
                        // The string to sign is timestamp, key prefix and nonce joined in that
                        // order and upper-cased, then MD5-hashed; t and s travel as headers next
                        // to the resulting sign.
                        String sign = (t + PayConstants.keyPrefix + s).toUpperCase();
                        String md5Sign = Md5Utils.md5(sign);
                        // The confirm field is sent as newPassword; it equals newPass after the
                        // check above.
                        com.zhy.http.okhttp.OkHttpUtils.post().addParams("token", MyApplication.getUserInfo().getData().getToken())
                                .addParams("password", oldPass).addParams("newPassword", surePass)
                                .addHeader("t", t).addHeader("s", s)
                                .addHeader("sign", md5Sign)
                                .url("https://api.app.example/Login/resetPass").build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DialogUtils.dismissProgressDialog(progress);
                                Toast.makeText(ChangePassActivity.this, "报告主人，修改失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                DialogUtils.dismissProgressDialog(progress);
                                // A response with errcode 0 closes the screen; otherwise the
                                // server's errstr is shown and the user can edit and retry.
                                ChangePassBean passBean = JsonUtil.fromJson(response, ChangePassBean.class);
                                if (passBean.getErrcode() == 0) {
                                    Toast.makeText(ChangePassActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(ChangePassActivity.this, passBean.getErrstr(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });
        changePassToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getChangeResult(BasicBean basicBean) {
        DialogUtils.dismissProgressDialog(progress);
        if (basicBean == null) {
            Toast.makeText(ChangePassActivity.this, "报告主人，因为网络问题，密码修改失败", Toast.LENGTH_SHORT).show();
        } else {
            if (basicBean.getErrcode() == 0) {
                Toast.makeText(ChangePassActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ChangePassActivity.this, basicBean.getErrstr(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
