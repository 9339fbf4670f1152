// Stand-in for the obfuscated Glide name com.bumptech.glide.g.d (com.bumptech.glide.request.RequestOptions);
// hands on to the served Glide 4.9.
package com.bumptech.glide.g;

import com.bumptech.glide.request.RequestOptions;

public class d {

    private RequestOptions options = new RequestOptions();

    /** apply(other) */
    public d b(d other) {
        options = options.apply(other.options);
        return this;
    }

    /** The RequestOptions behind this name. */
    public RequestOptions unwrap() {
        return options;
    }
}
