/*
 * Exposes ImageRequest's load callback under this name; the class only groups the interface and
 * cannot be instantiated.
 */
package com.talvetor.talriro.glide.callback;

import com.talvetor.talriro.glide.request.ImageRequest;

public final class ImageLoadCallbacks
{
    private ImageLoadCallbacks()
    {
    }

    /**
     * The load callback of ImageRequest.setLoadCallback.
     */
    public interface LoadCallback extends ImageRequest.LoadCallback
    {
    }
}
