// Stand-in for the obfuscated Glide name com.bumptech.glide.e_2 (com.bumptech.glide.Glide); hands on to the served Glide 4.9.
package com.bumptech.glide;

import android.content.Context;

public class e_2 {

    private final Glide glide;
    final Context context;

    private e_2(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /** Glide.get(context) */
    public static e_2 a(Context context) {
        // Returns a new wrapper on every call, where Glide.get always returns one shared instance.
        return new e_2(Glide.get(context), context.getApplicationContext());
    }

    /** The Glide behind this name. */
    public Glide unwrap() {
        return glide;
    }
}
