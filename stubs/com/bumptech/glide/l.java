// Stand-in for the obfuscated Glide name com.bumptech.glide.l (com.bumptech.glide.RequestManager); hands on to the served Glide 4.9.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.g.d;
import com.bumptech.glide.manager.h;

public class l {

    /** glide */
    protected final e_2 a;

    private final RequestManager manager;

    public l(e_2 glide, h lifecycle, com.bumptech.glide.manager.l treeNode) {
        this.a = glide;
        this.manager = new RequestManager(glide.unwrap(), lifecycle, treeNode, glide.context);
    }

    /** as(resourceClass) */
    public <T> k<T> a(Class<T> resourceClass) {
        return new k<>(a, this, resourceClass);
    }

    /** load(model), as a Drawable */
    public k<Drawable> a(Object model) {
        return i().load(model);
    }

    /** asBitmap */
    public k<Bitmap> g() {
        return a(Bitmap.class);
    }

    /** asGif */
    public k<com.bumptech.glide.d.d.e.c_2> h() {
        return a(com.bumptech.glide.d.d.e.c_2.class);
    }

    /** asDrawable */
    public k<Drawable> i() {
        return a(Drawable.class);
    }

    /** setRequestOptions */
    protected void a(d options) {
        // Merges the options onto the manager's defaults through applyDefaultRequestOptions,
        // whereas Glide's setRequestOptions replaces them outright.
        manager.applyDefaultRequestOptions(options.unwrap());
    }

    /** The RequestManager behind this name. */
    public RequestManager unwrap() {
        return manager;
    }
}
