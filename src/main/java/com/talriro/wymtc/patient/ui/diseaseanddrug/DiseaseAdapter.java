/*
 * Renders a list of disease history records as RecyclerView rows and reports row taps to one
 * registered listener. The fragment builds it with the first page of items and later calls
 * addItems for each further page. The list passed in is held by reference, so appending grows the
 * same list that getItemCount and onBindViewHolder read. Each bound row carries its own click
 * handler, which forwards the row position and item to the listener if one has been set.
 */
package com.talriro.wymtc.patient.ui.diseaseanddrug;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.net.response.DiseaseHistoryResponse;
import com.talriro.wymtc.patient.util.DateUtils;

import java.util.ArrayList;

class DiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Backing list, held by reference from the constructor; getItemCount calls size on it, so it
     * must be non-null while the adapter is attached.
     */
    private ArrayList<DiseaseHistoryResponse.DiseaseItem> items;
    private OnItemClickListener listener;

    public DiseaseAdapter(Context context, ArrayList<DiseaseHistoryResponse.DiseaseItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Appends a further page to the backing list and redraws every row with notifyDataSetChanged;
     * when the backing list is null nothing is appended, but the redraw still happens.
     */
    public void addItems(ArrayList<DiseaseHistoryResponse.DiseaseItem> items) {
        if (this.items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiseaseViewHolder(inflater.inflate(R.layout.m_patient_item_disease, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DiseaseViewHolder viewHolder = (DiseaseViewHolder) holder;
        final DiseaseHistoryResponse.DiseaseItem item = items.get(position);
        // The handler is set again on every bind, replacing the one from the row's previous item,
        // and it reports the position and item captured at bind time; a tap before a listener is
        // registered is ignored.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position, item);
            }
        });

        viewHolder.nameView.setText(item.name);
        // TextUtils.isEmpty treats both null and empty as missing, and either case shows a fixed
        // placeholder text.
        viewHolder.descView.setText(TextUtils.isEmpty(item.description) ? "暂无病情描述" : item.description);
        // without an end time the period runs up to now
        if (item.endTime != 0) {
            // Both ends use the same pattern and are joined with a tilde; the open-ended branch
            // below keeps the start text and puts a fixed text in place of the end.
            viewHolder.timeView.setText(DateUtils.format(item.startTime, DateUtils.DISEASE_PATTERN)
                    + "~" + DateUtils.format(item.endTime, DateUtils.DISEASE_PATTERN));
        } else {
            viewHolder.timeView.setText(DateUtils.format(item.startTime, DateUtils.DISEASE_PATTERN) + "~" + "至今");
        }
        // Only status 1 shows the done marker, and any other value hides it with GONE so it takes
        // no space; setting the visibility both ways keeps a recycled row from keeping an earlier
        // item's marker.
        viewHolder.doneView.setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DiseaseHistoryResponse.DiseaseItem item);
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so each bind reuses them
     * instead of searching again.
     */
    private class DiseaseViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView nextIcon;
        private TextView descView;
        private TextView timeView;
        private TextView doneView;

        public DiseaseViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_disease_name);
            nextIcon = (ImageView) itemView.findViewById(R.id.iv_next);
            descView = (TextView) itemView.findViewById(R.id.tv_describe_details);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            doneView = (TextView) itemView.findViewById(R.id.tv_done);
        }
    }
}
