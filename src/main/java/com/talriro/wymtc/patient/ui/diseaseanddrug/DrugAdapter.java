/*
 * Renders a patient's drug history records as RecyclerView rows and forwards row taps to one
 * registered listener. It keeps the list it was built with by reference, and DrugFragment appends
 * later pages through addItems, which redraws all rows. Each row shows the drug name, size, usage
 * and optional start and stop dates. A date row appears only when its time is nonzero.
 */
package com.talriro.wymtc.patient.ui.diseaseanddrug;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.net.response.DrugHistoryResponse;
import com.talriro.wymtc.patient.util.DateUtils;

import java.util.ArrayList;

class DrugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Backing list, shared with the caller that passed it in; getItemCount calls size on it, so it
     * must not be null while the adapter is attached.
     */
    private ArrayList<DrugHistoryResponse.DrugItem> items;
    private OnItemClickListener listener;

    public DrugAdapter(Context context, ArrayList<DrugHistoryResponse.DrugItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Appends a page to the backing list and refreshes every row; with a null backing list nothing
     * is added, but the refresh still runs.
     */
    public void addItems(ArrayList<DrugHistoryResponse.DrugItem> items) {
        if (this.items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrugViewHolder(inflater.inflate(R.layout.m_patient_item_drug, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DrugViewHolder viewHolder = (DrugViewHolder) holder;
        final DrugHistoryResponse.DrugItem item = items.get(position);
        // Set anew on each bind so a recycled row reports its current item; it passes the position
        // and item captured at bind time, and taps do nothing until a listener is registered.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position, item);
            }
        });
        viewHolder.nameView.setText(item.name);
        // A start time of 0 means there is no start date, so the whole start container is hidden
        // with GONE instead of showing a formatted zero time; both branches set visibility, so a
        // recycled row never keeps the previous item's state.
        if (item.startTime != 0) {
            viewHolder.startContainer.setVisibility(View.VISIBLE);
            viewHolder.startTimeView.setText(DateUtils.format(item.startTime, DateUtils.DRUG_PATTERN));
        } else {
            viewHolder.startContainer.setVisibility(View.GONE);
        }
        // The stop date follows the same rule; for example, an item with a start time and a
        // stopTime of 0 shows only the start container.
        if (item.stopTime != 0) {
            viewHolder.stopContainer.setVisibility(View.VISIBLE);
            viewHolder.stopTimeView.setText(DateUtils.format(item.stopTime, DateUtils.DRUG_PATTERN));
        } else {
            viewHolder.stopContainer.setVisibility(View.GONE);
        }
        // Size and usage are set as received, with no placeholder when they are missing.
        viewHolder.sizeView.setText(item.size);
        viewHolder.usageView.setText(item.usage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DrugHistoryResponse.DrugItem item);
    }

    private class DrugViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView nextIcon;
        private TextView startTimeView;
        private TextView stopTimeView;
        private TextView sizeView;
        private TextView usageView;
        /**
         * Containers that hold the date views; hiding one hides everything inside it.
         */
        private LinearLayout startContainer;
        private LinearLayout stopContainer;

        public DrugViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_drug_name);
            nextIcon = (ImageView) itemView.findViewById(R.id.iv_next);
            startTimeView = (TextView) itemView.findViewById(R.id.tv_start_time);
            stopTimeView = (TextView) itemView.findViewById(R.id.tv_stop_time);
            sizeView = (TextView) itemView.findViewById(R.id.tv_drug_size);
            usageView = (TextView) itemView.findViewById(R.id.tv_drug_usage);

            startContainer = (LinearLayout) itemView.findViewById(R.id.ll_start_container);
            stopContainer = (LinearLayout) itemView.findViewById(R.id.ll_stop_container);
        }
    }
}
