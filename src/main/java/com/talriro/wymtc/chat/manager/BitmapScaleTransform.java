/*
 * Glide transformation that scales a bitmap so its longer side equals targetSize, or 250 when
 * targetSize is zero or negative. It keeps the aspect ratio and ignores the requested output size
 * and the bitmap pool.
 */
package com.talriro.wymtc.chat.manager;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.d.d.a.f;

import java.security.MessageDigest;

public class BitmapScaleTransform extends f {

    private float targetSize;

    public BitmapScaleTransform(float targetSize) {
        this.targetSize = targetSize;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return scaleBitmap(toTransform, targetSize);
    }

    /**
     * Adds nothing to the cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private Bitmap scaleBitmap(Bitmap oldBitmap, float targetSize) {
        float scale = (targetSize > 0) ? targetSize : 250;
        int oldWidth = oldBitmap.getWidth();
        int oldHeight = oldBitmap.getHeight();
        // Example: a 1000x500 bitmap with targetSize 250 gives ratio 0.25 and a 250x125 result;
        // smaller bitmaps are enlarged the same way.
        float scaleRatio = (oldWidth >= oldHeight) ? (scale / oldWidth) : (scale / oldHeight);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleRatio, scaleRatio); // 长和宽放大缩小的比例
        return Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), matrix, true);
    }
}
