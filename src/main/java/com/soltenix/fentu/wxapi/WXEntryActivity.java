/*
 * Handles what WeChat sends back after an auth or share request. A successful login auth code goes
 * through WxLoginPresenter, and this activity, as its LoginListener, saves the user and returns to
 * MainActivity. Other auth results with the withdraw state, and share results, become broadcasts.
 * Every path ends in finish(), so the activity never stays on screen.
 */
package com.soltenix.fentu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.MainActivity;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.callback.LoginListener;
import com.soltenix.fentu.presenter.WxLoginPresenter;
import com.soltenix.fentu.util.ActivityStack;
import com.soltenix.fentu.util.SpUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's answers to auth and share requests. A login auth code logs the user in; a
 * withdraw auth code and a share result are passed on as broadcasts.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, LoginListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the intent WeChat launched this activity with and calls onReq or
        // onResp on this handler.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // Only the login state with ERR_OK starts a login. A cancelled or failed login auth
            // falls through to finish() below without logging in.
            if ("fentu_login".equals(authResp.state) && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Finishes once the server has answered.
                new WxLoginPresenter(this).loginByWx(authResp.code);
                // The return skips finish(), because LoginData or Error finishes the activity
                // after the server answers.
                return;
            }
            if ("Wx_Recharge".equals(authResp.state)) {
                // The code is forwarded whatever the errCode was.
                sendBroadcast(new Intent(PayConstants.getCodeName).putExtra("code", authResp.code));
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            // Receivers get 0 when the share succeeded and 1 for any other errCode, such as a
            // cancel.
            sendBroadcast(new Intent(PayConstants.wechatShareName).putExtra("Wx_Share", resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : 1));
        }
        finish();
    }

    /**
     * Same as a successful phone login in LoginActivity.
     */
    @Override
    public void LoginData(LoginBean bean) {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        // The saved JSON under "login" is the same value the login tests look for in the
        // preferences. It is written before the user is set in MyApplication.
        SpUtils.putPref(this, "login", new Gson().toJson(bean));
        MyApplication.setUserInfo(bean);
        // MainActivity is started before finishAll closes the recorded activities, including the
        // login page, so the app keeps a screen to land on.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        ActivityStack.finishAll();
        finish();
    }

    @Override
    public void Error(String msg) {
        // The message comes from the presenter. Nothing is saved and the user stays logged out.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }
}
