/*
 * Names a cache file and shrinks images into it. compress decodes at a power-of-two subsample,
 * rotates, fits the result into the box and saves it as JPEG.
 */
package com.talriro.wymtc.chat.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.talriro.wymtc.ui.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/** Shrinks an image file into the local image cache as JPEG. */
public class ImageCompressUtils {

    /** A new file in the local image cache with the source's extension. */
    public static String createTargetPath(String source) {
        int dot = source.lastIndexOf('.');
        // No dot, or a dot at index 0, gives ".jpg"; otherwise the source extension stays, even
        // though compress writes JPEG.
        String ext = dot <= 0 ? ".jpg" : source.substring(dot);
        return StoragePaths.IMAGE_LOCAL_CACHE + "/" + UUID.randomUUID() + ext;
    }

    /**
     * Decodes source, turns it by rotate degrees (when above 0), fits it into maxWidth x maxHeight
     * (keeping its aspect, or stretched to exactly that size) and writes it to target as JPEG of
     * the given quality. Returns target.
     */
    public static String compress(String source, String target, int maxWidth, int maxHeight, boolean keepAspect,
                                  int rotate, int quality) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size, so the full image is not loaded just to pick the sample size.
        BitmapFactory.decodeFile(source, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while both halved sides still reach the box. For example,
        // 4000x3000 into 640x960 stops at 2, because 4000/4=1000 but 3000/4=750 is below 960; this
        // decodes about 2000x1500.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        // A null decode, such as from a non-image file, becomes an IOException.
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        // Turning comes before fitting, so the box applies to the turned image; zero or negative
        // degrees leave the image as it is.
        if (rotate > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int width = maxWidth;
        int height = maxHeight;
        if (keepAspect) {
            // Never enlarges. Continuing the example, scale is min(1, 0.32, 0.64)=0.32, giving
            // 640x480, and each side is at least 1 pixel.
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
                    (float) maxHeight / bitmap.getHeight()));
            width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        File file = new File(target);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
        return target;
    }
}
