/*
 * Extends the accepted-order rows with a different layout whose accept and refund buttons report
 * their view id and row through onItemChildClick.
 */
package com.talriro.wymtc.consult.adapter;

import android.content.Context;
import android.view.View;

import com.talriro.wymtc.consult.R;
import com.talriro.wymtc.consult.reponse.OrderListResponse.OrderItem;

import java.util.List;

/**
 * The waiting room: rows as the accepted ones, with accept and refund buttons.
 */
public class PendingOrderAdapter extends AcceptedOrderAdapter {

    public PendingOrderAdapter(Context context, List<OrderItem> orders) {
        super(context, orders);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_consult_pending_order;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        View.OnClickListener child = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemChildClick(v.getId(), holder.getAdapterPosition());
                }
            }
        };
        // Both buttons share one listener, and the caller tells them apart by R.id.tv_accept or
        // R.id.tv_refund; the layout must contain both ids, or the lookup returns null.
        holder.itemView.findViewById(R.id.tv_accept).setOnClickListener(child);
        holder.itemView.findViewById(R.id.tv_refund).setOnClickListener(child);
    }
}
