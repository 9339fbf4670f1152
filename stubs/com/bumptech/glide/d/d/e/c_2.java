// Stand-in for the obfuscated Glide name com.bumptech.glide.d.d.e.c_2
// (com.bumptech.glide.load.resource.gif.GifDrawable): the type of GIF requests, which com.bumptech.glide.k runs as asGif().
package com.bumptech.glide.d.d.e;

/**
 * Unlike Glide's GifDrawable, this is not a Drawable and has no public constructor.
 */
public final class c_2 {

    private c_2() {
    }
}
