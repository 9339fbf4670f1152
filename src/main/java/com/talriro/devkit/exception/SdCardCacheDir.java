/*
 * Resolves a named directory directly under external storage and creates it and any missing
 * parents when absent. Any exception along the way becomes a FileNotFoundException, so callers
 * handle one checked type.
 */
package com.talriro.devkit.exception;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

class SdCardCacheDir {
    /**
     * 获取SD卡设备的缓存目录
     */
    public static File getCacheDir(String appName)
            throws FileNotFoundException {
        String sdCardCacheDir = Environment.getExternalStorageDirectory()
                + File.separator + appName + File.separator;
        try {
            File file = new File(sdCardCacheDir);
            if (!file.exists()){
                file.mkdirs();
            }
            return file;
        } catch (Exception e) {
            throw new FileNotFoundException(
                    "cant find sdCard cache dir,path:" + sdCardCacheDir);
        }
    }
}
