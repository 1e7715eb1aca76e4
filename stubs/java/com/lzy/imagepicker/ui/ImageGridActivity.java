/* Stand-in for lzy ImagePicker 0.6 (com.lzy.widget:imagepicker), not served by Maven Central: the
 * screen that shows the device's images in a grid and lets the user pick them (or take a photo).
 * Single mode and a photo return at once (through ImageCropActivity when crop is on); multi mode
 * picks up to the select limit and returns on "完成". Returns RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS. */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends FragmentActivity implements ImageDataSource.OnImagesLoadedListener, AdapterView.OnItemClickListener {
    private ImagePicker imagePicker;
    private final List<ImageItem> images = new ArrayList<>();
    private BaseAdapter adapter;
    private Button btnOk;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The camera is a button in the title bar in this stub, while the library's grid shows it
        // as the first cell.
        if (imagePicker.isShowCamera()) {
            Button btnCamera = new Button(this);
            btnCamera.setText("拍照");
            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagePicker.takePicture(ImageGridActivity.this, ImagePicker.REQUEST_CODE_TAKE);
                }
            });
            bar.addView(btnCamera);
        }
        if (imagePicker.isMultiMode()) {
            btnOk = new Button(this);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnSelected();
                }
            });
            bar.addView(btnOk);
            updateOk();
        }
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(ImageGridActivity.this) : (ImageView) convertView;
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                boolean selected = imagePicker.getSelectedImages().contains(images.get(position));
                imageView.setPadding(6, 6, 6, 6);
                imageView.setBackgroundColor(selected ? 0xFF1AAD19 : 0);
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, images.get(position).path, imageView, cellSize, cellSize);
                return imageView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        new ImageDataSource(this, null, this);
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        images.clear();
        // This stub shows only the first folder and offers no way to switch folders; the library's
        // grid has a folder list to choose from.
        images.addAll(imageFolders.get(0).images);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = images.get(position);
        // In multi mode a tap toggles selection in this stub, whereas the library opens its
        // preview screen on a tap and selects through each cell's check box.
        if (imagePicker.isMultiMode()) {
            boolean selected = imagePicker.getSelectedImages().contains(item);
            if (!selected && imagePicker.getSelectedImages().size() >= imagePicker.getSelectLimit()) {
                Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            imagePicker.addSelectedImageItem(position, item, !selected);
            adapter.notifyDataSetChanged();
            updateOk();
        } else {
            pickSingle(position, item);
        }
    }

    private void pickSingle(int position, ImageItem item) {
        imagePicker.clearSelectedImages();
        imagePicker.addSelectedImageItem(position, item, true);
        if (imagePicker.isCrop()) {
            startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
        } else {
            returnSelected();
        }
    }

    private void updateOk() {
        btnOk.setText("完成(" + imagePicker.getSelectedImages().size() + "/" + imagePicker.getSelectLimit() + ")");
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CODE_TAKE && resultCode == Activity.RESULT_OK && imagePicker.getTakeImageFile() != null) {
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            ImageItem item = new ImageItem();
            item.path = imagePicker.getTakeImageFile().getAbsolutePath();
            pickSingle(0, item);
        } else if (requestCode == ImagePicker.REQUEST_CODE_CROP && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        }
    }
}
