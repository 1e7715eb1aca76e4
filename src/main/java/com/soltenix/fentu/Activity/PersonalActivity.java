/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, birthday and bound phone. On
 * creation the presenter is asked for the user's data, and getUserInfo fills the views and keeps
 * the result in changeuseIf. Every later edit changes that object in place and sends it back whole
 * through changeUserInfo. Gender and birthday come from picker dialogs, and name and phone come
 * back from other activities through onActivityResult. The avatar comes from the image picker,
 * followed by a signed multipart upload whose returned key becomes the avatar; each save ends in
 * ChangeResultCode, which redraws the views and caches token, avatar and name.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.callback.UserInfoCallback;
import com.soltenix.fentu.bean.ImageBean;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.bean.userInfo;
import com.soltenix.fentu.presenter.PersonalPresenter;
import com.soltenix.fentu.util.BitmapUtils;
import com.soltenix.fentu.util.DateUtils;
import com.soltenix.fentu.util.GlideImageLoader;
import com.soltenix.fentu.util.Md5Utils;
import com.soltenix.fentu.util.NonceUtil;
import com.soltenix.fentu.util.SpUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the UserInfoCallback for its own presenter, so the presenter's results arrive in
 * getUserInfo and ChangeResultCode on this instance.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener, UserInfoCallback {
    private static final String TAG = "PersonalActivity";

    @BindView(R.id.mymessage_toolbar)
    Toolbar my_mess_Toolbar;
    @BindView(R.id.iv_myheardview)
    CircleImageView ivMyheardview;//头像
    @BindView(R.id.ll_heard)
    LinearLayout llHeard;
    @BindView(R.id.tv_name)
    TextView tvName;//昵称
    @BindView(R.id.ll_myname)
    LinearLayout llMyname;
    @BindView(R.id.tv_gender)
    TextView tvGender;//性别
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;//生日
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_phone)
    TextView tvPhone;//绑定手机
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    /**
     * One field is shared by the first load and the avatar upload; getUserInfo, ChangeResultCode
     * and the upload error paths dismiss it.
     */
    private ProgressDialog progress;
    /**
     * Last profile loaded from the server, null until getUserInfo succeeds. Edits are written into
     * it before the save is confirmed.
     */
    private userInfo changeuseIf;
    private OptionsPickerView genderPV;
    private TimePickerView tPView;
    private PersonalPresenter personalPresenter;

    public static final int REQUEST_PERMISSION_STORAGE = 0x01;
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;
    /**
     * Request codes passed to startActivityForResult in onClick and matched in onActivityResult;
     * ADVERT_IMG is the avatar picker.
     */
    private static final int ADVERT_IMG = 1;
    private static final int GET_SURE_ADVERT_IMG = 2;
    private static final int CHANGENAME = 3;
    private static final int BIND_PHONE = 5;
    private ImageDataSource imageData;
    private ImagePicker imagePicker;
    private boolean isOrigin = false;//是否原图上传


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Binding must come before initView, which uses the toolbar, and before the row listeners
        // are set.
        ButterKnife.bind(this);
        initView();
        initData();
        llHeard.setOnClickListener(this);
        llMyname.setOnClickListener(this);
        llGender.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llPhone.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        personalPresenter = new PersonalPresenter(this);
        my_mess_Toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The null check stops a second dialog from being created if one already exists.
        if (progress == null) {
            progress = DialogUtils.showProgressDialog(PersonalActivity.this, true, "正在加载用户信息..");
        }
        // The reply comes back through getUserInfo. Until then changeuseIf is null and onClick
        // ignores every row but the phone.
        personalPresenter.requestUserInfo();
        // 图片选择
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);   //显示拍照按钮
        imagePicker.setCrop(false);   //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);//不矫正
        // One image at a time; onActivityResult reads only the first item.
        imagePicker.setSelectLimit(1);//选中数量
        //性别选择器
        final List<String> genders = new ArrayList<>();
        genders.add("男");
        genders.add("女");
        // Picking 男 stores sex 1 and any other option stores 0, then the whole changeuseIf is sent
        // and ChangeResultCode refreshes the views. setSelectOptions(1) opens the picker on the
        // second entry, 女.
        genderPV = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = genders.get(options1);
                if (tx.equals("男")){
                    changeuseIf.getData().setSex(1);
                }else {
                    changeuseIf.getData().setSex(0);
                }
                //单项修改
                personalPresenter.changeUserInfo(changeuseIf);
            }
        })
                .setTitleText("性别")
                .setCyclic(false, false, false)
                .setSelectOptions(1).build();
        // 不联动的时候,赋值一级标题
        genderPV.setPicker(genders);
        //获取当前时间
        Calendar selectedDate = Calendar.getInstance();
        //1950年
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so these bounds are 1 February 1950 and 1 February
        // 2017.
        startDate.set(1950, 1, 1);
        //2017年
        Calendar endDate = Calendar.getInstance();
        endDate.set(2017, 1, 1);
        //自定义样式
        tPView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker shows only year, month and day, as set by the type array, so the time
                // part of date is not chosen by the user.
                String formatDate = DateUtils.formatDate(date);
                // A date that formats to an empty string is not saved.
                if (StringUtils.isNotEmpty(formatDate, true)) {
                    changeuseIf.getData().setBirthday(formatDate);
                    personalPresenter.changeUserInfo(changeuseIf);
                }
            }
        })
                .setTitleText("生日")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }

    // 修改信息接口回调
    @Override
    public void ChangeResultCode(int result) {
        // 0 means the save succeeded. Any other code only shows a toast and leaves the views as
        // they were, while changeuseIf still holds the edit.
        if (result == 0) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            DialogUtils.dismissProgressDialog(progress);
            // Views are redrawn from changeuseIf, the object just sent, rather than from a server
            // reply; after an upload the avatar is the returned key.
            if (StringUtils.isNotEmpty(changeuseIf.getData().getAvatar(), true)) {
                Glide.with(this).load(changeuseIf.getData().getAvatar()).into(ivMyheardview);
            }
            if (StringUtils.isNotEmpty(changeuseIf.getData().getUser_name(), true)) {
                tvName.setText(changeuseIf.getData().getUser_name());
            }
            // Any sex other than 1, including 0, is shown as 女.
            if (changeuseIf.getData().getSex() == 1) {
                tvGender.setText("男");
            } else {
                tvGender.setText("女");
            }
            if (StringUtils.isNotEmpty(changeuseIf.getData().getBirthday(), true)) {
                tvBirthday.setText(changeuseIf.getData().getBirthday());
            }
            if (StringUtils.isNotEmpty(changeuseIf.getData().getPhone(), true)) {
                String phone = changeuseIf.getData().getPhone();
                // The phone needs at least 7 characters. Characters 4 to 6 become four asterisks.
                // For example, "13812345678" becomes "1381****5678", one character longer.
                String newPhone = phone.substring(0, 4) + "****" + phone.substring(7);
                tvPhone.setText(newPhone);
                // Once a phone is bound the row stops responding to taps; with no phone it stays
                // clickable for binding.
                llPhone.setClickable(false);
            } else {
                llPhone.setClickable(true);
            }
            //缓存用户登录数据信息
            Gson gson = new Gson();
            // A fresh DataBean is built, so only the current session token plus the new avatar and
            // name are cached, and no other login fields are carried over.
            // MyApplication.getUserInfo() must be non-null here.
            LoginBean loginBean = new LoginBean();
            LoginBean.DataBean dataBean = new LoginBean.DataBean();
            dataBean.setToken(MyApplication.getUserInfo().getData().getToken());
            dataBean.setAvatar(changeuseIf.getData().getAvatar());
            dataBean.setUserName(changeuseIf.getData().getUser_name());
            loginBean.setData(dataBean);
            // The JSON goes under the key login, and the same object replaces the in-memory user,
            // so both stay in step.
            SpUtils.putPref(PersonalActivity.this, "login", gson.toJson(loginBean));
            MyApplication.setUserInfo(loginBean);
        } else {
            //修改失败提示
            Toast.makeText(this, "哎呀，信息修改失败,请重试...", Toast.LENGTH_SHORT).show();
            DialogUtils.dismissProgressDialog(progress);
        }
    }

    @Override
    public void getUserInfo(userInfo userInfo) {
        //隐藏刷新数据
        DialogUtils.dismissProgressDialog(progress);
        // A null result or an error code (an ended login) is treated as a failure. The toast is
        // shown and changeuseIf keeps its previous value.
        if (userInfo != null && userInfo.getErrcode() == 0) {
            // From here on, the pickers and row handlers edit this object.
            changeuseIf = userInfo;
            if (StringUtils.isNotEmpty(changeuseIf.getData().getAvatar(), true)) {
                Glide.with(this).load(changeuseIf.getData().getAvatar()).into(ivMyheardview);
            }
            if (StringUtils.isNotEmpty(changeuseIf.getData().getUser_name(), true)) {
                tvName.setText(changeuseIf.getData().getUser_name());
            }
            if (changeuseIf.getData().getSex() == 1) {
                tvGender.setText("男");
            } else {
                tvGender.setText("女");
            }
            if (StringUtils.isNotEmpty(changeuseIf.getData().getBirthday(), true)) {
                tvBirthday.setText(changeuseIf.getData().getBirthday());
            }
            if (StringUtils.isNotEmpty(changeuseIf.getData().getPhone(), true)) {
                String phone = changeuseIf.getData().getPhone();
                String newPhone = phone.substring(0, 4) + "****" + phone.substring(7);
                tvPhone.setText(newPhone);
                llPhone.setClickable(false);
            } else {
                llPhone.setClickable(true);
            }
        } else {
            Toast.makeText(this, "网络错误，获取用户数据失败....", Toast.LENGTH_SHORT).show();
        }
        //缓存用户登录数据信息
        if (userInfo != null && userInfo.getErrcode() == 0) {
            Gson gson = new Gson();
            LoginBean loginBean = new LoginBean();
            loginBean.setData(new LoginBean.DataBean());
            loginBean.getData().setToken(MyApplication.getUserInfo().getData().getToken());
            loginBean.getData().setAvatar(changeuseIf.getData().getAvatar());
            loginBean.getData().setUserName(changeuseIf.getData().getUser_name());
            SpUtils.putPref(PersonalActivity.this, "login", gson.toJson(loginBean));
            MyApplication.setUserInfo(loginBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image-picker results are recognised by RESULT_CODE_ITEMS together with ADVERT_IMG. The
        // name and phone branches below run for any other result code, so they rely on the null
        // check on data.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == ADVERT_IMG) {
                // The picker returns its selection as a serializable list under
                // extra_result_items; only index 0 is used.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images.size() > 0) {
                    // This dialog stays up until ChangeResultCode or one of the upload error paths
                    // dismisses it.
                    progress = DialogUtils.showProgressDialog(PersonalActivity.this, true, "正在上传头像，请稍等...");
                    // The image is decoded at 200 by 200 pixels and centre-cropped, then written
                    // to a file for upload.
                    Glide.with(PersonalActivity.this).load(images.get(0).path).asBitmap().override(200, 200).centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                File heardFile = BitmapUtils.saveBitmapToHeardView(resource);
                                // t is the Unix time in seconds and s is a fresh nonce. sign is
                                // the MD5 of t, the key prefix and s joined and upper-cased, and
                                // all three go in headers; for t 1000 and nonce abc, the hashed
                                // text is 1000, the prefix, then ABC.
                                long t = System.currentTimeMillis() / 1000;
                                String s = NonceUtil.generate();
                                String sign = Md5Utils.md5((String.valueOf(t) + PayConstants.keyPrefix + s).toUpperCase());
                                OkHttpUtils.post()
                                        .addFile("file", "MyHeardView.png", heardFile)
                                        .addHeader("t", String.valueOf(t))
                                        .addHeader("s", s)
                                        .addHeader("sign", sign)
                                        .url("https://api.service.example/File")
                                        .build()
                                        .execute(new StringCallback() {

                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                Toast.makeText(PersonalActivity.this, "哎呀，因网络问题，图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                                DialogUtils.dismissProgressDialog(progress);
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                ImageBean imageBean = new Gson().fromJson(response, ImageBean.class);
                                                // errcode 0 means the file was stored. The returned
                                                // key becomes the avatar and the profile save runs,
                                                // finishing in ChangeResultCode.
                                                if (imageBean.getErrcode() == 0) {
                                                    String avatarKey = imageBean.getData().getKey();
                                                    Log.i(TAG, "头像链接" + avatarKey);
                                                    changeuseIf.getData().setAvatar(avatarKey);
                                                    personalPresenter.changeUserInfo(changeuseIf);
                                                } else {
                                                    Toast.makeText(PersonalActivity.this, "哎呀，因网络问题，图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                                    DialogUtils.dismissProgressDialog(progress);
                                                }
                                            }
                                        });
                            }
                        }
                    });
                }
            } else {
                // Reached when the picker reports items but data is missing or the request code is
                // not ADVERT_IMG.
                Toast.makeText(PersonalActivity.this, "未获取到数据", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CHANGENAME) {
            if (data != null) {
                String changeName = data.getStringExtra("changeName");
                if (StringUtils.isNotEmpty(changeName, true)) {
                    changeuseIf.getData().setUser_name(changeName);
                    personalPresenter.changeUserInfo(changeuseIf);
                }
            }
        } else if (requestCode == BIND_PHONE) {
            if (data != null) {
                String bind_phone = data.getStringExtra("bind_phone");
                if (StringUtils.isNotEmpty(bind_phone, true)) {
                    // This mask replaces characters 4 to 6 with three asterisks, so the length is
                    // kept: 13812345678 becomes 1381***5678. Only the label changes here, and
                    // changeuseIf is not updated.
                    String newPhone = bind_phone.substring(0, 4) + "***" + bind_phone.substring(7);
                    tvPhone.setText(newPhone);
                    llPhone.setClickable(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Until the user has loaded there is nothing to edit, so only the phone row opens.
        if (changeuseIf == null && v.getId() != R.id.ll_phone) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_heard://选择图片
                startActivityForResult(new Intent(PersonalActivity.this, ImageGridActivity.class), ADVERT_IMG);
                break;
            case R.id.ll_myname:
                //修改名字
                Intent intent = new Intent(this, ChangeNameActivity.class);
                startActivityForResult(intent, CHANGENAME);
                break;
            case R.id.ll_gender://性别
                // Both pickers save as soon as a value is confirmed.
                genderPV.show();
                break;
            case R.id.ll_birthday://生日
                tPView.show();
                break;
            case R.id.ll_phone://绑定手机号
                startActivityForResult(new Intent(this, BindPhoneActivity.class), BIND_PHONE);
                break;
        }
    }
}
