/*
 * Shows consultation orders as RecyclerView rows, or a single placeholder row when the list is
 * empty. getItemCount and getItemViewType both branch on the list size. An empty list yields one
 * item of type 0, bound with the optional empty text, and a non-empty list yields one type-1 row
 * per order. Each order row shows the patient fields, a sex label, a status label, a prescription
 * label chosen from a fixed set of codes, and the creation date. Clicks go out as adapter
 * positions through OnItemClickListener. The list is kept by reference, so setItems, addItems and
 * getItems all work on the caller's own list object.
 */
package com.talriro.wymtc.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.model.ConsultOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to build the inflater and, while binding, to resolve colour resources.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * getItemCount and getItemViewType call size() on this list, so it has to be non-null before
     * the RecyclerView queries the adapter.
     */
    private List<ConsultOrder> items;
    /**
     * A null or empty value leaves the placeholder layout's own text in place.
     */
    private String emptyText;
    /**
     * May be null, in which case row clicks do nothing.
     */
    private OnItemClickListener listener;

    public HistoryAdapter(Context context, List<ConsultOrder> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 is an order row. Any other value gets the placeholder, and getItemViewType
        // produces only 0 for that case.
        return viewType == 1 ? new HistoryViewHolder(inflater.inflate(R.layout.m_personal_item_history_consultation, parent, false))
                : new EmptyViewHolder(inflater.inflate(R.layout.m_personal_activity_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
            historyHolder.name.setText(items.get(position).getPatientName());
            // The int is turned into a String first, because setText(int) would treat the number
            // as a resource id.
            historyHolder.age.setText(items.get(position).getPatientAge() + "");
            historyHolder.content.setText(items.get(position).getPatientContent());
            // Only 1 and 2 have their own labels. Any other value, including 0, shows the unknown
            // label.
            if (items.get(position).getSex() == 1) {
                historyHolder.gender.setText("男");
            } else if (items.get(position).getSex() == 2) {
                historyHolder.gender.setText("女");
            } else {
                historyHolder.gender.setText("未知");
            }
            // Only status 4 gets the alternate label and the resource colour. Every other status
            // shows the completed label.
            if (items.get(position).getStatus() == 4) {
                historyHolder.status.setText("已退诊");
                historyHolder.status.setTextColor(context.getResources().getColor(R.color.cm_color_FE4C46));
            } else {
                historyHolder.status.setText("已完成");
                historyHolder.status.setTextColor(Color.parseColor("#3D404F"));
            }
            // Codes 1, 2, 3, 6 and 101 to 104 each show their own label and colour and reveal the
            // divider, and any other code hides both. Holders are recycled, so every branch sets
            // visibility explicitly to keep a row from showing a previous order's label.
            if (items.get(position).getPrescriptionStatus() == 1) {
                historyHolder.prescriptionStatus.setVisibility(View.VISIBLE);
                historyHolder.prescriptionStatus.setText("未购买药品");
                historyHolder.prescriptionStatus.setTextColor(Color.parseColor("#3D404F"));
                historyHolder.divider.setVisibility(View.VISIBLE);
            } else if (items.get(position).getPrescriptionStatus() == 2) {
                historyHolder.prescriptionStatus.setVisibility(View.VISIBLE);
                historyHolder.prescriptionStatus.setText("已购买药品");
                historyHolder.prescriptionStatus.setTextColor(Color.parseColor("#47C07E"));
                historyHolder.divider.setVisibility(View.VISIBLE);
            } else if (items.get(position).getPrescriptionStatus() == 3) {
                historyHolder.prescriptionStatus.setVisibility(View.VISIBLE);
                historyHolder.prescriptionStatus.setText("已失效");
                historyHolder.prescriptionStatus.setTextColor(Color.parseColor("#3D404F"));
                historyHolder.divider.setVisibility(View.VISIBLE);
            } else if (items.get(position).getPrescriptionStatus() == 6) {
                historyHolder.prescriptionStatus.setVisibility(View.VISIBLE);
                historyHolder.prescriptionStatus.setText("审核不通过");
                historyHolder.prescriptionStatus.setTextColor(context.getResources().getColor(R.color.cm_color_FE4C46));
                historyHolder.divider.setVisibility(View.VISIBLE);
            } else if (items.get(position).getPrescriptionStatus() == 101) {
                historyHolder.prescriptionStatus.setVisibility(View.VISIBLE);
                historyHolder.prescriptionStatus.setText("处方审核中");
                historyHolder.prescriptionStatus.setTextColor(context.getResources().getColor(R.color.cm_color_3E7CFF));
                historyHolder.divider.setVisibility(View.VISIBLE);
            } else if (items.get(position).getPrescriptionStatus() == 102) {
                historyHolder.prescriptionStatus.setVisibility(View.VISIBLE);
                historyHolder.prescriptionStatus.setText("处方已通过");
                historyHolder.prescriptionStatus.setTextColor(Color.parseColor("#47C07E"));
                historyHolder.divider.setVisibility(View.VISIBLE);
            } else if (items.get(position).getPrescriptionStatus() == 103) {
                historyHolder.prescriptionStatus.setVisibility(View.VISIBLE);
                historyHolder.prescriptionStatus.setText("处方未通过");
                historyHolder.prescriptionStatus.setTextColor(context.getResources().getColor(R.color.cm_color_FE4C46));
                historyHolder.divider.setVisibility(View.VISIBLE);
            } else if (items.get(position).getPrescriptionStatus() == 104) {
                historyHolder.prescriptionStatus.setVisibility(View.VISIBLE);
                historyHolder.prescriptionStatus.setText("处方被退回");
                historyHolder.prescriptionStatus.setTextColor(context.getResources().getColor(R.color.cm_color_FE4C46));
                historyHolder.divider.setVisibility(View.VISIBLE);
            } else {
                historyHolder.prescriptionStatus.setVisibility(View.GONE);
                historyHolder.divider.setVisibility(View.GONE);
            }
            // createTime is read as epoch milliseconds by Date(long), and it is formatted in the
            // default time zone.
            Date date = new Date(items.get(position).getCreateTime());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            historyHolder.createTime.setText(formatter.format(date));

            // The listener field is read at click time, so a listener set after binding still gets
            // clicks. The position passed out is the one captured at bind time.
            historyHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(position);
                }
            });

            // Only the first row shows saDivider. Both branches set it because holders are
            // recycled.
            if (position == 0) {
                historyHolder.saDivider.setVisibility(View.VISIBLE);
            } else {
                historyHolder.saDivider.setVisibility(View.GONE);
            }
        } else {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            // An empty or null emptyText leaves whatever text the holder's view already has.
            if (!TextUtils.isEmpty(emptyText)) emptyHolder.emptyText.setText(emptyText);
        }
    }

    @Override
    public int getItemCount() {
        // Never returns less than 1, so the placeholder row exists when there are no orders: 0
        // orders give 1, and 3 orders give 3.
        return items.size() > 0 ? items.size() : 1;
    }

    public void setItems(List<ConsultOrder> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setEmptyText(String emptyText) {
        // Does not notify, so the text appears when the placeholder is next bound.
        this.emptyText = emptyText;
    }

    public void addItems(List<ConsultOrder> list){
        // Appends to the current list object, which is the one passed to the constructor or to
        // setItems. That list must be modifiable, and its owner sees the added orders.
        for (int i=0;i<list.size();i++){
            items.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    public List<ConsultOrder> getItems(){
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, not on position: every row is 1 when there are
        // orders, and the single row is 0 when there are none.
        return items.size() > 0 ? 1 : 0;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView emptyText;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            this.emptyText = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView name; //名字
        private TextView age; //年龄
        private TextView gender; //性别
        private TextView prescriptionStatus; //处方状态
        private TextView status; //状态
        private TextView content; //内容
        private TextView createTime; //日期
        private LinearLayout container; //Item容器
        private View divider;
        private View saDivider;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            this.name = (TextView) itemView.findViewById(R.id.tv_name);
            this.age = (TextView) itemView.findViewById(R.id.tv_age);
            this.gender = (TextView) itemView.findViewById(R.id.tv_sex);
            this.prescriptionStatus = (TextView) itemView.findViewById(R.id.tv_chufang_status);
            this.status = (TextView) itemView.findViewById(R.id.tv_status);
            this.content = (TextView) itemView.findViewById(R.id.tv_content);
            this.createTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            this.divider = itemView.findViewById(R.id.view_line);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_item);
            this.saDivider = itemView.findViewById(R.id.view_sa);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
