/*
 * Drives the screen where a logged-in user sets up and creates a red packet. The type kept in
 * red_type is fixed-per-person, random, or password-protected, and the random type can be tied to
 * a location. The screen keeps a displayed total in step with the amount and count fields, and
 * uploads ad images, QR codes and share icons to a file endpoint with signed headers. The hide
 * button validates input and asks UserBalancePresenter for the balance; getBalanceData then
 * redirects to recharge or builds the createRedPacket request. isCreateRedPacket either returns a
 * share URL to the caller or opens a share popup, which leads to isUpdataRedDetail for the WeChat
 * send or to a QR image saved on a worker thread. Picker, scanner, ad editor and location results
 * all meet in onActivityResult, keyed by request and result code, and progressDialog is shared by
 * every upload and the balance-and-create chain.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.InputDialog;
import com.soltenix.fentu.UI.RedPacketSharePopup;
import com.soltenix.fentu.UI.StatusBarUtil;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.BitmapUtils;
import com.soltenix.fentu.util.GlideImageLoader;
import com.soltenix.fentu.util.KeyboardUtils;
import com.soltenix.fentu.util.Md5Utils;
import com.soltenix.fentu.util.NonceUtil;
import com.soltenix.fentu.util.QrCodeUtils;
import com.soltenix.fentu.util.WeChatUtils;
import com.soltenix.fentu.wechat.WeChatApi;
import com.soltenix.fentu.callback.BalanceCallback;
import com.soltenix.fentu.presenter.UserBalancePresenter;
import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.bean.CreateRedResult;
import com.soltenix.fentu.bean.HideShareBean;
import com.soltenix.fentu.bean.ImageBean;
import com.soltenix.fentu.bean.UpDataRedShareBean;
import com.soltenix.fentu.bean.createRedPacket;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.schaffer.zxinglibrary.decode.CaptureActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 隐藏红包的界面，分为3类，分别是普通红包、随机红包和口令红包
 */

public class HideRedActivity extends BaseActivity implements BalanceCallback {
    /**
     * Request code for picking the ad image; that result opens AdvertActivity under
     * GET_SURE_ADVERT_IMG, whose result code 6 carries the edited image path.
     */
    private static final int ADVERT_IMG = 1;
    private static final int GET_SURE_ADVERT_IMG = 2;
    private static final int RECHARGE_REQUEST = 3;
    /**
     * Static recharge state shared across instances: 0 when the hide button or an icon change
     * starts, 1 once getBalanceData sends the user to RechargeActivity, and -1 again in finish.
     * onResume acts only on 1.
     */
    private static int isToRecharge = -1;
    /**
     * Server key of the uploaded ad image, set by a successful upload in onActivityResult and sent
     * as the packet's ad image URL; it stays empty until then.
     */
    private String getAdUrl = "";
    private static String Adver_url = "";
    /**
     * Created in initView with this activity as its BalanceCallback, so balance, creation and
     * share results come back through getBalanceData, isCreateRedPacket and isUpdataRedDetail.
     */
    private UserBalancePresenter userBalancePresenter;

    /**
     * HIDE_TYPE is static and keeps its value across instances; initView reassigns it. SWITCH_TYPE
     * changes only through the switch listener, so it belongs to each screen.
     */
    private int SWITCH_TYPE = 1;
    private static int HIDE_TYPE = 0;

    @BindView(R.id.hide_red_toolbar)
    Toolbar hideredToolbar;
    @BindView(R.id.et_single_red)
    EditText etSingleRed;
    @BindView(R.id.et_red_num)
    EditText etRedNum;
    @BindView(R.id.tv_red_num)
    TextView tvRedNum;
    @BindView(R.id.et_advert)
    EditText etAdvert;
    @BindView(R.id.iv_advert)
    ImageView ivAdvert;
    @BindView(R.id.tv_advert)
    TextView tvAdvert;
    @BindView(R.id.ll_add_advert)
    LinearLayout llAddAdvert;
    @BindView(R.id.ll_btn_hide)
    LinearLayout llBtnHide;
    @BindView(R.id.switch_red)
    Switch switchRed;
    @BindView(R.id.ll_down)
    LinearLayout llDown;
    @BindView(R.id.tv_topRed)
    TextView tvTopRed;
    @BindView(R.id.tv_topMoney)
    TextView tvTopMoney;
    @BindView(R.id.ll_location_redpacket)
    LinearLayout llLocationRedpacket;
    @BindView(R.id.tv_contactCutomer)
    TextView tvContactCutomer;
    @BindView(R.id.et_red_edit)
    EditText etRedEdit;

    /**
     * Packet type matching NORMAL_TYPE, RANDROM_TYPE or PWD_TYPE. It starts at the random value 2,
     * and the init methods reassign it. It decides how the total is computed and which checks and
     * request fields apply.
     */
    private int red_type = 2;
    /**
     * Popup shown after a successful creation when HIDE_TYPE is not 0. It is null before that, and
     * both the icon upload and the share broadcast check for null before using it.
     */
    private RedPacketSharePopup AllSharePop;
    /**
     * Share settings copied from the popup's selection plus the created packet's id and URL.
     * isUpdataRedDetail reads this object, not its own argument, after the server replies.
     */
    private HideShareBean allHideShareBean = new HideShareBean();
    /**
     * Share target chosen in the popup: 0 sends to a WeChat chat, 1 to the timeline, and 2 saves a
     * QR image instead of calling the server.
     */
    private int SHARE_TYPE = 0;
    private ProgressDialog progressDialog;
    /**
     * True only for the location variant; while it is set, the hide button refuses to go on as
     * long as latitude, longitude and distance are all still 0.
     */
    private boolean needLocation;
    private String gps_name;
    /**
     * Filled from the location screen's result. When all three of latitude, longitude and distance
     * are nonzero, the request switches to GPS mode.
     */
    private double current_lat;
    private double current_lon;
    private int choose_distance;
    /**
     * Thumbnail decoded from the location capture; recycled in onDestroy.
     */
    private Bitmap bitmap;
    private EditText mEdtPassword;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(HideRedActivity.this, getResources().getColor(R.color.red_pocket_red_color));
        setContentView(R.layout.activity_hide_red);
        // Binding runs after setContentView because ButterKnife looks up each @BindView id in the
        // inflated layout.
        ButterKnife.bind(this);

