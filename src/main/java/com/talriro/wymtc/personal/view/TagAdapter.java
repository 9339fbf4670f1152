/*
 * Supplies TagFlowLayout with a count, items by position and one view per item; a null list counts
 * as empty, while getItem passes positions straight to the list.
 */
package com.talriro.wymtc.personal.view;

import android.view.View;

import java.util.List;

/**
 * The tags of a TagFlowLayout: one view per item.
 */
public abstract class TagAdapter<T> {

    private final List<T> items;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
