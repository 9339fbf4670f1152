/*
 * Lists patient categories as expandable rows, each a header with a label chosen by type id and a
 * count, above a nested RecyclerView of the patients cached on that PatientType. A header click
 * opens the cached patients, toggles a list already showing, or, when nothing is cached, asks the
 * OnTypeClickListener to load the category by type id and position. setSubPatients writes a loaded
 * list and its size back into patientTypes. Closing an open list calls resetSubPatients, which
 * empties that list and removes its ids from PatientDataManager. The row at expandedPosition opens
 * itself on bind when it has cached patients.
 */
package com.talriro.wymtc.patient.ui.patient;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talriro.wymtc.patient.manager.PatientDataManager;
import com.talriro.wymtc.patient.model.PatientBrief;
import com.talriro.wymtc.patient.model.PatientType;
import com.talriro.wymtc.patient.view.RoundImageView;
import com.talriro.wymtc.ui.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class PatientTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<PatientType> patientTypes;
    /**
     * Must be set through setListener before a header with no cached patients is clicked, because
     * that click calls it directly.
     */
    private OnTypeClickListener listener;
    /**
     * Row that opens on bind when it has cached patients; set only in the constructor.
     */
    private int expandedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindTypeHolder((PatientTypeHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createTypeHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        return patientTypes.size();
    }

    /**
     * The list is kept by reference; setSubPatients and resetSubPatients change its PatientType
     * items in place.
     */
    public PatientTypeAdapter(Context context, List<PatientType> patientTypes,int expandedPosition) {
        this.context = context;
        this.patientTypes = patientTypes;
        this.expandedPosition = expandedPosition;
    }

    public PatientTypeHolder createTypeHolder(ViewGroup parent, final int viewType) {
        return new PatientTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.m_patient_item_patient_type, parent, false));
    }

    public void bindTypeHolder(final PatientTypeHolder holder, final int position) {

        //设置箭头
        holder.arrowIcon.setImageResource(R.drawable.icon_right);
        //设置typeName
        final int typeId = patientTypes.get(position).getTypeId();
        if (typeId == 1){
            //重点患者
            holder.typeName.setText("重点患者");
        } else if (typeId == 2) {
            //签约患者
            holder.typeName.setText("签约患者");
        } else if (typeId == 3) {
            //报到患者
            holder.typeName.setText("报到患者");
        } else if (typeId == 4) {
            //线上问诊
            holder.typeName.setText("线上问诊患者");
        } else if (typeId == 5) {
            //慢病管理
            holder.typeName.setText("慢病管理用户");
        }
        //设置totalNum,由数据决定
        holder.typeCount.setText(""+patientTypes.get(position).getTotalNum());

        // Every bind installs a new nested adapter over an empty list, so a recycled holder shows
        // no patients from another category until the checks below load them.
        setupSubList(holder.subList,new ArrayList<PatientBrief>());
        //限定展开是当前的位置,且没有子列表
        if (position == expandedPosition && holder.subList.getChildCount() == 0 && patientTypes.get(position).getPatients().size()!=0){
            holder.subList.setVisibility(View.VISIBLE);
            ((PatientListAdapter) holder.subList.getAdapter()).resetPatients(patientTypes.get(position).getPatients());
            //修改箭头
            holder.arrowIcon.setImageResource(R.drawable.icon_down);
        }
        //设置点击展开和收起
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有子列表,代表没有获取过子列表
                if (holder.subList.getChildCount() == 0 && patientTypes.get(position).getPatients().size()!=0) {
                    holder.typeCount.setText(String.valueOf(patientTypes.get(position).getPatients().size()));

                    //如果已经获取过患者,则直接添加
                    ((PatientListAdapter) holder.subList.getAdapter()).resetPatients(patientTypes.get(position).getPatients());

                    holder.arrowIcon.setImageResource(R.drawable.icon_down);
                    holder.subList.setVisibility(View.VISIBLE);
                } else if (holder.subList.getChildCount()!=0) {
                    // A list with child views toggles: a hidden one reopens with its views as they
                    // are, a visible one closes and drops its data.
                    if (holder.subList.getVisibility()== View.GONE) {
                        holder.subList.setVisibility(View.VISIBLE);
                        holder.arrowIcon.setImageResource(R.drawable.icon_down);
                    } else {
                        holder.subList.setVisibility(View.GONE);
                        holder.arrowIcon.setImageResource(R.drawable.icon_right);
                        //清空保存的该组件的子列表,在下次点开时重新获取
                        resetSubPatients(position,patientTypes.get(position).getPatients());
                        // Removing the child views brings getChildCount to zero; with the cached
                        // list also emptied, the next click falls to the last branch and reloads
                        // through the listener.
                        holder.subList.getLayoutManager().removeAllViews();
                    }
                } else {
                    //子列表为空时,查看全部
                    holder.arrowIcon.setImageResource(R.drawable.icon_down);
                    // Nothing cached and nothing shown: the caller loads this category, and the
                    // arrow turns down before any data arrives.
                    listener.onTypeClick(typeId,position);
                }

            }
        });
    }

    //将子列表数据保存起来
    public void setSubPatients(int position,List<PatientBrief> patients) {
        // totalNum is overwritten with the list size, so the count shown on the next bind of this
        // row matches the loaded patients; nothing is notified here.
        patientTypes.get(position).setPatients(patients);
        patientTypes.get(position).setTotalNum(patients.size());
    }

    /**
     * patients is the list being discarded: the argument is read before the type gets a fresh
     * empty list, so the loop still walks the old ids and removes each from the PatientDataManager
     * singleton; an empty list removes nothing.
     */
    public void resetSubPatients(int position,List<PatientBrief> patients) {
        patientTypes.get(position).setPatients(new ArrayList<PatientBrief>());
        //同时将缓存里的该组件的子列表内容也全部清空
        PatientDataManager manager = PatientDataManager.getInstance();
        for (int i = 0 ; i<patients.size();i++) {
            manager.removePatient(patients.get(i).getPatientId());
        }
    }


    /**
     * Gives the nested list a vertical linear layout and a new PatientListAdapter over the given
     * list, replacing any adapter a recycled holder had.
     */
    private void setupSubList(RecyclerView recyclerView, List<PatientBrief> patients) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new PatientListAdapter(context, patients));

    }


    class PatientTypeHolder extends RecyclerView.ViewHolder {
        TextView typeName;
        TextView typeCount;
        ImageView arrowIcon;
        LinearLayout topLayout;
        LinearLayout mainLayout;
        RecyclerView subList;
        public PatientTypeHolder(View itemView) {
            super(itemView);
            typeName = (TextView) itemView.findViewById(R.id.tv_patient_type);
            typeCount = (TextView) itemView.findViewById(R.id.tv_patient_type_num);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_right);
            topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_patient_main);
            subList = (RecyclerView) itemView.findViewById(R.id.rv_patien);
        }
    }


    /**
     * Shows one category's patients inside its header row; clicking a patient opens the patient
     * info route with its id without closing the current screen.
     */
    class PatientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<PatientBrief> patients;
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            bindItemHolder((PatientItemHolder) viewHolder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * The list is kept by reference, not copied.
         */
        public PatientListAdapter(Context context, List<PatientBrief> patients) {
           this.context = context;
            this.patients = patients;
        }

        public PatientItemHolder createItemHolder(ViewGroup parent, final int viewType) {
            return new PatientItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.m_patient_fragment_item, parent, false));
        }

        public void bindItemHolder(final PatientItemHolder holder, final int itemPosition) {
            final PatientBrief patient = patients.get(itemPosition);
            holder.nameView.setText(patient.getPatientName());
            // String.valueOf keeps the int age from being read as a string resource id.
            holder.ageView.setText(String.valueOf(patient.getPatientAge()));

            // Sex code 0 hides the gender view; 1 and 2 show male or female labels, and other
            // non-zero codes show it empty.
            if (patient.getPatientSex()==0) {
                holder.genderView.setVisibility(View.GONE);
            } else {
                holder.genderView.setVisibility(View.VISIBLE);
            }


            ImageLoader.loadPatientAvatar(context,patient.getPatientImage(),holder.avatarView,patient.getPatientSex());

            if(patient.getPatientSex()==2) {holder.genderView.setText("女");}
            else if(patient.getPatientSex()==1) {holder.genderView.setText("男");}
            else {holder.genderView.setText("");}

            // Only sign state 1 shows both the signed icon and the group name; any other value
            // hides both.
            if (patient.getSignState() == 1) {
                //已签约
                holder.signedIcon.setVisibility(View.VISIBLE);
                holder.groupView.setVisibility(View.VISIBLE);
                holder.groupView.setText(patient.getSignGroupName());
            } else {
                //未签约
                holder.signedIcon.setVisibility(View.GONE);
                holder.groupView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterParams routerParams = new RouterParams();
                    routerParams.put("patientId_extra",patient.getPatientId());
                    Router.navigate(context, AR.MTCPatientModule.R.PATIENTINFO, routerParams);
                }
            });
        }

        @Override
        public int getItemCount() {
            return patients.size();
        }
        /**
         * setPatients and resetPatients both swap the list reference and rebind every row.
         */
        public void setPatients(List<PatientBrief> patients) {
            this.patients = patients;
            //数据刷新

            notifyDataSetChanged();
        }
        public void resetPatients(List<PatientBrief> patients) {
            this.patients = patients;
            notifyDataSetChanged();
        }


        class PatientItemHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private TextView genderView;
            private TextView ageView;
            private TextView groupView;
            private RoundImageView avatarView;
            private ImageView signedIcon;
            public PatientItemHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_patient_name);
                genderView = (TextView) itemView.findViewById(R.id.tv_patient_gender);
                ageView = (TextView) itemView.findViewById(R.id.tv_patient_age);
                groupView = (TextView) itemView.findViewById(R.id.tv_patient_group);
                avatarView = (RoundImageView) itemView.findViewById(R.id.iv_patientImg);
                signedIcon = (ImageView) itemView.findViewById(R.id.iv_patient_signed);
            }
        }
    }

    //点击查看全部时候的回调
    public interface OnTypeClickListener {
        /**
         * typeId names the category to load, and position is the header's adapter position, the
         * index setSubPatients takes.
         */
        void onTypeClick(int typeId,int position);
    }

    public void setListener(OnTypeClickListener listener) {
        this.listener = listener;

    }
}
