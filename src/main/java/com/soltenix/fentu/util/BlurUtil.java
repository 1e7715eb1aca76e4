package com.soltenix.fentu.util;

import android.graphics.Bitmap;

/**
 * Box blur: every pixel becomes the mean of the (2 * radius + 1) square around it, done as a
 * horizontal then a vertical pass. A radius below 1 gives an unblurred copy.
 */
public class BlurUtil {

    public static Bitmap blur(Bitmap src, int radius, boolean recycleSrc) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            pixels = pass(pass(pixels, w, h, radius, 1, w), h, w, radius, w, 1);
        }
        Bitmap out = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (recycleSrc) {
            src.recycle();
        }
        return out;
    }

    /**
     * Blurs each of the lines (count of them, each len pixels apart by step, lines apart by stride).
     */
    private static int[] pass(int[] in, int len, int count, int radius, int step, int stride) {
        int[] out = new int[in.length];
        for (int line = 0; line < count; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
                    int p = in[line * stride + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                out[line * stride + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }
}
