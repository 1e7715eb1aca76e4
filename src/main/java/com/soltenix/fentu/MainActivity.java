/*
 * Runs the home screen, where a bottom bar switches four fragments inside contentFragment and a
 * centre button starts the hide flow after login. Every tab switch broadcasts "切换tab" with
 * select_tab and opens a fresh transaction in setselect; setTab then marks the tab and commits.
 * MainPresenter's update check runs in initView and in each onResume while the token passes
 * StringUtils.check, and shouldUpDate handles the answer. A second back press within 2 seconds
 * ends the process, and photos taken for the edit tab return through onActivityResult as a
 * broadcast.
 */
package com.soltenix.fentu;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.AnalyticsConfig;
import com.soltenix.fentu.Activity.HideRedActivity;
import com.soltenix.fentu.Activity.LoginActivity;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.Fragment.ImageEditFragment;
import com.soltenix.fentu.Fragment.MyFragment;
import com.soltenix.fentu.Fragment.SquareFragment;
import com.soltenix.fentu.Fragment.TemplateFragment;
import com.soltenix.fentu.UI.RedChooseDialog;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.UI.SubscriptionManager;
import com.soltenix.fentu.callback.UpdateCallback;
import com.soltenix.fentu.bean.UpdataBean;
import com.soltenix.fentu.presenter.MainPresenter;
import com.soltenix.fentu.util.SpHelper;
import com.soltenix.fentu.util.WeChatUtils;
import com.lzy.imagepicker.ImagePicker;

public class MainActivity extends BaseActivity implements View.OnClickListener, UpdateCallback {
    private static final String TAG = "MainActivity";

    @BindView(R.id.contentFragment)
    FrameLayout contentFragment;
    @BindView(R.id.im_template)
    ImageView imTemplate;
    @BindView(R.id.tv_template)
    TextView tvTemplate;
    @BindView(R.id.ll_template)
    LinearLayout llTemplate;
    @BindView(R.id.iv_toedit)
    ImageView ivToedit;
    @BindView(R.id.im_me)
    ImageView imMe;
    @BindView(R.id.tv_im)
    TextView tvIm;
    @BindView(R.id.ll_me)
    LinearLayout llMe;
    @BindView(R.id.ll_image_edit)
    LinearLayout llImageEdit;
    @BindView(R.id.tv_bottom_edit)
    TextView tvBottomEdit;
    @BindView(R.id.iv_community)
    ImageView ivCommunity;
    @BindView(R.id.tv_bottom_community)
    TextView tvBottomCommunity;
    @BindView(R.id.ll_image_community)
    LinearLayout llImageCommunity;
    private FragmentManager fManager;
    /**
     * Holds the one pending transaction. setselect replaces it before each setTab call, and setTab
     * commits it.
     */
    private FragmentTransaction ftran;

    private MyFragment myFragment;
    private SquareFragment squareFragment;

    /**
     * Created in initView. onResume also uses it and skips the check while it is still null.
     */
    private MainPresenter mainPersenter;
    // The update prompt on screen, so that a repeated check does not stack a second one on it.
    private android.support.v7.app.AlertDialog updateDailog;

    /**
     * The ImagePicker singleton, cleared in initView; onActivityResult reads its taken-image file.
     */
    private ImagePicker imagePicker;

    @Override
    protected void initData() {
    }

