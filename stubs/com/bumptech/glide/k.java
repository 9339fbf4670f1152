// Stand-in for the obfuscated Glide name com.bumptech.glide.k (com.bumptech.glide.RequestBuilder); hands on to the
// served Glide 4.9. Subclasses change the wrapped builder and return themselves.
package com.bumptech.glide;

import android.graphics.Bitmap;

public class k<T> {

    /** The RequestBuilder behind this name. */
    protected RequestBuilder<T> builder;

    @SuppressWarnings("unchecked")
    public k(e_2 glide, l manager, Class<T> resourceClass) {
        RequestManager m = manager.unwrap();
        if (resourceClass == Bitmap.class) {
            builder = (RequestBuilder<T>) m.asBitmap();
        } else if (resourceClass == com.bumptech.glide.d.d.e.c_2.class) {
            builder = (RequestBuilder<T>) m.asGif();
        } else {
            builder = m.as(resourceClass);
        }
    }

    /** load(model) */
    public k<T> load(Object model) {
        builder = builder.load(model);
        return this;
    }
}
