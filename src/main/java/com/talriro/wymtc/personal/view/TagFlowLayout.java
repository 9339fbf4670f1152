/*
 * setAdapter rebuilds every tag view from the adapter, clears any selection, and gives each tag a
 * click handler. The handler first updates the single selection through toggle, then tells the
 * click listener. toggle keeps at most one position in the set, refreshes every child's selected
 * state and hands a copy of the set to the select listener.
 */
package com.talriro.wymtc.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A flow of tags from a TagAdapter, one of which can be selected (a second tap deselects it). The
 * selected tag's view is setSelected(true), so a selector background shows it.
 */
public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so that each anonymous listener keeps its own index.
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    private void toggle(int position) {
        // With position 2 selected, tapping 2 empties the set and tapping 4 leaves {4}.
        boolean wasSelected = selected.contains(position);
        selected.clear();
        if (!wasSelected) {
            selected.add(position);
        }
        // Positions equal child indexes only because setAdapter adds the views in adapter order
        // and nothing else here adds children.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
        if (onSelectListener != null) {
            // A copy, so a listener that changes the set can't alter the layout's own selection.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
