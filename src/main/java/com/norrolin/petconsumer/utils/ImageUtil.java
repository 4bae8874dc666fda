package com.norrolin.petconsumer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.norrolin.petconsumer.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public static Bitmap getBitmapById(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Decodes a picture file, sampled down so that its width is not much above the screen width
     * (camera photos are far larger than the screen).
     */
    public static Bitmap getBitmapByPath(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int sample = 1;
        while (screenWidth > 0 && options.outWidth / (sample * 2) >= screenWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes bitmap as a JPEG to path, lowering the quality until the file is at most maxKb
     * kilobytes (or the quality reaches 10). False when there is no bitmap or the file cannot be
     * written.
     */
    public static boolean compressImage(Bitmap bitmap, String path, double maxKb) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024.0 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            FileOutputStream fos = new FileOutputStream(path);
            out.writeTo(fos);
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        return new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
    }
}
