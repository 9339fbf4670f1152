/*
 * Backs an Android list with a List the caller owns: getCount and getItem read it live, so a
 * caller who changes it in place must call notifyDataSetChanged, while setItems swaps the list and
 * does that itself.
 */
package com.talriro.wymtc.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items; subclasses build the rows in getView.
 */
public abstract class BaseItemListAdapter<E> extends BaseAdapter {

    protected final Context context;

    protected List<E> items;

    public BaseItemListAdapter(Context context, List<E> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Shows the given items; the list itself is kept, not copied.
     */
    public void setItems(List<E> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<E> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is only the position, so ids shift when rows are inserted or removed.
        return position;
    }
}
