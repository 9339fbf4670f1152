/*
 * Shows strings as single-choice option rows on top of SelectableAdapter, which handles the check
 * icon, the text colour and the selection state. This class only inflates the row layout, sets
 * each row's text, and forwards every selection to an ItemClickListener.
 */
package com.talriro.wymtc.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.listener.ItemClickListener;

public class MoreOptionAdapter extends SelectableAdapter<MoreOptionAdapter.MoreOptionViewHolder, String>{

    /**
     * Receives the clicked position. onItemSelected calls it directly, so setListener has to be
     * called before the first row click.
     */
    private ItemClickListener listener = null;
    @Override
    protected MoreOptionViewHolder createItemHolder(ViewGroup parent) {
        return createOptionHolder(parent);
    }

    public MoreOptionAdapter(Context context){
        super(context);
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void bindItem(MoreOptionViewHolder viewHolder, int position) {
        final String item = items.get(position);
        viewHolder.text.setText(item);
    }

    protected MoreOptionViewHolder createOptionHolder(ViewGroup parent) {
        return new MoreOptionViewHolder(inflater.inflate(R.layout.m_personal_rv_more_pop, parent, false));
    }

    class MoreOptionViewHolder extends OptionViewHolder {
        /**
         * Passes the icon and text ids of this row layout so the base adapter can toggle the icon
         * and recolour the text.
         */
        public MoreOptionViewHolder(View itemView) { super(itemView, R.id.iv_icon_yes, R.id.tv_pop_option); }
    }

    @Override
    protected void onItemSelected(int position) {
        // The base click handler calls this after updating the selection, including when the
        // already selected row is clicked again.
        listener.onItemClick(position);
    }
}
