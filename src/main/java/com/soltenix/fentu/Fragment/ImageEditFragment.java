/*
 * Lets the user pick a picture from the gallery or the camera, shows it in a zoomable view, and on
 * the toolbar's next item saves what is shown and opens TemplateEditActivity with that file.
 * initView wires the toolbar and registers a broadcast receiver that can also load a picture path
 * into the view. initData starts the gallery load through setAlbumData, and permission checks gate
 * both the gallery scan and the camera; onRequestPermissionsResult resumes whichever one was
 * waiting. The loaded folders arrive in onImagesLoaded, which opens a popup whose first entry
 * starts the camera and whose other entries load a picture. The receiver registered in initView
 * must be unregistered in onDestroyView through the context field, so that field has to outlive
 * the view.
 */
package com.soltenix.fentu.Fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltenix.fentu.Activity.TemplateEditActivity;
import com.soltenix.fentu.BaseClass.BaseFragment;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.AlbumPopup;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.EMainFrameLayout;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.UI.photoview.PhotoView;
import com.soltenix.fentu.util.BitmapUtils;
import com.soltenix.fentu.bean.templateList;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * description：正常切图界面
 */

public class ImageEditFragment extends BaseFragment implements ImageDataSource.OnImagesLoadedListener {
    /**
     * Bound by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * so these views are usable only between those two calls.
     */
    @BindView(R.id.piv_imageedit)
    PhotoView pivImageedit;
    @BindView(R.id.fl_imageedit)
    EMainFrameLayout flImageedit;
    @BindView(R.id.activity_image_edit)
    LinearLayout activityImageEdit;
    @BindView(R.id.image_toolbar)
    Toolbar imageToolbar;
    @BindView(R.id.iv_uppop)
    ImageView ivUppop;

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it to release the view fields.
     */
    Unbinder unbinder;

    /**
     * Created and registered in initView and unregistered in onDestroyView, so each new view
     * registers its own instance.
     */
    ImageSendReceiver dynamicReceiver;

    /*相册*/
    private AlbumPopup albumPop;
    /**
     * Set in setAlbumData or after the storage permission is granted; this fragment is passed as
     * its OnImagesLoadedListener, so its results come back through onImagesLoaded.
     */
    private ImageDataSource imageData;
    private ImagePicker imagePicker;
    private boolean isOrigin = false; //是否选中原图

    /**
     * Static, so the last path chosen in the popup is shared by every instance of this fragment.
     */
    private static String ALBUM_PATh;//获取图库图片后的取得的路径

    /*Context*/
    private Context context;

    /*进度条*/
    private ProgressDialog progressDialog;

    /**
     * Request codes that onRequestPermissionsResult matches to know whether to resume the gallery
     * load or the camera.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 0x01;
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held until onDetach, which clears it; onDestroyView runs before onDetach, so the receiver
        // can still be unregistered with it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the context from onAttach with the hosting activity, which is what later calls
        // use.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_edit, container, false);
        // Binding must come before initView and initData, because both use the bound views right
        // away.
        unbinder = ButterKnife.bind(this, view);

        initView();
        initData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with registerReceiver in initView; without it the receiver stays registered after
        // the view is gone, and each recreated view would add another one.
        context.unregisterReceiver(dynamicReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    private void initView() {
        // The next item only shows the progress dialog and queues message 0; the capture and save
        // run later from mHandler's queue, not inside the click callback.
        imageToolbar.inflateMenu(R.menu.toolbar_next_menu);
        imageToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.top_next:
                        progressDialog = DialogUtils.showProgressDialog(context, true, "正在为您准备切图");
                        mHandler.sendEmptyMessage(0);
                        break;

                }
                return true;
            }
        });

        /*相册初始化*/
        imagePicker = ImagePicker.getInstance();
        // Resets the shared picker instance so that state from an earlier use does not carry into
        // this screen.
        imagePicker.clear();

