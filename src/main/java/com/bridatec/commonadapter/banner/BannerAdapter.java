/*
 * Adapter base whose instances run in loop mode with layout id zero.
 */
package com.bridatec.commonadapter.banner;

import com.bridatec.commonadapter.CommonAdapter;

public abstract class BannerAdapter<T> extends CommonAdapter<T> {

    protected BannerAdapter() {
        super(0);
    }
}
