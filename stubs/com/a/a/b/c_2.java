// Stand-in for the obfuscated Universal-Image-Loader names the code imports (com.a.a = com.nostra13.universalimageloader), handing on to the served universal-image-loader 1.9.5.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** DisplayImageOptions. */
public class c_2 {
    final DisplayImageOptions real;

    c_2(DisplayImageOptions real) {
        this.real = real;
    }

    /** DisplayImageOptions.Builder. */
    public static class a_2 {
        /**
         * Only the two cache switches can be set, so every other display option keeps the library
         * default.
         */
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** cacheInMemory */
        public a_2 a(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        /** cacheOnDisk */
        public a_2 b(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
