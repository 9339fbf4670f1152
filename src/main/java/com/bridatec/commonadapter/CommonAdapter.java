/*
 * Abstract adapter that fixes the view holder type to BaseViewHolder and passes the layout
 * resource id on.
 */
package com.bridatec.commonadapter;

import com.bridatec.commonadapter.base.BaseRecyclerAdapter;
import com.bridatec.commonadapter.base.BaseViewHolder;

public abstract class CommonAdapter<T> extends BaseRecyclerAdapter<T, BaseViewHolder> {
    public CommonAdapter(int layoutId) {
        super(layoutId);
    }
}
