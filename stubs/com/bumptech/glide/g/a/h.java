// Stand-in for the obfuscated Glide name com.bumptech.glide.g.a.h (com.bumptech.glide.request.target.Target).
package com.bumptech.glide.g.a;

import com.bumptech.glide.request.target.Target;

/**
 * Unlike Glide's Target interface, this is a class with none of its callbacks.
 */
public class h<R> {

    private final Target<R> target;

    public h(Target<R> target) {
        this.target = target;
    }

    /** The Target behind this name. */
    public Target<R> unwrap() {
        return target;
    }
}
