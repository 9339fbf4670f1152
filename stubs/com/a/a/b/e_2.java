// Stand-in for the obfuscated Universal-Image-Loader names the code imports (com.a.a = com.nostra13.universalimageloader), handing on to the served universal-image-loader 1.9.5.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** ImageLoaderConfiguration. */
public class e_2 {
    final ImageLoaderConfiguration real;

    e_2(ImageLoaderConfiguration real) {
        this.real = real;
    }

    /** ImageLoaderConfiguration.Builder. */
    public static class a_2 {
        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** threadPriority */
        public a_2 a(int priority) {
            builder.threadPriority(priority);
            return this;
        }

        /** denyCacheImageMultipleSizesInMemory */
        public a_2 a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /** diskCacheFileNameGenerator */
        public a_2 a(com.a.a.a.a.b.c_2 generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        /** tasksProcessingOrder */
        public a_2 a(com.a.a.b.a.g order) {
            builder.tasksProcessingOrder(order.real);
            return this;
        }

        /** writeDebugLogs */
        public a_2 b() {
            builder.writeDebugLogs();
            return this;
        }

        /** build */
        public e_2 c() {
            return new e_2(builder.build());
        }
    }
}
