/*
 * Settings screen whose three rows handle logout, feedback by email and password change, with the
 * toolbar's back arrow closing the screen. onCreate binds the views and initView routes the three
 * rows to the one onClick, which branches on the view id. Logout asks for confirmation first, then
 * clears the stored login data, resets the login state held by MyApplication and moves to
 * LoginActivity. Password change is offered only while MyApplication reports a logged-in user.
 */
package com.soltenix.fentu.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.util.SpHelper;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.set_toolbar)
    Toolbar setToolbar;
    @BindView(R.id.ll_changePass)
    LinearLayout llChangePass;
    @BindView(R.id.ll_FeedBack)
    LinearLayout llFeedBack;
    @BindView(R.id.ll_Logout)
    LinearLayout llLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        llLogout.setOnClickListener(this);
        llFeedBack.setOnClickListener(this);
        llChangePass.setOnClickListener(this);
        setToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_Logout:
                // Nothing is cleared until the positive button is pressed, and the neutral button
                // only closes the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle("提示");
                dialog.setMessage("是否退出登录");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empties the whole "loginData" preference store, not single keys.
                        SpHelper preferenceStore = new SpHelper(SetActivity.this, "loginData");
                        preferenceStore.clear();
                        MyApplication.setIsLogin(false);
                        MyApplication.setMyUserInfo(null);
                        skipActivityforClass(SetActivity.this, LoginActivity.class,null);
                        // Finishing this screen after starting LoginActivity leaves no settings
                        // screen behind it to return to.
                        finish();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_FeedBack:
                // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle mail, and
                // the extras fill in the subject and body.
                Intent data=new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:feedback@mail.example"));
                data.putExtra(Intent.EXTRA_SUBJECT, "情况反馈");
                data.putExtra(Intent.EXTRA_TEXT, "具体内容");
                try {
                    startActivity(data);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "找不到可以发送邮件的应用哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_changePass:
                // Only a logged-in user is sent to ForgetPassActivity, and anyone else gets a
                // toast asking them to log in.
                if (MyApplication.isLogin() == true){
                    skipActivityforClass(this, ForgetPassActivity.class,null);
                }else{
                    Toast.makeText(this, "未登陆，无法修改密码，请先登录", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
