// Stand-in for the obfuscated Glide name com.bumptech.glide.g.c_2 (com.bumptech.glide.request.RequestListener).
package com.bumptech.glide.g;

import com.bumptech.glide.d.a_2;
import com.bumptech.glide.d.b.o;
import com.bumptech.glide.g.a.h;

public interface c_2<R> {

    /** onLoadFailed */
    boolean a(o e, Object model, h<R> target, boolean isFirstResource);

    /** onResourceReady */
    boolean a(R resource, Object model, h<R> target, a_2 dataSource, boolean isFirstResource);
}
