/*
 * Fills a RecyclerView with hospital rows. Each row shows the hospital image, which falls back to
 * ic_hospital while loading or on error, and the hospital name. Tapping a row opens the
 * HOSPITALLIST route with that HospitalInfo. The adapter keeps the caller's list by reference, and
 * both binding and getItemCount read it directly.
 */
package com.talriro.wymtc.personal.personinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.devkit.AR;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.me.PersonalHospitalActivity;
import com.talriro.wymtc.personal.model.HospitalInfo;
import com.talriro.wymtc.personal.view.RoundImageView;

import java.io.Serializable;
import java.util.List;

/**
 * Declared over the base ViewHolder type, so onBindViewHolder has to cast back to
 * HospitalViewHolder.
 */
public class HospitalAdapter extends RecyclerView.Adapter {
    /**
     * Caches the three views of one row so they are looked up once per inflated row, not on every
     * bind.
     */
    static class HospitalViewHolder extends RecyclerView.ViewHolder {
        RoundImageView avatarView;

        TextView nameView;

        LinearLayout detailLayout;

        public HospitalViewHolder(View view) {
            super(view);

            avatarView = (RoundImageView) view.findViewById(R.id.iv_hosImage);
            nameView = (TextView) view.findViewById(R.id.hosName);
            detailLayout = (LinearLayout) view.findViewById(R.id.linear_hosDetail);
        }
    }

    private Context context;

    private LayoutInflater inflater;

    private List<HospitalInfo> hospitals;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createHospitalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHospitalViewHolder.
        bindHospital((HospitalViewHolder) holder, position);
    }

    public HospitalAdapter(Context context, List<HospitalInfo> hospitals) {
        this.context = context;
        this.hospitals = hospitals;

        inflater = LayoutInflater.from(context);
    }

    public HospitalViewHolder createHospitalViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new HospitalViewHolder(inflater.inflate(R.layout.m_personal_item_hospital, parent, false));
    }

    /**
     * The click listener captures position, so a tap sends whatever item sits at that index in the
     * list when the tap happens.
     */
    public void bindHospital(HospitalViewHolder holder, final int position) {
        ImageLoader.getInstance()
                .newRequest(context)
                .load(hospitals.get(position).getHospitalUrl())
                .error(R.drawable.ic_hospital)
                .placeholder(R.drawable.ic_hospital)
                .into(holder.avatarView);

        holder.nameView.setText(hospitals.get(position).getIhospitalName());

        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterParams params = new RouterParams();
                // The HospitalInfo is cast to Serializable so it can travel in the route params
                // under the key PersonalHospitalActivity reads.
                params.put(PersonalHospitalActivity.hospitalDetailExtra, (Serializable) hospitals.get(position));
                Router.open(context, AR.PersonalModule.R.HOSPITALLIST, params);
            }
        });
    }

    @Override
    public int getItemCount() {
        return hospitals.size();
    }
}
