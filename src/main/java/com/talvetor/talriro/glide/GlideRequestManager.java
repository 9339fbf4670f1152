/*
 * Subclass of l whose loading methods hand back GlideRequest rather than the base k type, so
 * callers keep GlideRequest's methods while chaining. Each base override, a(Class), a(Object), g,
 * h and i, forwards to its typed counterpart, and the typed ones reach the superclass through
 * explicit super calls. Options reaching a(d) are always passed up as a GlideOptions, and any
 * other kind is wrapped first.
 */
package com.talvetor.talriro.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.g.d;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;

public class GlideRequestManager extends l
{
    public GlideRequestManager(com.bumptech.glide.e_2 glide, h requestTracker, com.bumptech.glide.manager.l lifecycle)
    {
        super(glide, requestTracker, lifecycle);
    }

    public <ResourceType> GlideRequest<ResourceType> asClass(Class<ResourceType> resourceClass)
    {
        return new GlideRequest<>(a, this, resourceClass);
    }

    public GlideRequest<Bitmap> asBitmap() {
        // Uses super.g() and not g(): g() is overridden below to call asBitmap, so calling it here
        // would recurse without end.
        return (GlideRequest<Bitmap>) super.g();
    }

    public GlideRequest<com.bumptech.glide.d.d.e.c_2> asGifDrawable() {
        return (GlideRequest<com.bumptech.glide.d.d.e.c_2>) super.h();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.i();
    }

    public GlideRequest<Drawable> loadModel(Object model) {
        return (GlideRequest<Drawable>) super.a(model);
    }

    @Override
    protected void a(@NonNull d options) {
        if (options instanceof GlideOptions) {
            super.a(options);
        } else {
            super.a(new GlideOptions().b(options));
        }
    }

    @Override
    public k a(Class cls) {
        return asClass(cls);
    }

    @Override
    public k a(Object model) {
        return loadModel(model);
    }

    @Override
    public k g() {
        return asBitmap();
    }

    @Override
    public k h() {
        return asGifDrawable();
    }

    @Override
    public k i() {
        return asDrawable();
    }
}
