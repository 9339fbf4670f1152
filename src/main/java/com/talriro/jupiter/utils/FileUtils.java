/*
 * File checks by path: isFileExist rejects null, empty, missing and directory paths.
 */
package com.talriro.jupiter.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * True only for an existing regular file.
     */
    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    public static boolean delFile(String path) {
        // Returns false when the file is missing or cannot be deleted; a non-empty directory is
        // not removed, and a null path throws.
        return new File(path).delete();
    }
}
