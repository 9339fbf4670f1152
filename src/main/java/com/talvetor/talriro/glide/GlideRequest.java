/*
 * Wraps the inherited builder in short-named chain methods. Each option replaces builder with the
 * value the builder returns, then returns this request. a(ImageView) ends the chain by starting
 * the load into the view.
 */
package com.talvetor.talriro.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.d.a_2;
import com.bumptech.glide.d.b.h;
import com.bumptech.glide.d.b.o;
import com.bumptech.glide.d.d.a.f;
import com.bumptech.glide.e_2;
import com.bumptech.glide.g.c_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Typed request builder: every option returns this request, so calls chain.
 */
public class GlideRequest<T> extends k<T>
{
    public GlideRequest(e_2 glide, l manager, Class<T> resourceClass)
    {
        super(glide, manager, resourceClass);
    }

    /** diskCacheStrategy */
    public GlideRequest<T> a(h strategy)
    {
        builder = builder.diskCacheStrategy(strategy.unwrap());
        return this;
    }

    /** thumbnail(sizeMultiplier) */
    public GlideRequest<T> b(float sizeMultiplier)
    {
        // The thumbnail is loaded at this fraction of the full size, e.g. 0.25 for a quarter.
        builder = builder.thumbnail(sizeMultiplier);
        return this;
    }

    /** override(width, height) */
    public GlideRequest<T> a(int width, int height)
    {
        // Both sizes are passed as given, in pixels; the one-argument a(int) sets the placeholder,
        // not a size.
        builder = builder.override(width, height);
        return this;
    }

    /** placeholder(resourceId) */
    public GlideRequest<T> a(int resourceId)
    {
        // a(int) and b(int) differ only in name: a sets the placeholder and b the error image, so
        // mixing them up still compiles.
        builder = builder.placeholder(resourceId);
        return this;
    }

    /** error(resourceId) */
    public GlideRequest<T> b(int resourceId)
    {
        builder = builder.error(resourceId);
        return this;
    }

    /** placeholder(drawable) */
    public GlideRequest<T> a(Drawable drawable)
    {
        builder = builder.placeholder(drawable);
        return this;
    }

    /** error(drawable) */
    public GlideRequest<T> b(Drawable drawable)
    {
        builder = builder.error(drawable);
        return this;
    }

    public GlideRequest<T> fitCenter()
    {
        builder = builder.fitCenter();
        return this;
    }

    public GlideRequest<T> centerCrop()
    {
        builder = builder.centerCrop();
        return this;
    }

    /** transform(transformation) */
    public GlideRequest<T> a(f transformation)
    {
        // The f transformation, such as HeadTransformation, is applied as given.
        builder = builder.transform(transformation);
        return this;
    }

    /** listener(listener) */
    public GlideRequest<T> b(final c_2<T> listener)
    {
        // Adapts Glide's RequestListener to the c_2 listener. The exception, target and data
        // source are wrapped before each call, and the listener's boolean goes back to Glide
        // unchanged, where true means the listener handled the result and the target is not
        // updated.
        builder = builder.listener(new RequestListener<T>()
        {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource)
            {
                return listener.a(new o(e), model, new com.bumptech.glide.g.a.h<>(target), isFirstResource);
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource)
            {
                return listener.a(resource, model, new com.bumptech.glide.g.a.h<>(target), a_2.of(dataSource), isFirstResource);
            }
        });
        return this;
    }

    /** into(view) */
    public ViewTarget<ImageView, T> a(ImageView view)
    {
        // Returns the target rather than this, so no option can follow; the load starts here.
        return builder.into(view);
    }
}
