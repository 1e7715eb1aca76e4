/*
 * Lets the user choose one picture, either from the device's images or from the camera, shows it
 * in a zoomable view, and passes its path on to TemplateEditActivity. onCreate binds the views,
 * then initView wires the toolbar and initData starts loading images behind a storage permission
 * check. Once ImageDataSource reports its folders, onImagesLoaded opens an AlbumPopup whose first
 * entry starts the camera and whose other entries pick an image. The chosen path lives in the
 * static ALBUM_PATh. The popup, picker results and the camera result write it, and the toolbar's
 * Next item reads it.
 */
package com.soltenix.fentu.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.AlbumPopup;
import com.soltenix.fentu.UI.EMainFrameLayout;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.UI.PinchImageView;
import com.soltenix.fentu.bean.templateList;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageEditActivity extends BaseActivity implements ImageDataSource.OnImagesLoadedListener {
    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult
     * to decide what to resume.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 0x01;
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;


    /**
     * The ImagePicker singleton, taken in initData; both camera paths use it to start the camera
     * and to read back the photo file.
     */
    private ImagePicker imagePicker;
    /**
     * Loads the device's images and calls onImagesLoaded back; stays null until storage access is
     * available.
     */
    private ImageDataSource imageData;
    @BindView(R.id.imageEdit_toolbar)
    Toolbar imageEditToolbar;
    @BindView(R.id.activity_image_edit)
    LinearLayout activityImageEdit;
    @BindView(R.id.piv_imageedit)
    PinchImageView pivImageedit;
    @BindView(R.id.fl_imageedit)
    EMainFrameLayout flImageedit;
    /**
     * Path of the picture now shown. Because it is static, it is shared by all instances of this
     * screen and kept after one finishes.
     */
    private static String ALBUM_PATh = null;
    /**
     * Set from the preview screen's result in onActivityResult.
     */
    private boolean isOrigin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        ButterKnife.bind(this);
        // Both run after ButterKnife.bind, since they use the bound toolbar and, later,
        // flImageedit as the popup's anchor.
        initView();
        initData();
    }

    @Override
    protected void initData() {
        imagePicker = ImagePicker.getInstance();
        // Type 1 asks for the device's images; the popup that follows offers the camera as its
        // first entry.
        setAlbumData(1);
    }

    @Override
    protected void initView() {
        imageEditToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageEditToolbar.inflateMenu(R.menu.toolbar_next_menu);
        imageEditToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.top_next:
                        // The editor opens on the chosen picture, marked like the image-edit tab's.
                        if (StringUtils.isValid(ALBUM_PATh, true)) {
                            templateList.ResultsBean bean = new templateList.ResultsBean();
                            bean.setBgUrls(Collections.singletonList(ALBUM_PATh));
                            bean.setName("imageEditFragemt");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("tempItem", bean);
                            skipActivityforClass(ImageEditActivity.this,TemplateEditActivity.class,bundle);
                        } else {
                            // With no picture chosen yet, the editor still opens, only without the
                            // tempItem bundle.
                            skipActivityforClass(ImageEditActivity.this,TemplateEditActivity.class,null);
                        }
                        break;
                }
                // Every menu item is reported as handled, including one the switch does not match.
                return true;
            }
        });

    }

    /**
     * True only when the permission is already granted; it never asks the user, setAlbumData and
     * the camera path do that.
     */
    public boolean checkPermission(@NonNull String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @param type 1 图库获取图片  2 拍照获取图片
     */
    private void setAlbumData(int type) {

            // Type 1 reads the device's images; any other value takes the camera path.
            if (type == 1) {
                // From SDK 17 upward, storage permission is checked first. If it is missing, only
                // a request is sent, and the data source is created once it is granted.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    if (checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The third argument makes this activity the listener, so onImagesLoaded
                        // runs once loading finishes.
                        imageData = new ImageDataSource(this, null, this);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
                    }
                } else {
                    imageData = new ImageDataSource(this, null, this);
                }

            } else {
                // REQUEST_CODE_TAKE must match the code checked in onActivityResult.
                if (!checkPermission(Manifest.permission.CAMERA)) {
                    // Without the permission no picture is taken here; onRequestPermissionsResult
                    // starts the camera once the user grants it.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                } else {
                    imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
                }
            }

    }

    /**
     * Called by ImageDataSource with the folders it found; each call opens a new popup at the
     * bottom centre of flImageedit.
     */
    @Override
    public void onImagesLoaded(final List<ImageFolder> imageSets) {

        final AlbumPopup albumPopup = new AlbumPopup(this, imageSets);
        albumPopup.showAtLocation(flImageedit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        albumPopup.setOnAlbumItemListener(new AlbumPopup.OnAlbumItemListener() {
            @Override
            public void onAlbumItemClick(int pos) {
                // Position 0 is the camera entry. Any other position reads the image at that same
                // index in the first folder, so pos 3 shows imageSets.get(0).images.get(3). A path
                // that StringUtils.isNotEmpty rejects changes nothing.
                if (pos == 0) {
                    setAlbumData(2);
                } else {
                    if (StringUtils.isNotEmpty(imageSets.get(0).images.get(pos).path, true)) {
                        ALBUM_PATh = imageSets.get(0).images.get(pos).path;
                        Glide.with(ImageEditActivity.this)
                                .load(ALBUM_PATh)
                                .into(pivImageedit);
                    }
                }

            }
        });
        albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!albumPopup.isShowing()) {
                    imageData.Desty();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with extras are treated as picker results; the camera's result is handled below
        // only when it arrives with no extras.
        if(data!=null&& data.getExtras()!=null) {

            // RESULT_CODE_BACK comes from the preview screen and only updates isOrigin.
            if (resultCode == ImagePicker.RESULT_CODE_BACK) {
                // 预览界面传回，是否选中了原图
                isOrigin = data.getBooleanExtra("isOrigin", false);
            } else if (data.getSerializableExtra("extra_result_items") != null) {
                //选中图片传回，显示第一张
                List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first returned image is shown and stored; an empty list leaves the
                // current picture.
                if (images.size() > 0) {
                    ALBUM_PATh=images.get(0).path;
                    Glide.with(ImageEditActivity.this)
                            .load(ALBUM_PATh)
                            .into(pivImageedit);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            //拍照返回
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            // The photo is read from imagePicker.getTakeImageFile(), after galleryAddPic has
            // handed the same file to the gallery.
            String absolutePath = imagePicker.getTakeImageFile().getAbsolutePath();
            ImageItem imageItem = new ImageItem();
            imageItem.path = absolutePath;
            // Clearing first leaves the new photo as the picker's only selection. The crop screen
            // below is started without extras, so it can reach the photo only through this
            // selection.
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0,imageItem,true);

            //是否直接裁剪
            if (imagePicker.isCrop())
            {
                // The crop screen is started with REQUEST_CODE_CROP.
                startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);

            } else {
                // Without cropping, the photo is shown directly and becomes the path Next sends.
                ALBUM_PATh = absolutePath;
                Glide.with(ImageEditActivity.this)
                        .load(ALBUM_PATh)
                        .into(pivImageedit);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A refused camera permission gets a toast. A refused storage permission does nothing, so
        // no data source is created and no popup appears.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // grantResults is empty when the request is cancelled, hence the length check before
            // reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.takePicture(this,ImagePicker.REQUEST_CODE_TAKE);
            } else {
                Toast.makeText(this, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Creates the data source that setAlbumData had to leave for later; it then calls
            // onImagesLoaded as usual.
            imageData = new ImageDataSource(this, null, this);
        }
    }
}