        //***注册广播接收者***
        IntentFilter filter = new IntentFilter();
        // Only broadcasts sent with exactly this action string reach ImageSendReceiver.
        filter.addAction("发送图片");
        dynamicReceiver = new ImageSendReceiver();
        context.registerReceiver(dynamicReceiver, filter);
    }


    /**
     * 初始化图库弹窗，打开相机
     *
     * @param flag 1 图库 2 相机
     */
    private void setAlbumData(int flag) {
        // Any flag other than 1 takes the camera branch. Above API 16 the gallery needs
        // WRITE_EXTERNAL_STORAGE first; if it is missing, the source is created later in
        // onRequestPermissionsResult.
        if (flag == 1) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    imageData = new ImageDataSource(getActivity(), null, this);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
                }
            } else {
                imageData = new ImageDataSource(getActivity(), null, this);
            }
        } else {
            if (!checkPermission(Manifest.permission.CAMERA)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            } else {
                imagePicker.takePicture(getActivity(), ImagePicker.REQUEST_CODE_TAKE);
            }
        }
    }

    /**
     * @param permission 权限名
     * @return true or false
     * 检查是否已获得权限
     */
    public boolean checkPermission(@NonNull String permission) {
        // Uses the context field, so it only works while the fragment is attached.
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void initData() {
        // Starts the gallery load as soon as the view is built, so the popup appears without a
        // tap; ivUppop runs the same path again to reopen it.
        setAlbumData(1);
        ivUppop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAlbumData(1);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // An empty grantResults array means the request was cancelled, and it is treated like
            // a denial. The null check keeps a second source from being created if one already
            // exists.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (imageData == null) {
                    imageData = new ImageDataSource(getActivity(), null, this);
                }
            } else {
                Toast.makeText(context, "权限被禁止，无法选择本地图片", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the takePicture call that setAlbumData skipped while the camera
                // permission was missing.
                imagePicker.takePicture(getActivity(), ImagePicker.REQUEST_CODE_TAKE);
            } else {
                Toast.makeText(context, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImagesLoaded(final List<ImageFolder> imageFolders) {
        albumPop = null;
        // A null activity means the fragment is detached, so no popup is built and the rest is
        // skipped.
        if (getActivity() != null) {
            albumPop = new AlbumPopup(context, imageFolders);
        }
        if (albumPop != null) {
            // Final copies for the listeners, so they act on this popup and this source even if a
            // later load reassigns the fields.
            final AlbumPopup popup = albumPop;
            final ImageDataSource source = imageData;
            if (!albumPop.isShowing()) {
                albumPop.showAtLocation(flImageedit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            albumPop.setOnAlbumItemListener(new AlbumPopup.OnAlbumItemListener() {
                @Override
                public void onAlbumItemClick(int position) {
                    // Position 0 is the camera entry. Any other position indexes the first
                    // folder's images directly; for example, position 3 loads
                    // imageFolders.get(0).images.get(3).path.
                    if (position == 0) {
                        setAlbumData(2);//相机
                        popup.dismiss();
                    } else {
                        // Only a path that passes StringUtils.isValid is stored in ALBUM_PATh and
                        // loaded into the view.
                        if (StringUtils.isValid(imageFolders.get(0).images.get(position).path, true)) {
                            ALBUM_PATh = imageFolders.get(0).images.get(position).path;

                            Glide.with(context).load(ALBUM_PATh).into(pivImageedit);
                        }
                    }
                }
            });

            albumPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Only releases this popup's image source once the popup has actually closed.
                    if (!popup.isShowing()) {
                        source.Desty();
                    }
                }
            });

        }
    }


    /**
     * 广播接收者，接收图片路径并显示图片
     */
    class ImageSendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "Album_path" extra and loads it with the receiver's own context parameter,
            // which shadows the fragment's field here.
            if (StringUtils.isValid(intent.getStringExtra("Album_path"), true)) {
                Glide.with(context).load(intent.getStringExtra("Album_path")).into(pivImageedit);
            }
        }
    }

    /**
     * Created without a looper, so it runs on the thread that builds the fragment; 0 is the only
     * message it handles.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // The bitmap is taken from the view itself, so the saved file follows what is
                    // on screen. A null result means nothing could be captured, and the else
                    // branch reports it.
                    Bitmap bitmap = BitmapUtils.getViewBitmap(pivImageedit);
                    List<String> list = new ArrayList<>();
                    if (bitmap != null) {
                        list.add(BitmapUtils.saveBitmapToFentuShare(context, bitmap).getAbsolutePath());/*Temp*/
                        Bundle bundle = new Bundle();

                        // Wraps the one saved path in the same Parcelable type that
                        // TemplateFragment sends under "tempItem", so TemplateEditActivity gets
                        // one kind of input; the name marks it as coming from this screen.
                        templateList.ResultsBean bean = new templateList.ResultsBean();
                        bean.setBgUrls(list);
                        bean.setName("imageEditFragemt");/*这是编辑界面的图片标记*/

                        bundle.putParcelable("tempItem", bean);

                        skipActivityforClass(getActivity(), TemplateEditActivity.class, bundle);

                        // Both branches dismiss the dialog. Dismissing the popup here also fires
                        // its dismiss listener, which releases that popup's image source.
                        DialogUtils.dismissProgressDialog(progressDialog);
                        if (albumPop != null) {
                            albumPop.dismiss();
                        }
                    } else {
                        DialogUtils.dismissProgressDialog(progressDialog);
                        Toast.makeText(context, "无法获取图片，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    };

}
