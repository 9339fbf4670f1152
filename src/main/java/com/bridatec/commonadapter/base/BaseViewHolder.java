/*
 * View holder that caches child view lookups by id and offers chained setters for text, click
 * listeners and visibility. The adapter reference set at creation lets getItemPosition turn the
 * layout position into an item index.
 */
package com.bridatec.commonadapter.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.bridatec.commonadapter.banner.BannerAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected BaseRecyclerAdapter adapter;
    private final SparseArray<View> views;

    @Deprecated
    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        this.views = new SparseArray<View>();
        this.convertView = view;
    }

    /**
     * Subtracts the header row; for banner adapters the result wraps by the real item count, so
     * layout position 6 with 4 items gives 2.
     */
    public int getItemPosition() {
        if (this.adapter != null && this.adapter instanceof BannerAdapter) {
            return (getLayoutPosition() - adapter.getHeaderCount()) % adapter.getRealItemCount();
        } else {
            return getLayoutPosition() - adapter.getHeaderCount();
        }
    }

    public BaseViewHolder setText2(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    @Deprecated
    public BaseViewHolder setClickListener(@IdRes int viewId, View.OnClickListener onClickListener) {
        View view = getView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }

    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views use GONE, so they give up their space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;

    }

    /**
     * Found views are cached per id; an id that finds nothing is stored as null and searched again
     * on the next call.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

    protected BaseViewHolder setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
