/*
 * Shows the profile of the user stored in MyApplication, with rows for avatar, name, gender,
 * birthday and phone, and lets the user edit each row. Avatar and name are edited in other screens
 * whose results return through onActivityResult. Gender and birthday use pickers built in
 * initView, and the phone row opens a binding screen. Every edit copies the stored user, changes
 * one field and passes the copy to PersonalPresenter.updateUserInfo. ChangeResultCode then stores
 * the copy in MyApplication and the "loginData" preferences and redraws the rows, or shows a
 * failure toast. The phone number is fetched separately from Bmob.
 */
package com.soltenix.fentu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.DateUtils;
import com.soltenix.fentu.util.GlideImageLoader;
import com.soltenix.fentu.util.SpHelper;
import com.soltenix.fentu.listener.ResultCodeListener;
import com.soltenix.fentu.bean.userInfo;
import com.soltenix.fentu.presenter.PersonalPresenter;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersionalActivity extends BaseActivity implements View.OnClickListener,ResultCodeListener {
    @BindView(R.id.mymessage_toolbar)
    Toolbar my_mess_Toolbar;
    @BindView(R.id.iv_myheardview)
    CircleImageView ivMyheardview;
    @BindView(R.id.ll_heard)
    LinearLayout llHeard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_myname)
    LinearLayout llMyname;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    private TimePickerView tPView;
    private OptionsPickerView genderPV;
    private ImagePicker imagePicker;
    /**
     * Request codes: ADVERT_IMG tags the avatar picker and CHANGENAME the name editor;
     * onActivityResult tells the results apart by them.
     */
    private static final int ADVERT_IMG = 1;
    private static final int GET_SURE_ADVERT_IMG = 2;
    private static final int CHANGENAME = 3;
    /**
     * Holds the copy from the most recent edit. A second edit before the first reply replaces it,
     * and ChangeResultCode stores whichever copy is current.
     */
    private userInfo changeuseIf;
    private PersonalPresenter persionalPresenter;
    public static final int REQUEST_PERMISSION_STORAGE = 0x01;
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;

    private boolean isOrigin = false;
    private ImageDataSource imageData;

    @Override
    public void ChangeResultCode(int finishCode) {
        // 0 means the update succeeded. Any other code leaves the stored user and the preferences
        // untouched.
        if(finishCode==0){
            Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
            MyApplication.setMyUserInfo(changeuseIf);
            Gson gson=new Gson();
            String value=gson.toJson(changeuseIf);
            // The preferences file is cleared before the new JSON is written, so "threeLogin" ends
            // up as its only entry.
            SpHelper preferenceStore=new SpHelper(this,"loginData");
            preferenceStore.clear();
            preferenceStore.put("threeLogin",value);
            // Redraws the rows from the now-updated stored user; this also rebuilds the presenter
            // and the pickers and queries Bmob again.
            initView();
        }else{
            Toast.makeText(this,"修改失败",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persional);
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
    protected void initData() {
    }
    @Override
    protected void initView() {
        // A new presenter, given this activity, is created on every initView run.
        persionalPresenter=new PersonalPresenter(this);
        my_mess_Toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a stored user, the rows keep their layout text and no Bmob query is made; the
        // pickers below are still built.
        if(MyApplication.getMyUserInfo()!=null){
             if(StringUtils.isNotEmpty(MyApplication.getMyUserInfo().getAvatar(),true)){
                    Glide.with(PersionalActivity.this)
                            .load(MyApplication.getMyUserInfo().getAvatar())
                            .into(ivMyheardview);
             }
             if(StringUtils.isNotEmpty(MyApplication.getMyUserInfo().getUserName(),true)){
                     tvName.setText(MyApplication.getMyUserInfo().getUserName());
             }
             // Only sex 1 shows 男; any other value shows 女.
             if(MyApplication.getMyUserInfo().getSex()==1){
                 tvGender.setText("男");
             }else{
                 tvGender.setText("女");
             }
             if(StringUtils.isNotEmpty(MyApplication.getMyUserInfo().getBirthday(),true)){
                 tvBirthday.setText(MyApplication.getMyUserInfo().getBirthday());
             }
             // The phone number is looked up on Bmob by matching objectId to the stored user ID;
             // the callback fills the phone row when the answer arrives.
             BmobQuery<BmobUser> bmobQuery = new BmobQuery<BmobUser>();
             bmobQuery.addWhereEqualTo("objectId", MyApplication.getMyUserInfo().getUserID());
             bmobQuery.findObjects(new FindListener<BmobUser>() {
                 @Override
                 public void done(List<BmobUser> object, BmobException e) {
                     // On an error or an empty result the phone row is left as it was.
                     if (e == null) {
                         if(object.size()>0){
                             if(StringUtils.isNotEmpty(object.get(0).getMobilePhoneNumber(),true)){
                                 String mobile=object.get(0).getMobilePhoneNumber();
                                 // Keeps the first four and everything from index 7 on, so
                                 // "13812345678" becomes "1381****5678"; a number shorter than
                                 // seven characters makes substring throw.
                                 String replace = mobile.substring(0, 4) + "****" + mobile.substring(7);
                                 tvPhone.setText(replace);
                                 // Once a number is known the row is made unclickable, so taps no
                                 // longer lead to BindPhoneActivity.
                                 llPhone.setClickable(false);
                             }else{
                                 llPhone.setClickable(true);
                             }
                         }

                     }
                 }
            });
        }
        // The singleton is shared, so these settings also hold for any other screen using
        // ImagePicker afterwards. Here they set up a single, cropped pick without a camera entry
        // for ImageGridActivity.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setCrop(true);
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);
        imagePicker.setSelectLimit(1);
        final ArrayList<String> genders=new ArrayList<>();
        genders.add( "男");
        genders.add( "女");
        genderPV=new OptionsPickerView.Builder(PersionalActivity.this,new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes genders, 0 for 男 and 1 for 女; 男 is stored as sex 1 and 女 as 0,
                // which matches how the row is displayed.
                String gender=genders.get(options1);
                    // The field keeps an edited copy of the user so ChangeResultCode can store it
                    // once the update succeeds.
                    changeuseIf=copyOfStoredUser();
                    if(gender.equals("男")){
                        changeuseIf.setSex(1);
                    }else{
                        changeuseIf.setSex(0);
                    }
                  persionalPresenter.updateUserInfo(changeuseIf);
            }
        }).setTitleText("性别")
                .setCyclic(false, false, false)
                .setSelectOptions(1).build();
        genderPV.setPicker(genders);
        // Calendar months count from zero, so the month argument 1 in both bounds means February.
        Calendar date=Calendar.getInstance();
        Calendar startDate=Calendar.getInstance();
        startDate.set(1950,1,1);
        Calendar endDate=Calendar.getInstance();
        endDate.set(2017,1,1);
        tPView=new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A formatted date that isNotEmpty rejects sends no update.
                String Birthday=DateUtils.formatDate(date);
                if(StringUtils.isNotEmpty(Birthday,true)){
                     changeuseIf=copyOfStoredUser();
                     changeuseIf.setBirthday(Birthday);
                     persionalPresenter.updateUserInfo(changeuseIf);
                }

            }
        }).setTitleText("生日")
                .setDate(date)
                .setRangDate(startDate,endDate)
                .setType(new boolean[]{true,true,true,false,false,false})
                .build();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CODE_ITEMS is the picker's result code. With request ADVERT_IMG, the first chosen
        // image's path becomes the avatar. That result under any other request, or without data,
        // only shows the toast.
        if(resultCode == ImagePicker.RESULT_CODE_ITEMS){
            if (data != null && requestCode == ADVERT_IMG) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images.size()>0){
                    changeuseIf=copyOfStoredUser();
                    changeuseIf.setAvatar(images.get(0).path);
                     persionalPresenter.updateUserInfo(changeuseIf);
                }
            }else{
                Toast.makeText(this,"未获取到数据",Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode==CHANGENAME){
            // The name editor's result is used whatever its result code, as long as it returns
            // data with a non-empty "changeName" extra.
            if(data!=null){
                String changename=data.getStringExtra("changeName");
                if(StringUtils.isNotEmpty(changename,true)){
                  changeuseIf=copyOfStoredUser();
                    changeuseIf.setUserName(changename);
                    persionalPresenter.updateUserInfo(changeuseIf);
                }
            }

        }

    }

    // An edit works on a copy, so a failed save leaves the stored user as it was.
    private userInfo copyOfStoredUser() {
        // Gson turns a null user into a null copy, which is why onClick blocks the editing rows
        // when no user is stored.
        return new Gson().fromJson(new Gson().toJson(MyApplication.getMyUserInfo()),userInfo.class);
    }

    @Override
    public void onClick(View v) {
        // Without a stored user there is nothing to edit, so only the phone row opens.
        if(MyApplication.getMyUserInfo()==null&&v.getId()!=R.id.ll_phone){
            return;
        }
        switch(v.getId()){
            case R.id.ll_heard:
                Intent intent1=new Intent(PersionalActivity.this,ImageGridActivity.class);
                // onActivityResult expects ADVERT_IMG for the avatar result.
                startActivityForResult(intent1,ADVERT_IMG);
                break;
            case R.id.ll_myname:
                Intent intent2=new Intent(PersionalActivity.this,ChangeNameActivity.class);
                startActivityForResult(intent2,CHANGENAME);
                break;
            case R.id.ll_gender:
                genderPV.show();
                break;
            case R.id.ll_birthday:
                tPView.show();
                break;
            case R.id.ll_phone:
                // Opens the binding screen with no bundle.
                skipActivityforClass(this,BindPhoneActivity.class,null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView, which onCreate has already run, sets persionalPresenter, so the check always
        // passes here. Each resume, including the first one right after onCreate, redraws the rows
        // and queries Bmob again.
        if(persionalPresenter!=null){
            initView();
        }
    }
}
