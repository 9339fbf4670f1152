/*
 * Turns an ImageRequest into a started load: load copies the request's settings onto a
 * GlideRequest chosen by buildRequest, then attaches a listener that reports success or failure.
 * For http URLs with a progress listener, a ProgressListener registered with ProgressManager
 * records each percent in progressMap. Every progress event reaches the caller through
 * notifyProgress, which posts via mainHandler; only newRequest creates that handler, so it must
 * have run before a load notifies.
 */
package com.talvetor.talriro.glide.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import com.bumptech.glide.d.b.h;
import com.bumptech.glide.d.b.o;
import com.bumptech.glide.g.c_2;
import com.talvetor.talriro.glide.GlideApp;
import com.talvetor.talriro.glide.GlideRequest;
import com.talvetor.talriro.glide.GlideRequestManager;
import com.talvetor.talriro.glide.progress.ProgressListener;
import com.talvetor.talriro.glide.progress.ProgressManager;
import com.talvetor.talriro.glide.request.ImageRequest;

public class ImageLoader
{
    private static ImageLoader instance;

    private ProgressListener progressListener;

    private int progress;

    /**
     * Last percent per request, held weakly so an entry goes once its request is unreachable; the
     * request listener reads it for the final event.
     */
    private final Map<ImageRequest, Integer> progressMap = Collections.synchronizedMap(new WeakHashMap<ImageRequest, Integer>());

    private Handler mainHandler;

    public static ImageLoader getInstance()
    {
        if (instance == null)
        {
            instance = new ImageLoader();
        }
        return instance;
    }

    public ImageRequest newRequest(Context context)
    {
        // Recreated on each call and bound to the main looper, so notifyProgress runs caller
        // callbacks on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        return new ImageRequest(context);
    }

    public void load(final ImageRequest request)
    {
        GlideRequestManager manager = GlideApp.with(request.getContext());
        if (request.isGif())
        {
            manager.asGifDrawable();
        }
        GlideRequest requestBuilder = buildRequest(request, manager);
        if (request.getDiskCacheStrategy() != null)
        {
            requestBuilder.a(request.getDiskCacheStrategy());
        }
        else
        {
            requestBuilder.a(h.a);
        }

        applyScaleType(request, requestBuilder);

        applyTransformation(request, requestBuilder);

        if (request.getThumbnail() != 0)
        {
            requestBuilder.b(request.getThumbnail());
        }

        applyPlaceholder(request, requestBuilder);

        // A zero in either dimension skips the size call entirely.
        if (request.getWidth() != 0 && request.getHeight() != 0)
        {
            requestBuilder.a(request.getWidth(), request.getHeight());
        }

        // Cleared first so a load without its own progress listener does not reuse the previous
        // load's one; removeListener returns at once on null.
        progressListener = null;
        if (request.getProgressListener() != null)
        {
            registerProgressListener(request);
        }
        // Captured so that the listener registered for this load is removed when this load ends,
        // not one that a later load stores in the field.
        final ProgressListener listener = progressListener;

        c_2<Drawable> requestListener = new c_2<Drawable>()
        {
            @Override
            public boolean a(@Nullable o e, Object model, com.bumptech.glide.g.a.h<Drawable> target, boolean isFirstResource)
            {
                if (request.getLoadCallback() != null)
                {
                    request.getLoadCallback().onLoadFailed(e);
                }

                // Closes with complete true at the last recorded percent; loads never seen by
                // ProgressManager have no entry and send 0.
                Integer last = progressMap.get(request);
                notifyProgress(request, last != null ? last : 0, true, e);

                ProgressManager.removeListener(listener);
                return false;
            }

            @Override
            public boolean a(Drawable resource, Object model, com.bumptech.glide.g.a.h<Drawable> target, com.bumptech.glide.d.a_2 dataSource, boolean isFirstResource)
            {
                if (request.getLoadCallback() != null)
                {
                    request.getLoadCallback().onResourceReady(resource);
                }

                Integer last = progressMap.get(request);
                notifyProgress(request, last != null ? last : 0, true, null);

                ProgressManager.removeListener(listener);
                return false;
            }
        };

        requestBuilder.b(requestListener).a(request.getTarget());
    }

