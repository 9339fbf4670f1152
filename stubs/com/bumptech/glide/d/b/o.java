// Stand-in for the obfuscated Glide name com.bumptech.glide.d.b.o (com.bumptech.glide.load.engine.GlideException):
// carries the served Glide's exception as its cause.
package com.bumptech.glide.d.b;

import com.bumptech.glide.load.engine.GlideException;

public class o extends Exception {

    public o(GlideException cause) {
        super(cause == null ? "image load failed" : cause.getMessage(), cause);
    }
}
