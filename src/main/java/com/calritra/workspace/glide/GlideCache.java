package com.calritra.workspace.glide;

import android.content.Context;

import cache.DiskLruCacheFactory;

import imaging.GlideBuilder;
import imaging.ImageLoader;
import imaging.Registry;

import logging.Logger2;

import module.AppGlideModule;

import app.util.VideoThumbnails;

public class GlideCache extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        Logger2.info("GlideCache", "设置了glide的缓存目录");
        // The disk cache lives in the thumbnail directory and is capped at 100 * 1024 * 1024 =
        // 104,857,600 bytes.
        builder.setDiskCache(new DiskLruCacheFactory(VideoThumbnails.getThumbnailDir(), 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, ImageLoader loader, Registry options) {
        super.registerComponents(context, loader, options);
    }
}
