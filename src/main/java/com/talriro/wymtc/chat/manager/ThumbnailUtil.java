/*
 * Inserts a size prefix before the last path segment of remote image addresses.
 */
package com.talriro.wymtc.chat.manager;

import android.text.TextUtils;

/**
 * Addresses of an image's smaller copies on the image server: the same path with a size prefix
 * on the file name ("small_" for thumbnails).
 */
public class ThumbnailUtil {

    public static String getThumbnail(String url) {
        return getSizedUrl(url, "small_");
    }

    public static String toThumbnailUrl(String url) {
        return getThumbnail(url);
    }

    public static String getSizedUrl(String url, String prefix) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            // Empty or non-http values, such as local paths, come back unchanged.
            return url;
        }
        int slash = url.lastIndexOf('/');
        return url.substring(0, slash + 1) + prefix + url.substring(slash + 1);
    }
}
