/*
 * Base for the app's activities. It sets a common layout and a black status bar, pushes each
 * activity onto ActivityStack, reports resume and pause to analytics, and on every resume
 * registers the JPush registration ID as the push alias. MainActivity also reloads the saved login
 * from preferences on resume, so MyApplication's login follows the stored JSON. Subclasses request
 * permissions through requestPermission and override onRequestPermissionSuccess or
 * onRequestPermissionFailed, which onRequestPermissionsResult calls. Toast, log and navigation
 * helpers are included.
 */
package com.soltenix.fentu.BaseClass;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.MainActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StatusBarUtil;
import com.soltenix.fentu.util.ActivityStack;
import com.soltenix.fentu.util.SpUtils;
import com.soltenix.fentu.bean.LoginBean;
import com.google.gson.Gson;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request code for single-permission requests; only this code leads to the success or failure
     * callbacks.
     */
    public static final int REQUEST_CODE_PERMISSION = 19;
    // 动态权限申请的标志
    public static final int REQUEST_CODE_PERMISSIONS = 20;

    // 需要申请的权限
    protected String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BODY_SENSORS, Manifest.permission.WRITE_CALENDAR};



    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass starts with activity_base as its content, and a later setContentView in
        // the subclass replaces it.
        setContentView(R.layout.activity_base);
        // 透明着色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        ActivityStack.push(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Only MainActivity reloads the login, from the JSON stored under "login". An empty value
        // logs the user out in memory. Because setUserInfo also drops the flat profile, each
        // MainActivity resume makes getMyUserInfo rebuild it.
        if (this instanceof MainActivity){
            String json = SpUtils.getPref(this,"login");
            MyApplication.setUserInfo(!TextUtils.isEmpty(json)? new Gson().fromJson(json, LoginBean.class):null);
        }

        // The registration ID itself becomes the alias on every resume of every activity. Retries
        // after 6002 are handled in MyApplication.
        String jpushID = JPushInterface.getRegistrationID(this);
        MyApplication application = (MyApplication) getApplication();
        application.setJPushAlias(jpushID);
    }

    /**
     * 动态权限申请的回调
     * 申请权限： requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
     *
     * @param requestCode  我们自己定义的权限请求码
     * @param permissions  请求权限的名字
     * @param grantResults 授权结果
     *                     PERMISSION_GRANTED 允许
     *                     PERMISSION_DENIED 拒绝
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's result decides between success, the settings dialog and
        // failure.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onRequestPermissionSuccess(permissions, grantResults);
            } else {
                // After a denial, false means the system will not ask again, so the user is
                // offered the app settings page. Tapping cancel (取消) closes the dialog without
                // calling onRequestPermissionFailed.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    new AlertDialog.Builder(this)
                            .setMessage("是否打开应用设置页面去开启权限?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getAppDetailSettingIntent();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                } else {
                    onRequestPermissionFailed(permissions, grantResults);
                }
            }
        }

        // Results for multi-permission requests reach no callback here. A subclass has to override
        // this method to act on them.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (grantResults.length == 0) {
                return;
            }
        }
    }

    /**
     * 启动应用的设置
     */
    private void getAppDetailSettingIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On GINGERBREAD and later, the app's details page opens through a package URI. Older
        // versions open the settings app's InstalledAppDetails screen with the package name as an
        // extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * 请求权限
     *
     * @param permissions 请求的权限
     */
    protected void requestPermission(String... permissions) {
        // Several permissions are requested without checking what is already granted. A single
        // permission is checked first. If it is already granted, nothing is requested and
        // onRequestPermissionSuccess is called at once. Calling with no arguments throws at
        // permissions[0].
        if (permissions.length > 1) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
        } else {
            int checkSelf = getPackageManager().checkPermission(permissions[0], getPackageName());
            if (checkSelf != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
            } else {
                onRequestPermissionSuccess(permissions, new int[]{checkSelf});
            }
        }
    }

    /**
     * Callback given to an activity when a requested permission is granted by the user.
     */
    protected void onRequestPermissionSuccess(String[] permissions, int[] results) {//成功

    }

    /**
     * Callback given to an activity when a permission is not granted by the user.
     */
    protected void onRequestPermissionFailed(String[] permissions, int[] results) {//失败

    }

    /**
     * Gets whether you should show UI with rationale for requesting a permission.
     *
     * @param permission A permission your app wants to request.
     * @return Whether you can show permission rationale UI.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Objects that are not strings go through String.valueOf, so null becomes "null". str is typed
     * String, so the call binds to showLog(String) and does not recurse.
     */
    public void showLog(Object object) {
        String str;
        if (object instanceof String) {
            str = (String) object;
        } else {
            str = String.valueOf(object);
        }
        showLog(str);
    }

    /**
     * Empty, so logging does nothing unless a subclass overrides this method.
     */
    public void showLog(String msg) {
    }

    public void showToast(String message) {

        // Every toast message is also passed to showLog.
        showLog(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The slide-in transition is applied through this activity, not the given one. A null one does
     * nothing.
     */
    public void skipActivityforClass(Activity activity, Class<? extends Activity> cls,
                                     Bundle bundle) {
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
            overridePendingTransition(R.anim.base_slide_right_in,
                    R.anim.base_slide_remain);
        }
    }

    /**
     * Starts cls and finishes the activity passed in, with no custom transition.
     */
    public void skipActivityforClassClose(Activity activity, Class<? extends Activity> cls,
                                          Bundle bundle) {
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
