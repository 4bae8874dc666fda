package com.norrolin.petconsumer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blurred backgrounds made from a picture on the network. Call it off the main thread.
 */
public class FastBlurUtil {
    private static final int RADIUS = 8;

    /**
     * Loads the picture at url, shrinks it by scaleRatio and blurs it; null when it cannot be
     * loaded.
     */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        Bitmap source;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            source = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
        } catch (Exception e) {
            return null;
        }
        if (source == null) {
            return null;
        }
        int w = Math.max(1, source.getWidth() / scaleRatio);
        int h = Math.max(1, source.getHeight() / scaleRatio);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Two passes of a box blur along rows and columns come close to a gaussian blur.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, w, h, 1, w);
            boxBlur(pixels, h, w, w, 1);
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * Averages every pixel with its RADIUS neighbours on each side along one direction: lines
     * of length len, step between pixels of a line, lineStep between lines.
     */
    private static void boxBlur(int[] pixels, int len, int lines, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int p = line[k];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
