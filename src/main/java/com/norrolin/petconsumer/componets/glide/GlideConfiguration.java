/*
 * Configures Glide through its module hooks: only the disk cache is changed, and component
 * registration is left empty.
 */
package com.norrolin.petconsumer.componets.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 50 * 1024 * 1024 bytes is a 50 MB cache in the app's internal cache directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 50 * 1024 * 1024));
    }



    @Override
    public void registerComponents(Context context, Glide glide) {

    }


}
