/*
 * Stand-in for the youth Banner library (com.youth.banner.loader): loads one banner image. The
 * banner asks createImageView for each page's view and displayImage to put the image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
