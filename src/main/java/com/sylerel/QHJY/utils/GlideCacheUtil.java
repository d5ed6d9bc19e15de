/*
 * Measures and clears Glide's image cache: getCacheSize walks the disk cache folder recursively
 * and formats its byte total, and clearImageAllCache empties the memory cache, then the disk
 * cache.
 */
package com.sylerel.QHJY.utils;

import android.content.Context;
import android.text.format.Formatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Glide磁盘缓存的大小和清除
 */
public class GlideCacheUtil {

    private static File cacheDir(Context context) {
        // Resolves to Glide's default disk cache folder inside the app cache dir.
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    public static String getCacheSize(Context context) {
        return Formatter.formatFileSize(context, folderSize(cacheDir(context)));
    }

    private static long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder that does not exist, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    //清除内存缓存(主线程)和磁盘缓存(子线程)
    public static void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
        // split.
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
