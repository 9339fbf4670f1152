/*
 * A RecyclerView adapter for accepted orders. Each row shows the name, sex and age, the complaint,
 * and how long the order stays valid, counted against the server clock through the offset given to
 * setOrders. A row tap reports its adapter position to the OnItemClickListener; subclasses swap
 * the layout through layoutId() and add controls in onBindViewHolder.
 */
package com.talriro.wymtc.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriro.wymtc.consult.R;
import com.talriro.wymtc.consult.reponse.OrderListResponse.OrderItem;

import java.util.List;

/**
 * The accepted orders: patient, complaint and the time left before the order lapses.
 */
public class AcceptedOrderAdapter extends RecyclerView.Adapter<AcceptedOrderAdapter.Holder> {

    protected final Context context;
    protected List<OrderItem> orders;
    /** Local clock minus server clock, in ms. */
    protected long timeOffset;
    protected OnItemClickListener listener;

    public AcceptedOrderAdapter(Context context, List<OrderItem> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setItemListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOrders(List<OrderItem> orders, long timeOffset) {
        this.orders = orders;
        this.timeOffset = timeOffset;
        notifyDataSetChanged();
    }

    protected int layoutId() {
        return R.layout.item_consult_order;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        OrderItem item = orders.get(position);
        holder.name.setText(item.patientName + " " + item.patientSex + " " + item.patientAge + "岁");
        holder.content.setText(item.content);
        holder.expire.setText(remaining(item.expireTime));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, so the position stays right after
                    // items move; it can be -1 (NO_POSITION) while the row is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /** "N小时M分后失效" from the server's expiry and the current server time. */
    String remaining(long expireTime) {
        // Server time now is the local clock minus the offset: with an expiry 5,400,000 ms ahead
        // of it, minutes is 90, which gives "1小时30分后失效".
        long left = expireTime - (System.currentTimeMillis() - timeOffset);
        // An expiry of 0 always counts as lapsed, whatever the clock says.
        if (expireTime == 0 || left <= 0) {
            return "已失效";
        }
        // Minutes are whole and truncated, so with under one minute left the text still shows 0
        // hours 0 minutes rather than lapsed.
        long minutes = left / 60000;
        return minutes / 60 + "小时" + minutes % 60 + "分后失效";
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return orders == null ? 0 : orders.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView expire;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_patient_name);
            content = (TextView) view.findViewById(R.id.tv_content);
            expire = (TextView) view.findViewById(R.id.tv_expire);
        }
    }
}
