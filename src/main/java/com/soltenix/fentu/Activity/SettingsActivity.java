/*
 * Runs the settings screen: onCreate binds the six layout views, initView attaches their click
 * listeners and builds two presenters, and onClick then sends each row to its own action. Password
 * change and update check go through presenters that are given this activity as their callback, so
 * their answers arrive later in getUserInfo and setUpAppData. Logout asks for confirmation first,
 * then either opens the login screen directly or first sends a signed GET request and waits for
 * its result. The permission helpers keep one shared listener in permissionResultListener:
 * requestPermission stores it and shows a dialog, and onRequestPermissionsResult sends the
 * system's answer to it, chosen by request code.
 */
package com.soltenix.fentu.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.BitmapUtils;
import com.soltenix.fentu.util.JsonUtil;
import com.soltenix.fentu.util.Md5Utils;
import com.soltenix.fentu.util.NonceUtil;
import com.soltenix.fentu.util.SpHelper;
import com.soltenix.fentu.util.WeChatUtils;
import com.soltenix.fentu.callback.AppUpdateCallback;
import com.soltenix.fentu.callback.UserInfoCallback;
import com.soltenix.fentu.presenter.PersonalPresenter;
import com.soltenix.fentu.presenter.SetPresenter;
import com.soltenix.fentu.bean.LogOutBean;
import com.soltenix.fentu.bean.UpdataBean;
import com.soltenix.fentu.bean.userInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements both callback interfaces, so passing this to each presenter is enough for their
 * results to come back to this screen.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener,
        UserInfoCallback, AppUpdateCallback {

    /**
     * The bound view fields are filled by ButterKnife.bind in onCreate and stay null until then,
     * so nothing may touch them before that call.
     */
    @BindView(R.id.set_toolbar)
    Toolbar setToolbar;
    @BindView(R.id.ll_changePass)
    LinearLayout llChangePass;
    @BindView(R.id.ll_FeedBack)
    LinearLayout llFeedBack;
    @BindView(R.id.ll_Logout)
    LinearLayout llLogout;
    @BindView(R.id.ll_clearimage)
    LinearLayout llClearimage;
    @BindView(R.id.ll_checkUpdata)
    LinearLayout llCheckUpdata;
    /**
     * Created in initView; the change-password row uses it to fetch the user record before
     * deciding whether to open the password screen.
     */
    private PersonalPresenter personalPresenter;
    private SetPresenter setPresenter;
    /**
     * Holds nine entries, so passing it to requestPermission would take the multi-permission
     * branch, with one dialog and a single system request for all of them.
     */
    protected String[] dangerousPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.WRITE_CALENDAR, //日历
    };

    /**
     * Must run after ButterKnife.bind, because every listener is set on a bound view. The
     * toolbar's navigation icon simply finishes the screen.
     */
    @Override
    protected void initView() {
        llLogout.setOnClickListener(this);
        llFeedBack.setOnClickListener(this);
        llChangePass.setOnClickListener(this);
        llClearimage.setOnClickListener(this);
        llCheckUpdata.setOnClickListener(this);
        setToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.finish();
            }
        });
        personalPresenter = new PersonalPresenter(this);
        setPresenter = new SetPresenter(this);
    }

    /**
     * Chooses the action by view id; any id other than the five bound rows falls through to
     * default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_changePass:
                //请求 userInfo 信息，如果没有绑定手机则不允许修改密码
                if (MyApplication.isLogin()) {
                    // The answer comes back asynchronously through getUserInfo, which checks for a
                    // bound phone number before opening ChangePassActivity.
                    personalPresenter.requestUserInfo();
                } else {
                    Toast.makeText(this, "未登录，无法修改密码，请先登录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_FeedBack:
                try {
                    // ACTION_SENDTO with a mailto URI offers only apps that handle email. When no
                    // such app exists, startActivity throws ActivityNotFoundException, which the
                    // catch below turns into a toast.
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                    shareIntent.setData(Uri.parse("mailto:feedback@mail.example"));
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "情况反馈");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "具体内容");
                    startActivity(shareIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    showToast("找不到可以发送邮件的应用哦");
                }
                break;
            case R.id.ll_clearimage:
                // Empties three image folders one after another; the "done" toast follows
                // unconditionally, because none of these calls returns a status that is checked
                // here.
                BitmapUtils.clearFentuShareDir();
                BitmapUtils.clearFentuDir();
                BitmapUtils.clearHeardViewDir();
                Toast.makeText(this, "清除完成", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_checkUpdata:
                String versionName = WeChatUtils.getVersionName(this);
                String channel = com.umeng.analytics.AnalyticsConfig.getChannel(this);
                // The update request is sent only when the version name is non-empty. Otherwise the
                // tap does nothing and gives no feedback.
                if(StringUtils.isNotEmpty(versionName,true)){
                    // The server's verdict is reported back through setUpAppData.
                    setPresenter.requestAppUpdate(versionName,channel);
                }

                break;
            case R.id.ll_Logout:
                // The dialog is built with create() and its buttons are added afterwards; only the
                // positive button starts logout.
                AlertDialog normalDialog =
                        new AlertDialog.Builder(SettingsActivity.this).create();
                normalDialog.setTitle("提示");
                normalDialog.setMessage("是否退出登录");
                normalDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                SpHelper loginData = new SpHelper(SettingsActivity.this, "loginData");

                                // The "threeLogin" value from the "loginData" preferences decides
                                // the path: when it is empty, no request is sent and the screen
                                // goes straight to LoginActivity and closes.
                                String logintype = loginData.getString("threeLogin");
                                if (!StringUtils.isNotEmpty(logintype, true)) {
                                    skipActivityforClass(SettingsActivity.this, LoginActivity.class, null);
                                    SettingsActivity.this.finish();
                                } else {
                                    // The signature is the MD5 of the uppercased string timestamp
                                    // (in seconds) + keyPrefix + nonce. For timestamp 1000 and
                                    // nonce "abc", the input is "1000" + keyPrefix + "abc",
                                    // uppercased, so the nonce becomes "ABC" there. The t and s
                                    // headers carry the same timestamp and the original,
                                    // non-uppercased nonce.
                                    long timestamp = System.currentTimeMillis() / 1000;
                                    String randNUM = NonceUtil.getRandomString();

                                    String signStr = String.valueOf(timestamp) + PayConstants.keyPrefix + randNUM;
                                    String sign = Md5Utils.md5(signStr.toUpperCase());
                                    com.zhy.http.okhttp.OkHttpUtils
                                            .get()
                                            .addParams("token", MyApplication.getUserInfo().getData().getToken())
                                            .addHeader("t", String.valueOf(timestamp))
                                            .addHeader("s", randNUM)
                                            .addHeader("sign", sign)
                                            .url("https://api.app.example/Login/logOut")
                                            .build()
                                            .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                                // Errcode 0 means logout succeeded: the login screen
                                                // opens and this screen finishes. Any other code
                                                // leaves the user here with a failure toast.
                                                public void handleLogoutResponse(String response, int id) {
                                                    LogOutBean logOutBean = JsonUtil.fromJson(response, LogOutBean.class);
                                                    if (logOutBean.getErrcode() == 0) {

                                                        skipActivityforClass(SettingsActivity.this, LoginActivity.class, null);
                                                        SettingsActivity.this.finish();
                                                    } else {
                                                        Toast.makeText(SettingsActivity.this, "报告主人，退出登录失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    Toast.makeText(SettingsActivity.this, "报告主人，退出登录失败", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    // The response goes to handleLogoutResponse above.
                                                    handleLogoutResponse(response, id);
                                                }
                                            });

                                }

                            }
                        });
                // The neutral button only closes the dialog; no state changes.
                normalDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // 显示
                normalDialog.show();

                break;
            default:
                break;
        }
    }

    /**
     * Handles four outcomes. A null record gives one toast, and a non-zero errcode gives another.
     * With errcode 0, a non-empty phone opens ChangePassActivity; otherwise a "no phone bound"
     * toast appears.
     */
    @Override
    public void getUserInfo(userInfo userInfo) {
        if (userInfo == null) {
            Toast.makeText(this, "获取手机号失败，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {

            if (userInfo.getErrcode() == 0) {
                if (StringUtils.isNotEmpty(userInfo.getData().getPhone(), true)) {
                    skipActivityforClass(this, ChangePassActivity.class, null);
                } else {
                    Toast.makeText(this, "未绑定手机号，无法修改密码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "获取账号失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void ChangeResultCode(int code) {

    }

    @Override
    protected void initData() {

    }

    /**
     * The order matters: the layout must be set before binding, and binding must come before
     * initView. Logout visibility is decided once here, so a login-state change while the screen
     * is open is not reflected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        initView();
        initData();
        // Hides the logout row entirely for users who are not logged in.
        llLogout.setVisibility(MyApplication.isLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens this app's system detail page, where permissions can be granted by hand.
     * FLAG_ACTIVITY_NEW_TASK starts that page as a separate task.
     */
    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // REQUEST_CODE_PERMISSION is used for a single permission and REQUEST_CODE_PERMISSIONS for
        // several, matching the two dialogs in requestPermission. An empty result array means the
        // request was interrupted, so no listener is called.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (grantResults.length == 0) {
                return;
            }
            // Only the first result is checked, because the single-permission path always requests
            // exactly one permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionResultListener != null) {
                    permissionResultListener.onPermissionGranted(permissions[0]);
                }
            } else {

                // After a denial, shouldShowRequestPermissionRationale returns false when the user
                // chose not to be asked again. In that case the app offers its settings page
                // instead, and the listener is not told about the denial.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);

                if (!showRationale) {
                    new AlertDialog.Builder(this)
                            .setMessage("是否打开应用设置页面设置权限?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getAppDetailSettingIntent();
                                }
                            }).create().show();
                } else {
                    if (permissionResultListener != null) {
                        permissionResultListener.onPermissionDenied(permissions[0]);
                    }
                }
            }

        }
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (grantResults.length == 0) {
                return;
            }
            // Collects every denied permission. For example, permissions [CAMERA, SEND_SMS] with
            // results [GRANTED, DENIED] give deniedList [SEND_SMS], which leads to
            // onPermissionsDenied. An empty list leads to onAllPermissionsGranted.
            List<String> deniedList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                }
            }
            if (deniedList.size() != 0) {
                if (permissionResultListener != null) {
                    permissionResultListener.onPermissionsDenied(deniedList);
                }
            } else {
                if (permissionResultListener != null) {
                    permissionResultListener.onAllPermissionsGranted();
                }
            }
        }
    }

    /**
     * The single-permission path reports through the first two methods, and the multi-permission
     * path through the last two.
     */
    public interface PermissionListener {
        void onPermissionGranted(String permission);

        void onPermissionDenied(String permission);

        void onAllPermissionsGranted();

        void onPermissionsDenied(List<String> permissions);
    }

    /**
     * A single shared slot, so each new request on API 23+ replaces the listener of any earlier
     * one that is still waiting.
     */
    PermissionListener permissionResultListener;

    /**
     * 请求权限
     *
     * @param permissionListener 权限请求后回调接口
     * @param permissions        权限组
     */
    protected void requestPermission(PermissionListener permissionListener, String... permissions) {
        // Passes a null message, so the default explanation text is shown.
        requestPermission(null, permissionListener, permissions);
    }

    /**
     * 请求权限
     *
     * @param permissionListener 权限请求后回调接口
     * @param permissions        权限组
     */
    protected void requestPermission(String msg, PermissionListener permissionListener, String... permissions) {
        // SDK小于23 没有权限问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stored before the request so the asynchronous result in onRequestPermissionsResult
            // can reach it.
            permissionResultListener = permissionListener;
            requestPermission(msg, permissions);
        } else if (permissionListener != null) {
            // Below API 23 only the first permission is reported as granted, even when several are
            // passed, and the listener is not stored. At least one permission is required, since
            // an empty array throws here.
            permissionListener.onPermissionGranted(permissions[0]);
        }
    }

    /**
     * 申请权限
     * permissions 权限组
     */
    void requestPermission(String msg, final String... permissions) {
        // With several permissions, a non-cancelable dialog shows first and then requests them
        // all, even those already granted. With one, a permission that is already granted is
        // reported at once, with no dialog.
        if (permissions.length > 1) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(TextUtils.isEmpty(msg) ? "为了能正常实现功能，我们将向您申请权限。" : msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SettingsActivity.this, permissions, REQUEST_CODE_PERMISSIONS);
                        }
                    }).create().show();
        } else {
            if (ActivityCompat.checkSelfPermission(SettingsActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                if (permissionResultListener != null) {
                    permissionResultListener.onPermissionGranted(permissions[0]);
                }
            } else if (ActivityCompat.checkSelfPermission(SettingsActivity.this, permissions[0]) == PackageManager.PERMISSION_DENIED) {
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(TextUtils.isEmpty(msg) ? "为了能正常实现功能，我们将向您申请权限。" : msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(SettingsActivity.this, permissions, REQUEST_CODE_PERMISSION);
                            }
                        }).create().show();
            }
        }
    }

    @Override
    public void setUpAppData(UpdataBean bean) {
        if(null != bean){
            if(bean.getErrcode() == 1){
                Toast.makeText(this, "已是最新版本，无需更新", Toast.LENGTH_SHORT).show();
            }
            if(bean.getErrcode() == 0){
                Toast.makeText(this, "当前版本不是最新版本，请到应用市场重新下载", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