        // Main-thread handler for decodeQRCode's result. Message 0 stores the decoded text in
        // qrCode and starts uploading the picked image, whose success then replaces qrCode with
        // the server key.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        qrCode = (String) msg.obj;
                        uploadQrcode(images);
                        break;
                }
            }
        };

        // Views outside the ButterKnife bindings are looked up by hand here; initView and initData
        // use them, so this lookup must come before those calls.
        mIvCapture = (ImageView) findViewById(R.id.imageView2);
        mIvQrCode = (ImageView) findViewById(R.id.iv_qrCode);

        mGroupAds = (LinearLayout) findViewById(R.id.linear_group_ads);
        mEdtPassword = (EditText) findViewById(R.id.hide_red_pwd_edt_password);

        mLLAddQrcode = findViewById(R.id.hide_red_pwd_ll_add_qrcode);
        mLLMobile = findViewById(R.id.hide_red_pwd_ll_mobile);
        mIvAddQrcode = (ImageView) findViewById(R.id.hide_red_pwd_iv_add_qrcode);
        mIvMobile = (ImageView) findViewById(R.id.hide_red_pwd_iv_mobile);

        // initView runs first: it reads HIDE_TYPE, creates the presenter and hides the ad group,
        // which initPasswordRed, called from initData, may show again.
        initView();
        initData();
    }

    /**
     * 对单个金额或者红包个数处理
     */
    private Float getMoney(Float money, int red_num) {
        Float totl_money = 0.00f;
        int i;
        // Returns money unchanged for up to 100 packets. Above that it adds ceil(red_num / 100)
        // whole units, computed in integer math as (red_num - 1) / 100 + 1. Example: 5.0 with 250
        // packets gives 249 / 100 + 1 = 3, so 8.0; 101 packets add 2, and 100 add nothing. The sum
        // is not rounded again.
        if (red_num > 100) {
            i = (red_num - 1) / 100;
            i++;
        } else {
            return money;
        }
        return money + i;
    }

    /**
     * 设置定位红包界面
     *
     * @param single
     * @param num
     */
    private void initLocationRed(String single, String num) {
        // The location variant uses the random type code 2 with needLocation set, so the hide
        // button's location check applies, and the amount entered is treated as the total.
        red_type = 2;
        needLocation = true;
        tvTopRed.setText("定位红包");
        tvTopMoney.setText("总金额");
        if (StringUtils.isValid(single, true) && StringUtils.isValid(num, true)) {
            Float single_money = Float.parseFloat(single);
            // Rounds to cents: 3.456 becomes 345.6, rounds to 346, and divides back to 3.46.
            single_money = Math.round(single_money * 100) / (float) 100;
            int red_num = Integer.parseInt(num);
            Float all_money = getMoney(single_money, red_num);
            tvRedNum.setText(String.valueOf(all_money));
        }

        // Only this variant shows the location row; sharing starts switched on.
        llLocationRedpacket.setVisibility(View.VISIBLE);
        switchRed.setChecked(true);
    }

    /**
     * 外部跳转过来的界面为普通红包的界面
     */
    private void initNormalRed(String single_money, String red_number) {
        red_type = 1;
        needLocation = false;
        llLocationRedpacket.setVisibility(View.GONE);
        switchRed.setChecked(true);
        tvTopRed.setText("普通红包");
        tvTopMoney.setText("单个金额");
        if (StringUtils.isValid(single_money, true) && StringUtils.isValid(red_number, true)) {
            Float single_m = Float.parseFloat(single_money);
            single_m = Math.round(single_m * 100) / (float) 100;
            int red_num = Integer.parseInt(red_number);
            // The normal type multiplies the per-packet amount by the count before getMoney. For
            // example, 0.5 with 3 packets gives 1.5, and 0.5 with 250 packets gives 125.0 + 3 =
            // 128.0.
            Float all_money = single_m * red_num;
            all_money = Math.round(all_money * 100) / (float) 100;
            all_money = getMoney(all_money, red_num);
            tvRedNum.setText(String.valueOf(all_money));
        }
    }

    private void initPasswordRed() {
        // Type 3 hides the ad-add and share-square rows and shows the password field, ad group and
        // bottom check row. Unchecking the switch fires the listener that initData attached
        // earlier, so SWITCH_TYPE becomes 2, and disabling the switch keeps it there.
        red_type = 3;
        needLocation = false;
        tvTopRed.setText("口令红包");
        tvTopMoney.setText("总金额");
        findViewById(R.id.hide_red_ll_ads_add).setVisibility(View.GONE);
        findViewById(R.id.hide_red_ll_share_square).setVisibility(View.GONE);
        llLocationRedpacket.setVisibility(View.GONE);
        switchRed.setChecked(false);
        switchRed.setEnabled(false);
        mGroupAds.setVisibility(View.VISIBLE);
        mEdtPassword.setVisibility(View.VISIBLE);
        findViewById(R.id.hide_red_pwd_ll_bottom_check).setVisibility(View.VISIBLE);
    }

    /**
     * 设置外部跳转过来的为随机红包界面
     */
    private void initRadomRed(String single_money, String red_num) {
        // Same arithmetic as the location variant, but with needLocation cleared and the location
        // row hidden, so no position is required.
        needLocation = false;
        switchRed.setChecked(true);
        llLocationRedpacket.setVisibility(View.GONE);
        red_type = 2;
        tvTopRed.setText("随机红包");
        tvTopMoney.setText("总金额");

        if (StringUtils.isValid(single_money, true) && StringUtils.isValid(red_num, true)) {
            Float single_m = Float.parseFloat(single_money);
            single_m = Math.round(single_m * 100) / (float) 100;
            int red_n = Integer.parseInt(red_num);
            Float all_money = getMoney(single_m, red_n);
            tvRedNum.setText(String.valueOf(all_money));
        }
    }

    @Override
    protected void initView() {
        // Stored in a static field that later instances also see. 0, which is also the default
        // when the extra is missing, makes a successful creation return the share URL to the
        // caller instead of opening the share popup.
        HIDE_TYPE = getIntent().getIntExtra("toHide", 0);
        // Registers with WeChat here so WeChatApi.getApi is ready when isUpdataRedDetail sends a
        // share request.
        WeChatApi.register(HideRedActivity.this);

        hideredToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Applies StringUtils' decimal filter to the amount field before initData attaches its
        // text watchers.
        StringUtils.setDecimalInputFilter(etSingleRed);
        userBalancePresenter = new UserBalancePresenter(this);
        //先设置隐藏
        mGroupAds.setVisibility(View.GONE);
        // The switch listener is attached later in initData, so this call leaves SWITCH_TYPE at
        // its initial 1.
        switchRed.setChecked(true);
        llLocationRedpacket.setVisibility(View.GONE);
        // Adds the help item that the menu listener in initData handles.
        hideredToolbar.inflateMenu(R.menu.toolbar_help_white);
    }

    /**
     * Hint map passed to the QR decoder; this class adds no entries, so decoding runs without
     * format hints.
     */
    public final Map<DecodeHintType, Object> HINTS = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    private Handler handler;

    private LinearLayout mGroupAds;
    private View mLLAddQrcode;
    private ImageView mIvQrCode;
    private View mLLMobile;
    private ImageView mIvAddQrcode;
    private ImageView mIvMobile;
    /**
     * Set from the mobile dialog only when the entry has 11 characters, then sent with the packet;
     * null otherwise.
     */
    String mobile;
    /**
     * Holds the QR text decoded from a picked image until uploadQrcode succeeds and replaces it
     * with the server key, or a scan result under request 13; sent with the packet as it stands.
     */
    String qrCode;

    public void decodeQRCode(final Bitmap bitmap) {
        // Decoding runs off the main thread. The pixels are copied into an ARGB int array, wrapped
        // in an RGBLuminanceSource and binarized with HybridBinarizer before MultiFormatReader
        // reads them. Any decoding exception is swallowed and yields null.
        AsyncTask<Void, Void, String> decodeTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String text = null;
                try {
                    //转换为BinaryBitmap
                    int w = bitmap.getWidth(), h = bitmap.getHeight();
                    int[] pixels = new int[w * h];
                    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

                    com.google.zxing.RGBLuminanceSource len = new com.google.zxing.RGBLuminanceSource(w, h, pixels);
                    MultiFormatReader reader = new MultiFormatReader();
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(len));
                    //解析二维码并获取解析结果
                    text = reader.decode(binaryBitmap, HINTS).getText();
                } catch (Exception e) {
                }
                return text;
            }

            @Override
            protected void onPostExecute(String decodeResult) {
                // Null means no code was found or decoding threw; the user gets a toast and qrCode
                // keeps its previous value. A result goes through the handler, which stores it and
                // starts the upload.
                if (decodeResult == null) {
                    showToast("检测不到二维码哦");
                } else {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = decodeResult;
                    handler.sendMessage(message);
                }
            }
        };
        decodeTask.execute();
    }

    /**
     * Picked images for the QR upload; assigned only after the first item's file is confirmed to
     * exist, and uploadQrcode reads the first entry.
     */
    private ArrayList<ImageItem> images;

    private void uploadQrcode(final ArrayList<ImageItem> images) {
        progressDialog = DialogUtils.showProgressDialog(HideRedActivity.this, true, "正在上传二维码...");

        // t is whole seconds and s a fresh nonce per request; both go out as headers beside the
        // signature, and t also prefixes the uploaded file name.
        long t = System.currentTimeMillis() / 1000;
        String s = NonceUtil.generateNonce();
        String url = "https://api.hongbao.example/File";
        // 签名：时间戳 + 密钥 + 随机串，转大写后取MD5
        String sign = t + PayConstants.keyPrefix + s;
        String md5Sign = Md5Utils.md5(sign.toUpperCase());
        com.zhy.http.okhttp.OkHttpUtils.post()
                .addFile("file", t + "qrimg.png", new File(images.get(0).path))
                .url(url)
                .addHeader("sign", md5Sign)
                .addHeader("t", String.valueOf(t))
                .addHeader("s", s)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onResponse(String qrCodeResponse, int id) {
                        Gson gson = new Gson();
                        // The reply is parsed as ImageBean. errcode 0 means the upload succeeded,
                        // and data.key, the stored file's key, replaces the decoded text in
                        // qrCode.
                        ImageBean imageBean = gson.fromJson(qrCodeResponse, ImageBean.class);
                        if (imageBean.getErrcode() == 0) {
                            Toast.makeText(HideRedActivity.this, "二维码上传成功!", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                DialogUtils.dismissProgressDialog(progressDialog);
                            }
                            qrCode = imageBean.getData().getKey();
                            mIvAddQrcode.setImageResource(R.drawable.icon_pwd_scan_checked);
                        } else {
                            // A nonzero errcode is reported like a network error, and qrCode keeps
                            // the decoded text set before the upload.
                            Toast.makeText(HideRedActivity.this, "哎呀，因网络问题，二维码上传失败,请重试", Toast.LENGTH_SHORT).show();
                            DialogUtils.dismissProgressDialog(progressDialog);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(HideRedActivity.this, "哎呀，因网络问题，二维码上传失败,请重试", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissProgressDialog(progressDialog);
                    }
                });
    }

    @Override
    protected void initData() {
        mLLMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog inputDialog = new InputDialog(HideRedActivity.this) {
                    @Override
                    protected void onCancelClicked() {
                        super.onCancelClicked();
                        KeyboardUtils.hideKeyboard(HideRedActivity.this);
                    }

                    @Override
                    protected void onSubmit(String s) {
                        // Only an 11-character entry is stored and passed to the dialog's
                        // super.onSubmit; any other length shows a toast and leaves mobile
                        // unchanged. The key listener below limits input to digits.
                        if (s.length() == 11) {
                            mobile = s;
                            mIvMobile.setImageResource(R.drawable.icon_pwd_mobile_checked);
                            super.onSubmit(s);
                            KeyboardUtils.hideKeyboard(HideRedActivity.this);
                        } else {
                            Toast.makeText(HideRedActivity.this, "您输入的手机号位数有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                inputDialog.configureInput(3, true, "输入您的手机号", Gravity.CENTER);
                inputDialog.getInputEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                inputDialog.show();
                KeyboardUtils.showKeyboard(HideRedActivity.this);
            }
        });

        mLLAddQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permissions[0] granted, the click only requests the permission and does
                // not open the picker.
                if (getPackageManager().checkPermission(
                        permissions[0], getPackageName())
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(permissions[0]);
                } else {
                    // Crop mode gives an 800×800 focus box and 1000×1000 output. Request 11 is
                    // shared with the location screen, and onActivityResult tells the two apart by
                    // result code.
                    setImagePickerCrop(true);
                    Intent intent = new Intent(HideRedActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 11);
                }
            }
        });
        mIvQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPackageManager().checkPermission(
                        permissions[1], getPackageName())
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(permissions[1]);
                } else {
                    // The scanner's text comes back under request 12 and is written into the ad
                    // link field.
                    Intent intent = new Intent(HideRedActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 12);
                }
            }
        });

        hideredToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns false after opening the help screen for the help item, and true for any
                // other item.
                boolean bool = true;
                if (item.getItemId() == R.id.top_help) {
                    skipActivityforClass(HideRedActivity.this, RedHelpActivity.class, null);
                    bool = false;
                }
                return bool;
            }
        });

        etSingleRed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the displayed total when amount and count are both valid; otherwise
                // it shows "0.00", which the hide button treats as missing input. An amount ending
                // in a decimal point, as in "5.", leaves the previous total in place until another
                // digit is typed.
                if (StringUtils.isValid(s.toString(), true) && StringUtils.isValid(etRedNum.getText().toString(), true)) {
                    if (s.toString().endsWith(".")) {
                        return;
                    }
                    Float single_money = Float.parseFloat(s.toString());
                    int red_num = Integer.parseInt(etRedNum.getText().toString());
                    Float all_money;
                    // For the normal type the amount is per packet, so the total is amount × count
                    // rounded to cents; for the other types the amount already is the total. With
                    // 150 packets, normal 0.2 gives 30.0 + 2 = 32.0, and random 10 gives 10.0 + 2
                    // = 12.0.
                    if (red_type == NORMAL_TYPE) {
                        all_money = single_money * red_num;
                        all_money = Math.round(all_money * 100) / (float) 100;
                    } else {
                        all_money = Math.round(single_money * 100) / (float) 100;
                    }
                    all_money = getMoney(all_money, red_num);
                    tvRedNum.setText(String.valueOf(all_money));
                } else {
                    tvRedNum.setText("0.00");
                }
            }
        });
        etRedNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same computation, driven by the count field. Unlike the amount watcher, it
                // rounds the amount before use and has no check for a trailing decimal point.
                if (StringUtils.isValid(etSingleRed.getText().toString(), true) && StringUtils.isValid(s, true)) {
                    if (etSingleRed.getText().toString().trim().length() == 0) {
                        return;
                    }
                    Float single_money = Float.parseFloat(etSingleRed.getText().toString());
                    single_money = Math.round(single_money * 100) / (float) 100;
                    int red_num = Integer.parseInt(s.toString());
                    Float all_money;
                    if (red_type == NORMAL_TYPE) {
                        all_money = single_money * red_num;
                        all_money = Math.round(all_money * 100) / (float) 100;
                    } else {
                        all_money = Math.round(single_money * 100) / (float) 100;
                    }
                    all_money = getMoney(all_money, red_num);
                    tvRedNum.setText(String.valueOf(all_money));
                } else {
                    tvRedNum.setText("0.00");
                }
            }
        });

        llAddAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad image is picked without cropping; the result goes to AdvertActivity for
                // editing before any upload.
                setImagePickerCrop(false);
                Intent intent = new Intent(HideRedActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, ADVERT_IMG);
            }
        });

        llBtnHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset here so onResume ignores the recharge state until getBalanceData sets it
                // for this attempt.
                isToRecharge = 0;
                // 1、红包个数和金额不能为0
                // 2、输入的金额不能大于用户资产的金额
                // 3、随机红包和普通红包的金额和个数不能为0
                if (tvRedNum.getText().toString().equals("0.00")) {
                    Toast.makeText(HideRedActivity.this, "请输入红包个数和金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                String single_red = etSingleRed.getText().toString();
                String red_num = etRedNum.getText().toString();

                // Password packets need a non-blank password, checked before the amount and count
                // fields.
                if (red_type == PWD_TYPE && mEdtPassword.getText().toString().trim().length() < 1) {
                    Toast.makeText(HideRedActivity.this, "请先输入口令", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 1、红包个数和金额不能为空
                if (!StringUtils.isValid(single_red, true)) {
                    Toast.makeText(HideRedActivity.this, "请输入红包金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!StringUtils.isValid(red_num, true)) {
                    Toast.makeText(HideRedActivity.this, "请输入红包数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The count is compared as a number, so "00" is rejected too. The amount is an exact
                // text comparison: "0" is rejected, while "00" or "0.0" pass on to the minimum checks
                // below.
                if (Integer.parseInt(red_num) == 0) {
                    Toast.makeText(HideRedActivity.this, "个数不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (single_red.equals("0")) {
                    Toast.makeText(HideRedActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (red_type == NORMAL_TYPE) { // 普通红包 单个金额不能小于0.1
                    // Normal packets need at least 0.10 per packet, so 0.05 is rejected whatever
                    // the count.
                    Float single_m = Float.valueOf(Float.parseFloat(single_red));
                    if (single_m < 0.10f) {
                        Toast.makeText(HideRedActivity.this, "单个金额不能少于0.1", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // Other types spread the amount over the count and need an average of at least
                    // 0.1. For example, 1.0 over 20 packets averages 0.05 and is rejected, while
                    // 3.0 over 20 averages 0.15 and passes.
                    Float m = Float.valueOf(Float.parseFloat(single_red));
                    int num = Integer.parseInt(red_num);
                    float average = m / (float) num;
                    if (average < 0.1) {
                        Toast.makeText(HideRedActivity.this, "总金额过低，建议增加金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                // All three location values at 0 means the location screen has not returned a
                // position yet.
                if (needLocation && current_lat == 0 && current_lon == 0 && choose_distance == 0) {
                    Toast.makeText(HideRedActivity.this, "定位红包需要您的位置信息哦", Toast.LENGTH_SHORT).show();
                    return;
                }

                //口令红包必须输入广告栏链接
                String s = etAdvert.getText().toString().trim();
                if (red_type == PWD_TYPE) {
                    if (s.length() == 0) {
                        showToast("口令红包的广告链接不能为空哦");
                        return;
                    }
                }

                if (MyApplication.isLogin()) {
                    // The dialog stays up through the balance lookup and the creation.
                    // isCreateRedPacket dismisses it, getBalanceData when the lookup fails, or
                    // onResume after a recharge redirect.
                    progressDialog = DialogUtils.showProgressDialog(HideRedActivity.this, true, "请稍等....");
                    String token = MyApplication.getUserInfo().getData().getToken();
                    // This only starts the lookup; creation continues in getBalanceData once the
                    // presenter calls back.
                    userBalancePresenter.loadUserBalance(token);
                } else {
                    Toast.makeText(HideRedActivity.this, "尚未登录，登录后才能藏红包", Toast.LENGTH_SHORT).show();
                    skipActivityforClass(HideRedActivity.this, LoginActivity.class, null);

                    DialogUtils.dismissProgressDialog(progressDialog);
                }
            }
        });

        // 切换按钮的监听
        switchRed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked gives 1 and unchecked gives 2. It is sent as isShare.
                    SWITCH_TYPE = 1;
                } else {
                    SWITCH_TYPE = 2;
                }
            }
        });

        // Paired with unregisterReceiver in onDestroy; the receiver closes the share popup when a
        // successful share broadcast arrives.
        registerBoradcastReceiver();

        tvContactCutomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000-00000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Packet type from the caller, -1 when absent; values of 0 or below keep the default
        // layout and red_type 2. Each init method gets empty strings, so it computes a total only
        // if StringUtils.isValid accepts them; the watchers update the total as the user types.
        int type = getIntent().getIntExtra("red_type", -1);
        if (type > 0) {
            ((TextView) findViewById(R.id.hide_red_tv_tip1)).setText(type == 1 ? "每人领到的金额固定。" : "每人领到的金额随机。");
            switch (type) {
                case 1:
                    initNormalRed("", "");
                    break;
                case 2:
                    // The random type uses the location layout when the caller sets needLocation.
                    if (getIntent().getBooleanExtra("needLocation", false)) {
                        initLocationRed("", "");
                    } else {
                        initRadomRed("", "");
                    }
                    break;
                case 3:
                    initPasswordRed();
                    break;
                default:
                    break;
            }
        }
    }

    private void setImagePickerCrop(boolean isCrop) {
        // ImagePicker is a shared singleton, so each launch reconfigures it: one image, no camera
        // and Glide loading. Cropping, rectangle saving, single mode and the crop geometry are set
        // only when isCrop is true.
        com.lzy.imagepicker.ImagePicker imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(isCrop);
        imagePicker.setSaveRectangle(isCrop);
        if (isCrop) {
            imagePicker.setMultiMode(false);
            imagePicker.setStyle(CropImageView.Style.RECTANGLE);   //裁剪矩形
            imagePicker.setFocusWidth(800);
            imagePicker.setFocusHeight(800);
            imagePicker.setOutPutX(1000);
            imagePicker.setOutPutY(1000);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the result code expected back from ImageGridActivity with "extra_result_items".
        // It covers both the ad image (ADVERT_IMG) and the share icon (CHANGE_ICON).
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only the first picked image is passed to AdvertActivity; its edited file comes back
            // with result code 6.
            if (data != null && requestCode == ADVERT_IMG) { //上传广告栏的图片，跳转到广告的编辑界面
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images.size() > 0) {
                    Intent intent = new Intent(HideRedActivity.this, AdvertActivity.class);
                    intent.putExtra("imagePath", (Serializable) images.get(0));
                    startActivityForResult(intent, GET_SURE_ADVERT_IMG);
                }
            }

            if (data != null && requestCode == CHANGE_ICON) { //更换分享图标
                progressDialog = DialogUtils.showProgressDialog(HideRedActivity.this, true, "正在加载图片..");
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The upload needs at least one picked image and an open share popup; on success
                // the popup reloads its icon from the returned key.
                if (images.size() > 0 && AllSharePop != null) {
                    // Signed the same way as uploadQrcode, but with a fixed file name.
                    long t = System.currentTimeMillis() / 1000;
                    String s = NonceUtil.generateNonce();
                    String url = "https://api.hongbao.example/File";
                    String sign = t + PayConstants.keyPrefix + s;
                    String md5Sign = Md5Utils.md5(sign.toUpperCase());
                    com.zhy.http.okhttp.OkHttpUtils.post()
                            .addFile("file", "Ad_Icon.png", new File(images.get(0).path))
                            .url(url)
                            .addHeader("sign", md5Sign)
                            .addHeader("t", String.valueOf(t))
                            .addHeader("s", s)
                            .build()
                            .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(HideRedActivity.this, "哎呀，因网络问题，图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                    DialogUtils.dismissProgressDialog(progressDialog);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Gson gson = new Gson();
                                    ImageBean imageBean = gson.fromJson(response, ImageBean.class);
                                    if (imageBean.getErrcode() == 0) {
                                        Toast.makeText(HideRedActivity.this, "图片替换成功", Toast.LENGTH_SHORT).show();
                                        AllSharePop.loadIconUrl(imageBean.getData().getKey());
                                        if (progressDialog != null) {
                                            DialogUtils.dismissProgressDialog(progressDialog);
                                        }
                                    } else {
                                        Toast.makeText(HideRedActivity.this, "哎呀，因网络问题，图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                        DialogUtils.dismissProgressDialog(progressDialog);
                                    }
                                }
                            });
                }
            }
        }

        // Result code 6 from AdvertActivity carries the edited image's local path in advert_image;
        // an invalid path returns from the method at once.
        if (resultCode == 6 && data != null && requestCode == GET_SURE_ADVERT_IMG) {
            String Advert_local = data.getStringExtra("advert_image");
            if (!StringUtils.isValid(Advert_local, true)) {
                return;
            }
            // The ad link field and ad group become visible before the upload starts, so they stay
            // shown even if it fails.
            etAdvert.setVisibility(View.VISIBLE);
            mGroupAds.setVisibility(View.VISIBLE);
            progressDialog = DialogUtils.showProgressDialog(HideRedActivity.this, true, "正在添加广告信息....");
            long t = System.currentTimeMillis() / 1000;
            String s = NonceUtil.generateNonce();
            String url = "https://api.hongbao.example/File";
            String sign = t + PayConstants.keyPrefix + s;
            String md5Sign = Md5Utils.md5(sign.toUpperCase());

            com.zhy.http.okhttp.OkHttpUtils.post()
                    .addFile("file", "advert.png", new File(Advert_local))
                    .url(url)
                    .addHeader("t", String.valueOf(t))
                    .addHeader("s", s)
                    .addHeader("sign", md5Sign)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(HideRedActivity.this, "哎呀，因网络问题，图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                    DialogUtils.dismissProgressDialog(progressDialog);
                }

                @Override
                public void onResponse(String response, int id) {
                    Gson gson = new Gson();
                    Log.i("LogUtils", response);
                    ImageBean imageBean = gson.fromJson(response, ImageBean.class);
                    if (imageBean.getErrcode() == 0) {
                        // This screen sends the key as the ad image URL of the packet it creates.
                        getAdUrl = imageBean.getData().getKey();
                        DialogUtils.dismissProgressDialog(progressDialog);
                        Toast.makeText(HideRedActivity.this, "图片添加完成", Toast.LENGTH_SHORT).show();
                        tvAdvert.setText("添加完成");
                        ivAdvert.setImageDrawable(getResources().getDrawable(R.drawable.buttom_vague_complet));
                    } else {
                        Toast.makeText(HideRedActivity.this, "哎呀，因网络问题，图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissProgressDialog(progressDialog);
                    }
                }
            });

        }

        //接收定位信息，生成缩略图
        if (resultCode == 11 && requestCode == 11) {
            current_lat = data.getDoubleExtra("current_lat", 0);
            current_lon = data.getDoubleExtra("current_lon", 0);
            choose_distance = data.getIntExtra("choose_distance", 0);
            String file_path = data.getStringExtra("capture_name");
            gps_name = data.getStringExtra("gps_name");

            // measuredHeight stays 0 until onWindowFocusChanged has run; in that case no thumbnail
            // is decoded and the capture file stays on disk, though the location values above are
            // kept. Otherwise the capture is decoded scaled to the view and then deleted.
            if (measuredHeight != 0) {
                bitmap = BitmapUtils.decodeSampledBitmap(file_path, measuredWidth,
                        measuredHeight);
                mIvCapture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Log.d("hide", "Bitmap ->" + (bitmap == null));
                mIvCapture.setImageBitmap(bitmap);

                // 删除临时拍照文件
                File file = new File(file_path);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        }

        //扫描赋值回调
        if (resultCode == RESULT_OK && requestCode == 12) {
            // The scanned text fills the ad link field, which the hide button requires for
            // password packets and which is sent as the ad detail URL.
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            etAdvert.setText(scanResult);
        }

        // 二维码扫描回调
        if (resultCode == RESULT_OK && requestCode == 13) {
            Bundle bundle = data.getExtras();
            // An empty or missing result keeps the previous qrCode and asks the user to scan
            // again.
            if (bundle.getString("result") != null && bundle.getString("result").length() > 0) {
                qrCode = bundle.getString("result");
                mIvAddQrcode.setImageResource(R.drawable.icon_pwd_scan_checked);
            } else {
                Toast.makeText(HideRedActivity.this, "返回结果有误,请重新扫描二维码", Toast.LENGTH_SHORT).show();
            }
        }

        // Request 11 is also the location screen's (result 11), so only the picker's result code
        // reads the picker's item list.
        if (data != null && requestCode == 11 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // The full-size image is decoded and scanned for a QR code; if the file is missing,
            // nothing happens and images keeps its old value.
            ArrayList<ImageItem> imageSelected = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageSelected.size() > 0) {
                File file = new File(imageSelected.get(0).path);
                if (file.exists()) {
                    images = imageSelected;
                    Bitmap compressImageBitmap = BitmapFactory.decodeFile(imageSelected.get(0).path);
                    decodeQRCode(compressImageBitmap);
                }
            }
        }
    }

    private String mPwdMobile;

    @Override
    public void getBalanceData(AccountBean bean) {
        // A null bean or a nonzero errcode ends the attempt: the dialog from the hide button is
        // dismissed and a network toast is shown.
        if (bean == null) {
            DialogUtils.dismissProgressDialog(progressDialog);
            Toast.makeText(HideRedActivity.this, "因网络问题，获取用户余额失败", Toast.LENGTH_SHORT).show();
        } else {
            if (bean.getErrcode() == 0) {
                // 1、红包金额不能超过余额
                Float show_money = Float.parseFloat(tvRedNum.getText().toString());
                Float account_money = Float.parseFloat(bean.getData().getAccount());
                account_money = Math.round(account_money * 100) / (float) 100;
                // When the balance is short, the difference rounded to cents goes to
                // RechargeActivity as showPay. For example, a 12.0 total against 10.456, rounded
                // to 10.46, gives 1.54. The dialog stays up until onResume sees isToRecharge equal
                // to 1.
                if (Float.compare(show_money, account_money) > 0) {
                    Toast.makeText(HideRedActivity.this, "报告主人，您的余额不足，请先充值", Toast.LENGTH_SHORT).show();
                    Bundle bundle = new Bundle();
                    show_money = Math.round((show_money - account_money) * 100) / (float) 100;
                    bundle.putFloat("showPay", show_money);
                    skipActivityforClass(HideRedActivity.this, RechargeActivity.class, bundle);
                    isToRecharge = 1;
                } else {
                    createRedPacket createRed = new createRedPacket();
                    int total_count = Integer.parseInt(etRedNum.getText().toString());
                    String single_money = etSingleRed.getText().toString();
                    Float total_money = 0.00f;
                    // The request total is recomputed from the fields without getMoney's
                    // increment: amount × count rounded to cents for normal packets, and the
                    // amount rounded to cents for other types. It is passed to setSingleMoney.
                    if (red_type == NORMAL_TYPE) {
                        //总金额 = 单个金额 * 红包个数
                        total_money = Float.valueOf(Float.parseFloat(single_money)) * total_count;
                        total_money = Math.round(total_money * 100) / (float) 100;
                    } else {
                        total_money = Float.valueOf(Float.parseFloat(single_money));
                        total_money = Math.round(total_money * 100) / (float) 100;
                    }

                    createRed.setType(red_type);
                    // Password packets send the password as intro; other types send the message
                    // field, or the default greeting when it is empty.
                    if (red_type == PWD_TYPE) { // 口令红包的口令
                        createRed.setIntro(mEdtPassword.getText().toString());
                    } else {
                        String strIntro = etRedEdit.getText().toString();
                        if (StringUtils.isValid(strIntro, true)) {
                            createRed.setIntro(strIntro);
                        } else {
                            createRed.setIntro("恭喜发财，大吉大利");
                        }
                    }

                    createRed.setAdImageUrl(getAdUrl);
                    createRed.setAdDetailUrl(etAdvert.getText().toString());
                    createRed.setSingleMoney(total_money);
                    createRed.setTotalCount(total_count);
                    createRed.setIsShare(SWITCH_TYPE);
                    // isUseGps starts at 1 and becomes 2 only when latitude, longitude and
                    // distance are all nonzero. X takes the longitude, Y the latitude, and M the
                    // distance times 1000, so 3 becomes 3000.
                    createRed.setIsUseGps(1);
                    createRed.setMobile(mobile);
                    createRed.setQrCode(qrCode);
                    if (current_lat != 0 && current_lon != 0 && choose_distance != 0) {
                        createRed.setIsUseGps(2);
                        createRed.setX(current_lon);
                        createRed.setY(current_lat);
                        createRed.setM(choose_distance * 1000);
                        createRed.setGps(gps_name);
                    }
                    // The outcome comes back through isCreateRedPacket, with this activity as the
                    // callback.
                    userBalancePresenter.createRedPacket(createRed, this);
                }
            } else {
                DialogUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(HideRedActivity.this, "因网络问题，获取用户余额失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Required by BalanceCallback; this screen does nothing with it.
     */
    @Override
    public void compareMoney(boolean isSuccess, float allMoney) {

    }

    //创建红包是否成功
    @Override
    public void isCreateRedPacket(boolean result, final CreateRedResult createRedResult) {
        if (result) {
            Toast.makeText(HideRedActivity.this, "红包创建成功", Toast.LENGTH_SHORT).show();
            // With HIDE_TYPE 0, the caller gets result code 8 and a shareUrl extra: the packet
            // URL, the literal "ABC", then the message text or the default greeting. The screen
            // then finishes.
            if (HIDE_TYPE == 0) {
                Intent intent = new Intent();
                String redEdit = etRedEdit.getText().toString();
                StringBuffer buffer = new StringBuffer();
                if (StringUtils.isValid(redEdit, true)) {
                    buffer.append(createRedResult.getData().getRedpacketUrl()).append("ABC").append(redEdit);
                } else {
                    buffer.append(createRedResult.getData().getRedpacketUrl()).append("ABC").append("恭喜发财，大吉大利");
                }
                intent.putExtra("shareUrl", buffer.toString());
                setResult(8, intent);
                finish();
            } else {
                // Otherwise a share popup opens that finishes this activity when it closes; the
                // creation dialog is dismissed right after the listeners are set.
                RedPacketSharePopup sharePopup = new RedPacketSharePopup(HideRedActivity.this);
                sharePopup.setFinishOnClose(true);
                sharePopup.showAtLocation(hideredToolbar, Gravity.CENTER, 0, 0);
                // Kept for reloading the share icon (CHANGE_ICON) and for dismissal by the share
                // broadcast.
                AllSharePop = sharePopup;
                sharePopup.setIconListener(new RedPacketSharePopup.IconChangeListener() {
                    @Override
                    public void onChangeIcon() {
                        // Sets isToRecharge to 0 and opens the picker without cropping; the chosen
                        // image comes back under CHANGE_ICON.
                        isToRecharge = 0;
                        setImagePickerCrop(false);
                        Intent intent = new Intent(HideRedActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, CHANGE_ICON);
                    }
                });
                sharePopup.setShareListener(new RedPacketSharePopup.ShareListener() {
                    @Override
                    public void onShareSelected(int shareType, HideShareBean mAllShareBean) {
                        // Choices other than 2 copy the popup's title, content and icon settings,
                        // plus the packet's id and URL, into allHideShareBean and ask the server
                        // to record them; the WeChat send follows in isUpdataRedDetail. Choice 2
                        // instead renders the packet URL as an 800×800 QR bitmap on a white
                        // background and saves it on a worker thread.
                        SHARE_TYPE = shareType;
                        if (shareType != 2) {
                            allHideShareBean.setIsUserIcon(mAllShareBean.getIsUserIcon());
                            allHideShareBean.setSharetitle(mAllShareBean.getSharetitle());
                            allHideShareBean.setShareConent(mAllShareBean.getShareConent());
                            allHideShareBean.setIcon(mAllShareBean.getIcon());
                            allHideShareBean.setIcon_urll(mAllShareBean.getIcon_urll());
                            allHideShareBean.setRedpacketId(createRedResult.getData().getRedpacketId());
                            allHideShareBean.setShareUrl(createRedResult.getData().getRedpacketUrl());
                            userBalancePresenter.shareRedPacket(allHideShareBean);
                        } else {
                            Bitmap generateQrCodeWhiteBg = QrCodeUtils.generateQrCodeWhiteBg(HideRedActivity.this, createRedResult.getData().getRedpacketUrl(), 800, 800);
                            if (generateQrCodeWhiteBg != null) {
                                progressDialog = DialogUtils.showProgressDialog(HideRedActivity.this, true, "正在保存红包二维码，请稍后");
                                new SaveBitmapThread(generateQrCodeWhiteBg).start();
                            }
                        }
                    }
                });
            }
            DialogUtils.dismissProgressDialog(progressDialog);
        } else {
            DialogUtils.dismissProgressDialog(progressDialog);
            // A failed creation shows the server's errstr when present, and a generic message
            // otherwise, including when no result object came back.
            if (createRedResult != null) {
                if (createRedResult.getErrstr() != null) {
                    Toast.makeText(HideRedActivity.this, createRedResult.getErrstr(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HideRedActivity.this, "红包创建失败,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(HideRedActivity.this, "红包创建失败,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }



    //分享红包
    @Override
    public void isUpdataRedDetail(UpDataRedShareBean upDataRedShareBean) {
        // SHARE_TYPE from the popup picks the WeChat scene: 0 a chat session, 1 the timeline;
        // other values send nothing. Both branches need WeChat installed and a share URL copied
        // from the created packet.
        if (SHARE_TYPE == 0) {
            if (!WeChatUtils.isWeChatInstalled(HideRedActivity.this)) {
                Toast.makeText(this, "尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isValid(allHideShareBean.getShareUrl(), true)) {
                Toast.makeText(HideRedActivity.this, "报告主人，没有获取到分享的红包链接，请重新隐藏下红包，抱歉", Toast.LENGTH_SHORT).show();
                return;
            }
            progressDialog = DialogUtils.showProgressDialog(this, true, "正在为您分享");
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = allHideShareBean.getShareUrl();
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            if (StringUtils.isValid(allHideShareBean.getSharetitle(), true)) {
                String shareTitle = allHideShareBean.getSharetitle();
                // The nickname placeholder in the title is replaced by the logged-in user's name;
                // an empty title falls back to a default invitation.
                if (shareTitle.contains("#" + "分享者昵称" + "#")) {
                    shareTitle = shareTitle.replace("#" + "分享者昵称" + "#", MyApplication.getUserInfo().getData().getUserName());
                }
                msg.title = shareTitle;
            } else {
                msg.title = "分图喊你来抢红包啦！";
            }
            // Chat shares use the popup's content as the description and its icon bitmap as the
            // thumbnail.
            msg.description = allHideShareBean.getShareConent();
            Bitmap thumbBmp = allHideShareBean.getIcon();
            msg.setThumbImage(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the current time in milliseconds.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            WeChatApi.getApi().sendReq(req);

            // The dialog is dismissed right after sendReq; the share popup itself closes only when
            // the share broadcast reports success.
            DialogUtils.dismissProgressDialog(progressDialog);
        }
        if (SHARE_TYPE == 1) {
            if (!WeChatUtils.isWeChatInstalled(HideRedActivity.this)) {
                Toast.makeText(this, "尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isValid(allHideShareBean.getShareUrl(), true)) {
                Toast.makeText(HideRedActivity.this, "报告主人，没有获取到分享的红包链接，请重新隐藏下红包，抱歉", Toast.LENGTH_SHORT).show();
                return;
            }
            progressDialog = DialogUtils.showProgressDialog(this, true, "正在为您分享");
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = allHideShareBean.getShareUrl();
            Log.i("LogUtils", allHideShareBean.getShareUrl());
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            if (StringUtils.isValid(allHideShareBean.getSharetitle(), true)) {
                String shareTitle = allHideShareBean.getSharetitle();

                // Timeline shares test for any '#' before replacing the full placeholder, and take
                // their description from NonceUtil.getDescription rather than the popup's content.
                if (shareTitle.contains("#")) { //分享者昵称
                    shareTitle = shareTitle.replace("#分享者昵称#", MyApplication.getUserInfo().getData().getUserName());
                }
                msg.title = shareTitle;
            } else {
                msg.title = "分图喊你来抢红包啦！";
            }
            msg.description = NonceUtil.getDescription();
            Bitmap thumbBmp = allHideShareBean.getIcon();
            msg.setThumbImage(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            WeChatApi.getApi().sendReq(req);

            DialogUtils.dismissProgressDialog(progressDialog);
        }
    }

    //保存红包二维码图片
    public class SaveBitmapThread extends Thread {
        private Bitmap bitmap;

        public SaveBitmapThread(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            // Saves the QR bitmap on this thread and reports back through saveHandler: 0 when a
            // valid path comes back, 1 otherwise.
            String imagePath = BitmapUtils.saveBitmapToFentu(HideRedActivity.this, bitmap);
            if (StringUtils.isValid(imagePath, true)) {
                saveHandler.sendEmptyMessage(0);
            } else {
                saveHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Created while the activity is constructed, so it handles the save thread's messages on the
     * main thread, where dialogs and toasts can be shown; both cases dismiss the QR save dialog.
     */
    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (progressDialog != null) {
                        DialogUtils.dismissProgressDialog(progressDialog);
                    }
                    Toast.makeText(HideRedActivity.this, "保存成功,可在图库中查看", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    DialogUtils.dismissProgressDialog(progressDialog);
                    Toast.makeText(HideRedActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 分享成功后关闭弹窗
            if (action.equals(PayConstants.wechatShareName)) {
                // Only Wx_Share equal to 0 with a popup present dismisses it; the default -3 and
                // other codes leave the popup open.
                int Wx_state = intent.getIntExtra("Wx_Share", -3);
                if (Wx_state == 0 && AllSharePop != null) {
                    AllSharePop.dismiss();
                    intent = new Intent(PayConstants.wechatShareName);
                    intent.putExtra("Wx_Share", -1);
                }
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PayConstants.wechatShareName);
        // 注册广播
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * The type values match red_type and the "red_type" extra. CHANGE_ICON is the request code
     * for the share icon.
     */
    private static final int CHANGE_ICON = 4;
    private static final int NORMAL_TYPE = 1;
    private static final int PWD_TYPE = 3;
    private static final int RANDROM_TYPE = 2;


    /**
     * Measured size of the capture view, taken in onWindowFocusChanged; the location thumbnail is
     * decoded at this size and skipped while the height is still 0.
     */
    private int measuredWidth;
    private int measuredHeight;

    private ImageView mIvCapture;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the location thumbnail and unregisters the receiver that initData registered.
        if (bitmap != null) {
            bitmap.recycle();
        }
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from RechargeActivity: the waiting dialog from the hide button is dismissed and the
        // user is told to hide the packet again, since it was not created.
        if (isToRecharge == 1) {
            isToRecharge = 0;
            Toast.makeText(HideRedActivity.this, "如果充值完成，请重新隐藏红包", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                DialogUtils.dismissProgressDialog(progressDialog);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes come after layout, so the capture view has its measured size here; each
        // call refreshes the stored values.
        measuredWidth = mIvCapture.getMeasuredWidth();
        measuredHeight = mIvCapture.getMeasuredHeight();
    }

    @Override
    public void finish() {
        super.finish();
        // isToRecharge is static, so finishing resets it to -1 for the next instance of this
        // screen.
        isToRecharge = -1;
    }

    public void addPoiInfo(View view) {
        // Opens HideRedLocActivity under request 11 once permissions[6] is granted, and otherwise
        // only requests it; the position comes back with result code 11.
        if (getPackageManager().checkPermission(
                permissions[6],
                getPackageName())
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(permissions[6]);
        } else {
            Intent intent = new Intent(HideRedActivity.this, HideRedLocActivity.class);
            startActivityForResult(intent, 11);
        }
    }
}
