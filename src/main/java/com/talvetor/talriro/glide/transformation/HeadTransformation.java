/*
 * Circle-crops bitmaps through Glide's TransformationUtils and gives every instance the same cache
 * identity, built from a fixed id string.
 */
package com.talvetor.talriro.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.d.d.a.f;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Avatar crop: the image cut to a circle.
 */
public class HeadTransformation extends f
{
    private static final String ID = "com.talvetor.talriro.glide.transformation.HeadTransformation";

    public HeadTransformation(Context context)
    {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight)
    {
        // circleCrop takes its output bitmap from the pool to limit allocations.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        // The cache key depends only on ID, so changing ID invalidates images already cached with
        // this transformation.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o)
    {
        // All instances are equal and share ID's hash, matching the cache key above.
        return o instanceof HeadTransformation;
    }

    @Override
    public int hashCode()
    {
        return ID.hashCode();
    }
}
