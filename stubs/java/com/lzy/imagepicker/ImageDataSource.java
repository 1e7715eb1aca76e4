/* Stand-in for lzy ImagePicker 0.6 (com.lzy.widget:imagepicker), not served by Maven Central: finds
 * the device's images in MediaStore and reports them by folder, folder 0 holding all images.
 * Desty() is this app's own addition to the library: it stops the source before it reports. */
package com.lzy.imagepicker;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageDataSource {
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};

    private final FragmentActivity activity;
    private final String path;
    private final OnImagesLoadedListener loadedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            loadedListener.onImagesLoaded(load());
        }
    };

    /** path null = all images, otherwise only the images whose path contains it. */
    public ImageDataSource(FragmentActivity activity, String path, OnImagesLoadedListener loadedListener) {
        this.activity = activity;
        this.path = path;
        this.loadedListener = loadedListener;
        // Runs load() on the main thread at the next pass of its looper, whereas the library loads
        // through the activity's LoaderManager off the main thread; calling Desty() before then
        // means no report is made.
        handler.post(loadTask);
    }

    public void Desty() {
        handler.removeCallbacks(loadTask);
    }

    private List<ImageFolder> load() {
        ImageFolder allImages = new ImageFolder();
        allImages.name = "全部图片";
        allImages.path = "/";
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        Cursor data = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                path == null ? null : IMAGE_PROJECTION[1] + " like ?", path == null ? null : new String[]{"%" + path + "%"},
                IMAGE_PROJECTION[6] + " DESC");
        if (data != null) {
            while (data.moveToNext()) {
                String imagePath = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                File file = new File(imagePath);
                if (!file.exists() || file.length() <= 0) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.name = text(data, IMAGE_PROJECTION[0]);
                item.path = imagePath;
                item.size = number(data, IMAGE_PROJECTION[2]);
                item.width = (int) number(data, IMAGE_PROJECTION[3]);
                item.height = (int) number(data, IMAGE_PROJECTION[4]);
                item.mimeType = text(data, IMAGE_PROJECTION[5]);
                item.addTime = number(data, IMAGE_PROJECTION[6]);
                allImages.images.add(item);
                File parent = file.getParentFile();
                ImageFolder folder = folders.get(parent.getAbsolutePath());
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.name = parent.getName();
                    folder.path = parent.getAbsolutePath();
                    folder.cover = item;
                    folders.put(folder.path, folder);
                }
                folder.images.add(item);
            }
            data.close();
        }
        if (!allImages.images.isEmpty()) {
            allImages.cover = allImages.images.get(0);
        }
        List<ImageFolder> imageFolders = new ArrayList<>();
        imageFolders.add(allImages);
        imageFolders.addAll(folders.values());
        return imageFolders;
    }

    private static String text(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    private static long number(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? 0 : c.getLong(i);
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