    /**
     * Positive resource ids win over drawables, and a lone value fills both slots, e.g.
     * placeholderId 5 with errorId 0 gives a(5).b(5). With nothing set, the builder is left as is.
     */
    private void applyPlaceholder(ImageRequest request, GlideRequest requestBuilder)
    {
        int placeholderId = request.getPlaceholderId();
        int errorId = request.getErrorId();

        Drawable placeholderDrawable = request.getPlaceholderDrawable();
        Drawable errorDrawable = request.getErrorDrawable();

        if (placeholderId > 0 && errorId > 0)
        {
            requestBuilder.a(placeholderId).b(errorId);
        }
        else if (placeholderId > 0)
        {
            requestBuilder.a(placeholderId).b(placeholderId);
        }
        else if (errorId > 0)
        {
            requestBuilder.a(errorId).b(errorId);
        }
        else if (placeholderDrawable != null && errorDrawable != null)
        {
            requestBuilder.a(placeholderDrawable).b(errorDrawable);
        }
        else if (placeholderDrawable != null)
        {
            requestBuilder.a(placeholderDrawable).b(placeholderDrawable);
        }
        else if (errorDrawable != null)
        {
            requestBuilder.a(errorDrawable).b(errorDrawable);
        }
    }

    /**
     * Only URLs whose lower-cased form starts with http, including ones beginning HTTPS, get a
     * listener. ProgressManager holds it weakly, so the field and the local captured in load keep
     * it alive.
     */
    private void registerProgressListener(final ImageRequest request)
    {
        String url = request.getUrl();
        boolean isNetUrl = !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http");
        if (isNetUrl)
        {
            progressListener = new ProgressListener()
            {
                @Override
                public void onProgress(int progress, boolean complete, o e)
                {
                    ImageLoader.this.progress = progress;
                    progressMap.put(request, progress);
                    notifyProgress(request, progress, complete, e);

                    // Drops itself on completion; the request listener removes it again, and
                    // removeListener does nothing for one no longer listed.
                    if (complete)
                    {
                        ProgressManager.removeListener(this);
                    }
                }
            };
            ProgressManager.addListener(progressListener);
        }
    }

    /**
     * Null leaves the builder untouched; any value other than CENTER_CROP falls back to fitCenter.
     */
    private void applyScaleType(ImageRequest request, GlideRequest requestBuilder)
    {
        if (request.getScaleType() != null)
        {
            switch (request.getScaleType())
            {
                case FIT_CENTER:
                    requestBuilder.fitCenter();
                    break;

                case CENTER_CROP:
                    requestBuilder.centerCrop();
                    break;

                default:
                    requestBuilder.fitCenter();
                    break;
            }
        }
    }

    /**
     * Priority is URL, positive resource id, file, then drawable, e.g. a request with both a URL
     * and a file loads the URL; with none set, null is the model.
     */
    private GlideRequest buildRequest(ImageRequest request, GlideRequestManager manager)
    {
        if (!TextUtils.isEmpty(request.getUrl()))
        {
            return manager.loadModel(request.getUrl());
        }
        else if (request.getResourceId() > 0)
        {
            return manager.loadModel(request.getResourceId());
        }
        else if (request.getFile() != null)
        {
            return manager.loadModel(request.getFile());
        }
        else if (request.getDrawableModel() != null)
        {
            return manager.loadModel(request.getDrawableModel());
        }
        else
        {
            return manager.loadModel(null);
        }
    }

    private void applyTransformation(ImageRequest request, GlideRequest glideRequest)
    {
        if (request.getTransformation() != null)
        {
            glideRequest.a(request.getTransformation());
        }
    }

    /**
     * The caller's listener is looked up when the Runnable runs, so one removed before then gets
     * nothing.
     */
    private void notifyProgress(final ImageRequest request, final int progress, final boolean complete, final o e)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (request.getProgressListener() != null)
                {
                    request.getProgressListener().onProgress(progress, complete, e);
                }
            }
        });
    }
}
