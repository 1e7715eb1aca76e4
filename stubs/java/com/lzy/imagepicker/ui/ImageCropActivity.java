/* Stand-in for lzy ImagePicker 0.6 (com.lzy.widget:imagepicker), not served by Maven Central: shows
 * the first selected image and on "完成" writes its centre crop, scaled to outPutX x outPutY, into the
 * cache dir; the crop replaces the selection and is returned as RESULT_CODE_ITEMS / EXTRA_RESULT_ITEMS. */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageCropActivity extends Activity {
    private ImagePicker imagePicker;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        path = imagePicker.getSelectedImages().get(0).path;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(decode(path, imagePicker.getOutPutX(), imagePicker.getOutPutY()));
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        Button btnCancel = new Button(this);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btnOk = new Button(this);
        btnOk.setText("完成");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        bar.addView(btnCancel);
        bar.addView(btnOk);
        root.addView(bar);
        setContentView(root);
    }

    private void saveCrop() {
        int outX = imagePicker.getOutPutX();
        int outY = imagePicker.getOutPutY();
        Bitmap source = decode(path, outX, outY);
        if (source == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Largest centred area with the output's aspect ratio.
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = Math.min(w, (int) ((long) h * outX / outY));
        int cropH = Math.min(h, (int) ((long) w * outY / outX));
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap output = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        boolean png = path.toLowerCase().endsWith(".png");
        File file;
        try {
            file = File.createTempFile("crop", png ? ".png" : ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                output.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.width = outX;
        item.height = outY;
        item.size = file.length();
        imagePicker.clearSelectedImages();
        imagePicker.addSelectedImageItem(0, item, true);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Decodes the file, halving while it stays at least twice the wanted size. */
    private static Bitmap decode(String path, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= reqW && options.outHeight / (options.inSampleSize * 2) >= reqH) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Ignores the EXIF orientation, which the library's crop screen reads to turn the image
        // upright, so a photo stored sideways is shown and cropped sideways.
        return BitmapFactory.decodeFile(path, options);
    }
}