    /**
     * Puts the edit, me and square indicators back to their unselected icons and colour before
     * setTab marks the chosen one.
     */
    private void setAllImage() {
        tvBottomEdit.setTextColor(getResources().getColor(R.color.text_color));
        imMe.setImageDrawable(getResources().getDrawable(R.drawable.icon_mb_me_uc));
        tvIm.setTextColor(getResources().getColor(R.color.text_color));
        ivCommunity.setImageDrawable(getResources().getDrawable(R.drawable.icon_mb_square_uc));
        tvBottomCommunity.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Tab 0 shows TemplateFragment, 1 MyFragment, 2 ImageEditFragment and 3 SquareFragment. Any
     * other value only resets the indicators and commits an empty transaction. ftran must not have been committed yet, because
     * a transaction can be committed only once.
     */
    private void setTab(int tab) {
        setAllImage();
        switch (tab) {
            case 0:
                imTemplate.setImageDrawable(getResources().getDrawable(R.drawable.home_template_selected));
                tvTemplate.setTextColor(getResources().getColor(R.color.text_selected_color));
                // replace removes whatever fragment the container holds and adds a new instance,
                // so a revisited tab starts over.
                ftran.replace(R.id.contentFragment, new TemplateFragment());
                break;
            case 2:
                tvBottomEdit.setTextColor(getResources().getColor(R.color.text_selected_color));
                ftran.replace(R.id.contentFragment, new ImageEditFragment());
                break;
            case 1:
                imMe.setImageDrawable(getResources().getDrawable(R.drawable.icon_mb_me_c));
                tvIm.setTextColor(getResources().getColor(R.color.text_selected_color));
                ftran.replace(R.id.contentFragment, new MyFragment());
                break;
            case 3:
                ivCommunity.setImageDrawable(getResources().getDrawable(R.drawable.icon_mb_square_c));
                tvBottomCommunity.setTextColor(getResources().getColor(R.color.text_selected_color));
                ftran.replace(R.id.contentFragment, new SquareFragment());
                break;
        }
        ftran.commit();
    }

    /**
     * Broadcasts the switch first, then opens a new transaction on the support manager so that
     * setTab can commit it. Reselecting the current tab still broadcasts and rebuilds its
     * fragment.
     */
    private void setselect(int tab) {
        Intent intent = new Intent();
        intent.setAction("切换tab");
        intent.putExtra("select_tab", true);
        sendBroadcast(intent);
        fManager = getSupportFragmentManager();
        ftran = fManager.beginTransaction();
        setTab(tab);
    }

    /**
     * Opens on tab 3 while the template indicator is also drawn as selected.
     */
    private void showFragment() {
        imTemplate.setImageDrawable(getResources().getDrawable(R.drawable.home_template_selected));
        tvTemplate.setTextColor(getResources().getColor(R.color.text_selected_color));
        setselect(3);
        llMe.setOnClickListener(this);
        llTemplate.setOnClickListener(this);
        llImageEdit.setOnClickListener(this);
        llImageCommunity.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The add button is looked up directly because it has no bound field.
        findViewById(R.id.main_ll_bottom_add).setOnClickListener(this);
        showFragment();
        mainPersenter = new MainPresenter(this);
        String token = WeChatUtils.getToken(this);
        // The analytics channel name is what the update request receives as its device id.
        String device_id = AnalyticsConfig.getChannel(this);
        if (StringUtils.check(token, true)) {
            mainPersenter.requestUpdate(token, device_id);
        }
        imagePicker = ImagePicker.getInstance();
        imagePicker.clear();
    }

    /**
     * The tab buttons map to tabs as template 0, me 1, edit 2 and square 3, and the add button
     * opens RedChooseDialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_template:
                setselect(0);
                break;
            case R.id.ll_image_edit:
                setselect(2);
                break;
            case R.id.ll_image_community:
                setselect(3);
                break;
            case R.id.ll_me:
                setselect(1);
                break;
            case R.id.main_ll_bottom_add:
                // Without a login, only LoginActivity starts and the chooser is not shown.
                if (!MyApplication.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                // Both choices open HideRedActivity with the chosen mode as red_type and toHide
                // set to 1, then close the dialog. The packet choice also passes hasLeaveMessage
                // as needLocation.
                RedChooseDialog chooseDialog = new RedChooseDialog(this) {
                    @Override
                    protected void onModeSelected(int mode) {
                        super.onModeSelected(mode);
                        Intent intent = new Intent(MainActivity.this, HideRedActivity.class);
                        intent.putExtra("red_type", mode);
                        intent.putExtra("toHide", 1);
                        MainActivity.this.startActivity(intent);
                        dismiss();
                    }

                    @Override
                    protected void onPacketSelected(int mode, boolean hasLeaveMessage) {
                        super.onPacketSelected(mode, hasLeaveMessage);
                        Intent intent = new Intent(MainActivity.this, HideRedActivity.class);
                        intent.putExtra("red_type", mode);
                        intent.putExtra("needLocation", hasLeaveMessage);
                        intent.putExtra("toHide", 1);
                        MainActivity.this.startActivity(intent);
                        dismiss();
                    }
                };
                chooseDialog.show();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always land in the toast branch.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 is 1500
        // ms later, which is at most 2000, so the app exits; a press at 13000 instead would show
        // the toast again.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                } else {
                    // Sends the task to the back and clears the SubscriptionManager instance, then
                    // ends the whole process with System.exit.
                    moveTaskToBack(false);
                    SubscriptionManager.create().clear();
                    System.exit(0);
                }
                // Consuming the key keeps the default back handling from finishing the activity on
                // the first press.
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        // onResume also follows onCreate, so at launch the update request goes out twice: once
        // from initView and once here.
        super.onResume();
        showLog("Activity-OnResume");
        if (mainPersenter != null) {
            String token = WeChatUtils.getToken(MainActivity.this);
            String deviceId = AnalyticsConfig.getChannel(MainActivity.this);
            if (StringUtils.check(token, true)) {
                mainPersenter.requestUpdate(token, deviceId);
            }
        }
    }

    /**
     * The image-edit tab takes photos through this activity; the shot goes back to the tab as the
     * "发送图片" broadcast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera capture with a file recorded by the picker is forwarded, and
        // other results are ignored.
        if (requestCode == ImagePicker.REQUEST_CODE_TAKE && resultCode == RESULT_OK && imagePicker.getTakeImageFile() != null) {
            Intent intent = new Intent("发送图片");
            intent.putExtra("Album_path", imagePicker.getTakeImageFile().getAbsolutePath());
            sendBroadcast(intent);
        }
    }

    /**
     * Acts only on errcode 0, and only when no update dialog is showing. The message depends on
     * whether the URL equals one of two fixed store URLs.
     */
    @Override
    public void shouldUpDate(final UpdataBean updata) {
        /**
         * 更新
         */
        if (updata.getErrcode() == 0 && (updateDailog == null || !updateDailog.isShowing())) {


            updateDailog = new android.support.v7.app.AlertDialog.Builder(this).create();
            updateDailog.setTitle("提示");
            // Touches outside do not dismiss it, and the key listener below swallows back, so only
            // the button closes it.
            updateDailog.setCanceledOnTouchOutside(false);
            if (updata.getData().getUrl().equals("http://app.mi.com/details?id=com.soltenix.fentu")||updata.getData().getUrl().equals("http://a.vmall.com/app/C100048671")) {
                updateDailog.setMessage("该版本已过时，请卸载后重新在应用市场下载。谢谢您的支持");
            } else {
                updateDailog.setMessage("有新的版本升级，目前只支持强制更新，给您带来麻烦，非常抱歉。");
            }
            // The button clears the "loginData" preferences before opening the URL with
            // ACTION_VIEW. Like any AlertDialog button it also dismisses the dialog, so a later
            // onResume check can show it again.
            updateDailog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    //更新版本
                    SpHelper helper = new SpHelper(MainActivity.this, "loginData");
                    helper.clear();

                    Uri uri = Uri.parse(updata.getData().getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            updateDailog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Returning true consumes any back event whose repeat count is 0, which keeps
                    // back from dismissing the dialog.
                    return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0);
                }
            });
            updateDailog.show();
        }
    }
}
