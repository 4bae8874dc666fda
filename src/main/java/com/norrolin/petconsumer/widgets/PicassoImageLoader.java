/*
 * Hands each banner image to Picasso, which loads the path the banner passes into the banner's
 * ImageView.
 */
package com.norrolin.petconsumer.widgets;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner image (its URL) with Picasso.
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A path that is not a String throws ClassCastException here.
        Picasso.with(context).load((String) path).into(imageView);
    }
}
