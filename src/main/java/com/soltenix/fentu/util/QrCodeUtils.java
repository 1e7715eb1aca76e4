package com.soltenix.fentu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps made with zxing; null when the text cannot be encoded.
 */
public class QrCodeUtils {

    /**
     * Black modules on a transparent background, for drawing over a picture.
     */
    public static Bitmap generateQrCode(Context context, String text, int width, int height) {
        return encode(text, width, height, Color.TRANSPARENT);
    }

    /**
     * Black modules on white, for saving as an image.
     */
    public static Bitmap generateQrCodeWhiteBg(Context context, String text, int width, int height) {
        return encode(text, width, height, Color.WHITE);
    }

    private static Bitmap encode(String text, int width, int height, int background) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : background;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
