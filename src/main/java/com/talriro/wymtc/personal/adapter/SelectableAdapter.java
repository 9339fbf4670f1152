/*
 * Base adapter for option lists in which one row at a time is marked as selected. It keeps the
 * list, the selected position and the click handling, and leaves holder creation, item binding and
 * the reaction to a selection to subclasses. Binding goes through the payload variant of
 * onBindViewHolder, which calls bindItem and then marks the selected row's icon and text colour. A
 * click on an unselected row marks it at once and records it as the selection, and when another
 * row was already selected it asks for a full refresh. Every click then reaches onItemSelected.
 */
package com.talriro.wymtc.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选择的Item的Adapter
 */
public abstract class SelectableAdapter<T extends OptionViewHolder,P> extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so getItemCount works before setItems is called.
     */
    protected List<P> items;

    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    private int previousPosition = -1;

    public Context context;

    public LayoutInflater inflater;

    public SelectableAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void setItems(List<P> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //不需要实现此方法，实现下面的onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)即可实现局部刷新
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        final T viewHolder = (T) holder;

        bindItem(viewHolder, position);

        // Empty payloads mean a full bind that sets both the icon and the text colour. A partial
        // bind only toggles the icon and leaves the text colour as it was.
        if (payloads.isEmpty()) {
            if (selectedPosition == position) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.text.setTextColor(Color.parseColor("#FF3E7CFF"));
            } else {
                viewHolder.icon.setVisibility(View.INVISIBLE);
                viewHolder.text.setTextColor(Color.parseColor("#FF3D404F"));
            }
        }else {
            if (selectedPosition == position) {
                viewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.INVISIBLE);
            }
        }

        // The listener is set again on each bind, so it captures that bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected keeps it selected and only clears
                // previousPosition, and onItemSelected still fires.
                if (selectedPosition != position) {
                    viewHolder.icon.setVisibility(View.VISIBLE);
                    viewHolder.text.setTextColor(Color.parseColor("#FF3E7CFF"));
                    // The rebind happens in a later layout pass, after selectedPosition is updated
                    // below, so the old row is redrawn unselected. A first selection only changes
                    // the clicked row in place.
                    if (selectedPosition != -1) {
                        notifyDataSetChanged();
                    }
                    previousPosition = selectedPosition;
                    selectedPosition = position;
                } else {
                    previousPosition = -1;
                }

                onItemSelected(position);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Does not notify, so rows show the new selection on their next bind.
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract void bindItem(T returnVisitItemViewHolder, int position);
    protected abstract T createItemHolder(ViewGroup parent);
    protected abstract void onItemSelected(int position);
}
