/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): an image to share, by its URL. No share
 * is sent here (see ShareAction), so the image is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
