// Stand-in for the obfuscated Glide name com.bumptech.glide.d.b.h (com.bumptech.glide.load.engine.DiskCacheStrategy);
// the letters follow the declaration order ALL, NONE, DATA, RESOURCE, AUTOMATIC.
package com.bumptech.glide.d.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Only ALL and RESOURCE are offered, while Glide's DiskCacheStrategy also has NONE, DATA and
 * AUTOMATIC.
 */
public final class h {

    /** ALL */
    public static final h a = new h(DiskCacheStrategy.ALL);
    /** RESOURCE */
    public static final h d = new h(DiskCacheStrategy.RESOURCE);

    private final DiskCacheStrategy strategy;

    private h(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    /** The DiskCacheStrategy behind this name. */
    public DiskCacheStrategy unwrap() {
        return strategy;
    }
}
