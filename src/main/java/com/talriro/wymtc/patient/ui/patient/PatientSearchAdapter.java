/*
 * Shows patient search results as rows of avatar, name with keyword characters highlighted,
 * gender, age, signed icon and group name. The list and keyword are set at construction and
 * replaced together by updateData, which rebinds every row. PatientSearchActivity passes the same
 * list object it keeps, so its in-place clears show here after it notifies. Tapping a row opens
 * the patient info route with that patient's id and finishes the hosting activity.
 */
package com.talriro.wymtc.patient.ui.patient;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.devkit.AR;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.model.Patient;
import com.talriro.wymtc.patient.view.RoundImageView;
import com.talriro.wymtc.ui.ImageLoader;
import com.talriro.wymtc.ui.StringUtils;

import java.util.ArrayList;

public class PatientSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Patient> patients;
    private String keyword;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindResultHolder((PatientResultHolder) viewHolder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createResultHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    /**
     * mockData is kept by reference, not copied; the caller may clear it in place and then call
     * notifyDataSetChanged.
     */
    public PatientSearchAdapter(Context context, ArrayList<Patient> mockData,String keyword) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.patients = mockData;
        this.keyword = keyword;
    }

    /**
     * List and keyword are replaced before notifying, so every rebound row highlights against the
     * new keyword.
     */
    public void updateData(ArrayList<Patient> result,String key) {
        patients = result;
        keyword = key;
        Log.d("hello","关键字是："+ key);
        notifyDataSetChanged();
    }

    public PatientResultHolder createResultHolder(ViewGroup parent, final int viewType) {
        return new PatientResultHolder(inflater.inflate(R.layout.m_patient_activity_patient_search_item, parent, false));
    }

    public void bindResultHolder(final PatientResultHolder holder, final int position) {
        ImageLoader.loadPatientAvatar(context,patients.get(position).getPatientImage(),holder.avatarView,patients.get(position).getPatientSex());

        //高亮对应的关键字
        SpannableString spanString = HighlightUtils.highlight(context.getResources().getColor(R.color.cm_color_3E7CFF),
                patients.get(position).getPatientName(),keyword.split(""));
        // HighlightUtils gets the keyword broken into single characters by split(""), not the
        // whole string; keyword is non-null here because rows exist only after updateData set it.
        holder.nameView.setText(spanString);
        // Sex code 1 shows 男 (male), 2 shows 女 (female), and anything else a blank, so a recycled
        // row never keeps the previous patient's gender.
        if (patients.get(position).getPatientSex()==1) {holder.genderView.setText("男");}
        else if (patients.get(position).getPatientSex()==2) {holder.genderView.setText("女");}
        else {holder.genderView.setText(" ");}
        // Appending the 岁 (years) suffix produces a String, so setText never reads the int age as
        // a resource id.
        holder.ageView.setText(patients.get(position).getPatientAge()+"岁");
        //是否已签约
        if (patients.get(position).getSignState()==1) {holder.signedIcon.setVisibility(View.VISIBLE);}
        else  {holder.signedIcon.setVisibility(View.GONE);}
        // The group line shows only for a non-null, non-empty name and is hidden otherwise, so a
        // recycled row does not show another patient's group.
        if (patients.get(position).getSignGroupName()!=null && !StringUtils.isEmpty(patients.get(position).getSignGroupName())) {
            holder.groupView.setVisibility(View.VISIBLE);
            holder.groupView.setText(patients.get(position).getSignGroupName());
        } else {
            holder.groupView.setVisibility(View.GONE);
        }

        // position is captured at bind time; the click sends that patient's id under
        // patientId_extra, then casts context to Activity and finishes it, so the adapter must be
        // built with an Activity context, as PatientSearchActivity does.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterParams routerParams = new RouterParams();
                routerParams.put("patientId_extra",patients.get(position).getPatientId());
                Router.navigate(context, AR.MTCPatientModule.R.PATIENTINFO, routerParams);
                ((Activity)context).finish();
            }
        });
    }
    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    static class PatientResultHolder extends RecyclerView.ViewHolder {
        RoundImageView avatarView;
        TextView nameView;
        TextView genderView;
        TextView ageView;
        ImageView signedIcon;
        TextView groupView;
        LinearLayout itemContainer;
        public PatientResultHolder(View itemView) {
            super(itemView);
            avatarView = (RoundImageView) itemView.findViewById(R.id.iv_patientImg);
            nameView = (TextView) itemView.findViewById(R.id.tv_patient_name);
            genderView = (TextView) itemView.findViewById(R.id.tv_patient_gender);
            ageView = (TextView) itemView.findViewById(R.id.tv_patient_age);
            signedIcon = (ImageView) itemView.findViewById(R.id.iv_patient_signed);
            groupView = (TextView) itemView.findViewById(R.id.tv_patient_group);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.linear_patient_search_item);
        }
    }
}
