/*
 * Empties the app's cache directories recursively, logging each file or folder it cannot delete
 * and carrying on with the rest.
 */
package com.talriro.devkit.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理工具类
 */
public class CacheUtils {

    /**
     * 清除应用缓存: deletes the contents of the internal and the external cache directory; the
     * directories themselves stay.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir may return null, for example when external storage is unavailable;
        // deleteContents returns at once on null.
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory's children are removed first, because File.delete fails on a
                // directory that is not empty.
                deleteContents(file);
            }
            if (!file.delete()) {
                LogUtils.warn("CacheUtils", "delete failed: " + file.getAbsolutePath());
            }
        }
    }
}
