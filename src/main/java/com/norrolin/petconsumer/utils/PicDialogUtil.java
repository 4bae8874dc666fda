package com.norrolin.petconsumer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.norrolin.petconsumer.manager.FileManager;

import java.io.File;

/**
 * Asks whether to take a photo or pick one from the gallery, and starts that for result from the
 * activity: the camera (request code 9001) writes to FileManager.initCameraFolder() + picName,
 * the gallery answers 9002. callback.PicDialogCallback reads the result. The camera gets the file
 * through the app's FileProvider (authority: package name + ".fileprovider").
 */
public class PicDialogUtil {
    public static final int REQUEST_CAMERA = 9001;
    public static final int REQUEST_GALLERY = 9002;

    public static void showPicDialog(final Context context, final String picName) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = (Activity) context;
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File file = new File(FileManager.initCameraFolder() + picName);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                                    activity.getPackageName() + ".fileprovider", file));
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                })
                .show();
    }
}
