/*
 * Collects the settings for one image load through chained setters that each return this, then
 * into stores the target ImageView and hands the request to the shared ImageLoader. ImageLoader
 * reads the fields through the getters, treating int fields left at 0 and object fields left null
 * as unset. The nested LoadCallback receives the loaded drawable or the failure from ImageLoader's
 * request listener.
 */
package com.talvetor.talriro.glide.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.d.b.h;
import com.bumptech.glide.d.b.o;
import com.bumptech.glide.d.d.a.f;

import com.talvetor.talriro.glide.util.DisplayUtil;
import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talvetor.talriro.glide.progress.ProgressListener;
import com.talvetor.talriro.glide.scale.ScaleType;

import java.io.File;
import java.util.NoSuchElementException;

public class ImageRequest
{
    /**
     * The context as given; setSize converts with it, while getContext gives ImageLoader its
     * application context.
     */
    private Context context;
    protected String url;
    protected File file;
    protected boolean isGif = false;
    protected ImageView target;
    protected int resourceId;
    protected int errorId;
    protected int placeholderId;
    protected ScaleType scaleType;
    protected Drawable drawableModel;
    protected Drawable placeholderDrawable;
    protected Drawable errorDrawable;
    protected f transformation;
    protected h diskCacheStrategy;
    protected int width;
    protected int height;
    /**
     * Sent to the builder's b only when nonzero.
     */
    protected float thumbnail;

    protected LoadCallback loadCallback;
    /**
     * Receives percent updates on the main thread; per-byte progress is tracked only for http
     * URLs, but a closing complete event is sent for any source.
     */
    protected ProgressListener progressListener;

    public ImageRequest(Context context)
    {
        this.context = context;
    }

    public Context getContext()
    {
        return context.getApplicationContext();
    }

    public String getUrl()
    {
        return url;
    }

    public int getResourceId()
    {
        return resourceId;
    }

    public File getFile()
    {
        return file;
    }

    public Drawable getDrawableModel()
    {
        return drawableModel;
    }

    public int getErrorId()
    {
        return errorId;
    }

    public Drawable getErrorDrawable()
    {
        return errorDrawable;
    }

    public Drawable getPlaceholderDrawable()
    {
        return placeholderDrawable;
    }

    public int getPlaceholderId()
    {
        return placeholderId;
    }

    public h getDiskCacheStrategy()
    {
        return diskCacheStrategy;
    }

    public ScaleType getScaleType()
    {
        return scaleType;
    }

    public f getTransformation()
    {
        return transformation;
    }

    public float getThumbnail()
    {
        return thumbnail;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public boolean isGif()
    {
        return isGif;
    }

    public ImageView getTarget()
    {
        return target;
    }

    public LoadCallback getLoadCallback()
    {
        return loadCallback;
    }

    public ProgressListener getProgressListener()
    {
        return progressListener;
    }

    public ImageRequest setThumbnail(float thumbnail)
    {
        this.thumbnail = thumbnail;
        return this;
    }

    public ImageRequest setUrl(String url)
    {
        this.url = url;
        // A URL ending in gif in any case, e.g. anim.GIF, marks the request as GIF; the flag is
        // never cleared, so a later non-GIF URL keeps it set.
        if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith("gif")) {
            isGif = true;
        }

        return this;
    }

    public ImageRequest setFile(File file)
    {
        this.file = file;
        return this;
    }

    public ImageRequest setResourceId(int resourceId)
    {
        this.resourceId = resourceId;
        return this;
    }

    public ImageRequest setLoadCallback(LoadCallback loadCallback)
    {
        this.loadCallback = loadCallback;
        return this;
    }

    /**
     * Both values are converted with DisplayUtil.toPx before storing; ImageLoader applies them
     * only when both results are nonzero.
     */
    public ImageRequest setSize(int width, int height)
    {
        this.width = DisplayUtil.toPx(context, width);
        this.height = DisplayUtil.toPx(context, height);
        return this;
    }

    /**
     * Forces GIF handling for sources whose URL does not end in gif, such as files or resource
     * ids.
     */
    public ImageRequest asGif()
    {
        isGif = true;
        return this;
    }

    public ImageRequest setPlaceholderId(int placeholderId)
    {
        this.placeholderId = placeholderId;
        return this;
    }

    public ImageRequest setPlaceholder(Drawable placeholderDrawable)
    {
        this.placeholderDrawable = placeholderDrawable;
        return this;
    }

    public ImageRequest setErrorId(int errorId)
    {
        this.errorId = errorId;
        return this;
    }

    public ImageRequest setError(Drawable errorDrawable)
    {
        this.errorDrawable = errorDrawable;
        return this;
    }

    public ImageRequest setTransformation(f transformation)
    {
        this.transformation = transformation;
        return this;
    }

    public ImageRequest setDiskCacheStrategy(h diskCacheStrategy)
    {
        this.diskCacheStrategy = diskCacheStrategy;
        return this;
    }

    public ImageRequest setProgressListener(ProgressListener progressListener)
    {
        this.progressListener = progressListener;
        return this;
    }

    /** The short names callers use for setUrl, setFile, setTransformation, setPlaceholderId and setErrorId. */
    public ImageRequest load(String url)
    {
        return setUrl(url);
    }

    public ImageRequest load(File file)
    {
        return setFile(file);
    }

    public ImageRequest transform(f transformation)
    {
        return setTransformation(transformation);
    }

    public ImageRequest placeholder(int placeholderId)
    {
        return setPlaceholderId(placeholderId);
    }

    public ImageRequest error(int errorId)
    {
        return setErrorId(errorId);
    }

    /**
     * Call this last: it stores target and starts the load at once, so settings made afterwards
     * are not used. Any exception from the load is swallowed, and only NoSuchElementException is
     * logged.
     */
    public void into(ImageView target)
    {
        this.target = target;

        try
        {
            ImageLoader.getInstance().load(this);
        }
        catch (Exception e)
        {
            if (e instanceof NoSuchElementException)
            {
                Log.d("GlideImageLoader", "=====未知异常：NoSuchElementException====");
            }
        }
    }

    /**
     * Called by ImageLoader's request listener on success with the drawable and on failure with
     * the error, before the closing progress event.
     */
    public interface LoadCallback
    {
        void onResourceReady(Drawable resource);

        void onLoadFailed(o e);
    }
}
