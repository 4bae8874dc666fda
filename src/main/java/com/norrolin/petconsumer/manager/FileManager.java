package com.norrolin.petconsumer.manager;

import android.content.Context;

import com.norrolin.petconsumer.base.BaseApplication;

import java.io.File;

/**
 * The app's folders for camera pictures, compressed images and downloads. They lie in the app's
 * external files folder (its cache folder when there is no external storage), are created when
 * asked for, and their paths end with a separator so callers append a file name.
 */
public class FileManager {

    public static String initCameraFolder() {
        return initFolder("camera");
    }

    public static String initImgFolder() {
        return initFolder("img");
    }

    public static String initFileFolder() {
        return initFolder("file");
    }

    private static String initFolder(String name) {
        Context context = BaseApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getCacheDir();
        }
        File folder = new File(root, name);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }
}
