package com.soltenix.fentu.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Bitmap capture, scaling and saving. Pictures go to folders under external storage:
 * "Fentu" (saved to the gallery), "FentuShare" (images to upload or share) and "FentuHeardView"
 * (the head image to upload).
 */
public class BitmapUtils {

    private static File dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        return dir;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Draws the view at its laid-out size; null when it has no size yet.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Decodes the file, sampled down by powers of two while it stays at least reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap to a new file in the folder; null when writing fails.
     */
    private static File save(String dirName, Bitmap bitmap, Bitmap.CompressFormat format, String suffix) {
        try {
            File file = File.createTempFile("fentu_", suffix, dir(dirName));
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static File saveBitmapToFentuShare(Context context, Bitmap bitmap) {
        return save("FentuShare", bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    /**
     * Saves to the gallery folder and asks the media scanner to index it. Returns the path, or ""
     * when saving fails.
     */
    public static String saveBitmapToFentu(Context context, Bitmap bitmap) {
        File file = save("Fentu", bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
        if (file == null) {
            return "";
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    public static File saveBitmapToHeardView(Bitmap bitmap) {
        return save("FentuHeardView", bitmap, Bitmap.CompressFormat.PNG, ".png");
    }

    private static void clearDir(String name) {
        File[] files = dir(name).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void clearFentuShareDir() {
        clearDir("FentuShare");
    }

    public static void clearFentuDir() {
        clearDir("Fentu");
    }

    public static void clearHeardViewDir() {
        clearDir("FentuHeardView");
    }

    /**
     * The centred square of the bitmap; null for null.
     */
    public static Bitmap toSquare(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    /**
     * Nine tiles, row by row, of the bitmap cut three by three.
     */
    public static List<Bitmap> splitNineGrid(Bitmap bitmap) {
        List<Bitmap> tiles = new ArrayList<>();
        int w = bitmap.getWidth() / 3, h = bitmap.getHeight() / 3;
        for (int i = 0; i < 9; i++) {
            tiles.add(Bitmap.createBitmap(bitmap, i % 3 * w, i / 3 * h, w, h));
        }
        return tiles;
    }

    /**
     * Downloads and decodes an image (through the app's server setting); null when that fails.
     */
    public static Bitmap loadBitmap(String url) {
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
             InputStream in = response.body().byteStream()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A copy of base with over drawn on it, stretched to base's size; base itself when over is null.
     */
    public static Bitmap overlayBitmap(Bitmap base, Bitmap over) {
        if (over == null) {
            return base;
        }
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(scaleBitmap(over, result.getWidth(), result.getHeight()), 0, 0, null);
        return result;
    }

    /**
     * One picture of the cell with the hidden image below it, scaled to the cell's width; null when
     * either is missing.
     */
    public static Bitmap overlayTemplate(Context context, Bitmap hidden, Bitmap cell) {
        if (hidden == null || cell == null) {
            return null;
        }
        int width = cell.getWidth(), height = Math.max(1, hidden.getHeight() * width / hidden.getWidth());
        Bitmap result = Bitmap.createBitmap(width, cell.getHeight() + height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(cell, 0, 0, null);
        canvas.drawBitmap(scaleBitmap(hidden, width, height), 0, cell.getHeight(), null);
        return result;
    }
}
