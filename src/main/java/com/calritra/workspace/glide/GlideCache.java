/*
 * Glide app module that sends Glide's disk cache to the video thumbnail directory with a size cap.
 */
package com.calritra.workspace.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import log.Logger2;

import com.bumptech.glide.module.AppGlideModule;

import app.util.VideoThumbnails;

public class GlideCache extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        Logger2.info("GlideCache", "设置了glide的缓存目录");
        // The cap is 100 * 1024 * 1024 = 104,857,600 bytes; past it, the LRU cache drops the least
        // recently used entries.
        builder.setDiskCache(new DiskLruCacheFactory(VideoThumbnails.getThumbnailDir(), 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide loader, Registry options) {
        super.registerComponents(context, loader, options);
    }
}
