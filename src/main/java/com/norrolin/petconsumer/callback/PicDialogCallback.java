package com.norrolin.petconsumer.callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norrolin.petconsumer.utils.PicDialogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the result of PicDialogUtil's camera or gallery request; onPicResult() then gives the
 * picture's file path (null when nothing was taken or picked). A captured photo is already at
 * cameraPath; a picked picture is copied there, so it is a file whatever the gallery returns.
 */
public class PicDialogCallback {
    private static String sPicPath;

    public PicDialogCallback(Activity activity, int requestCode, int resultCode, Intent data, String cameraPath) {
        sPicPath = null;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PicDialogUtil.REQUEST_CAMERA) {
            sPicPath = cameraPath;
        } else if (requestCode == PicDialogUtil.REQUEST_GALLERY && data != null && data.getData() != null) {
            if (copy(activity, data.getData(), cameraPath)) {
                sPicPath = cameraPath;
            }
        }
    }

    public static String onPicResult() {
        return sPicPath;
    }

    private static boolean copy(Activity activity, Uri uri, String path) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
