package com.obraren.answer.application;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's app module. A top-level class: Glide's annotation processor cannot find a nested module
 * on javac 9 and later.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    /**
     * The disk cache of 150000000 bytes (about 143 MiB) is kept under the "image_cache" name.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        /*磁盘缓存150M*/
        int diskCacheSizeBytes = 150000000;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_cache", diskCacheSizeBytes));
    }
}
