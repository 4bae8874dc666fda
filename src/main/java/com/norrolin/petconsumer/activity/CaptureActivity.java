package com.norrolin.petconsumer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrolin.petconsumer.base.BaseActivity;
import com.norrolin.petconsumer.callback.PicDialogCallback;
import com.norrolin.petconsumer.manager.FileManager;
import com.norrolin.petconsumer.utils.ImageUtil;
import com.norrolin.petconsumer.utils.PicDialogUtil;

import java.io.File;

/**
 * Scans a QR code: takes a camera picture (as PicDialogUtil does), reads the code in it and hands
 * its text to GouliangLingJiangActivity. Without a code, or when the picture is cancelled, it just
 * finishes.
 */
public class CaptureActivity extends BaseActivity {

    private String mPath = FileManager.initCameraFolder() + "qrcode.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created screen is already waiting for the camera's answer.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", new File(mPath)));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, PicDialogUtil.REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new PicDialogCallback(this, requestCode, resultCode, data, mPath);
        String path = PicDialogCallback.onPicResult();
        if (path != null) {
            String code = decode(ImageUtil.getBitmapByPath(this, path));
            if (code != null) {
                GouliangLingJiangActivity.launch(this, code);
            } else {
                showToast("未识别到二维码");
            }
        }
        finish();
    }

    /**
     * The text of the QR code in the picture, or null if there is none.
     */
    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
