/*
 * Shows one internet hospital passed in through an intent extra: its image, name, central hospital
 * name and a list of its doctor entries. onCreate sets the layout and then calls loadHospital,
 * which reads the extra, installs an action bar whose back button finishes the activity, and fills
 * the views. loadHospital uses the view fields that injectViews assigns, so those must be bound
 * before it runs.
 */
package com.talriro.wymtc.personal.me;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.model.DoctorItem;
import com.talriro.wymtc.personal.model.HospitalInfo;
import com.talriro.wymtc.personal.view.RoundImageView;
import com.talriro.wymtc.personal.widget.TagSpacingDecoration;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.HashMap;

public class PersonalHospitalActivity extends BaseActivity {

    private RoundImageView hospitalImage;
    private TextView hospitalName;
    private TextView hospitalAllName;
    private RecyclerView doctorList;
    /**
     * Extra key under which callers put the HospitalInfo this screen displays.
     */
    public static String hospitalDetailExtra = "hospital_detail_extra";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_personal_activity_hospital);
        loadHospital();
    }

    private void loadHospital() {
        HospitalInfo hospitalInfo = this.<HospitalInfo>bindExtra(PersonalHospitalActivity.hospitalDetailExtra, true, null);
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(), null,
                ContextCompat.getDrawable(this, R.drawable.gh_cm_ic_back),
                "互联网医院信息",
                null,
                null,
                new ActionBarListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {

                    }
                });

        doctorList.setLayoutManager(new LinearLayoutManager(this));
        // A top_decoration value of 10 is passed to the spacing decoration for the doctor list.
        HashMap<String, Integer> params = new HashMap<String, Integer>();
        params.put("top_decoration", 10);
        doctorList.addItemDecoration(new TagSpacingDecoration(params));

        this.hospitalName.setText(hospitalInfo.getIhospitalName());
        ImageLoader.getInstance().newRequest(this).load(hospitalInfo.getHospitalUrl())
                .error(R.drawable.ic_hospital).placeholder(R.drawable.ic_hospital).into(this.hospitalImage);
        // The central hospital name is shown after a fixed label prefix.
        this.hospitalAllName.setText("中心医院 : " + hospitalInfo.getEntityHospitalName());

        doctorList.setAdapter(new CommonAdapter<DoctorItem>(this,
                R.layout.m_personal_hospital_item, hospitalInfo.getDoctorList()) {

            @Override
            protected void convert(ViewHolder holder, DoctorItem doctorItem, int position) {
                // Each row shows the item's hospital name, department and title from the doctor
                // list held by the HospitalInfo.
                holder.setText(R.id.personal_hospital_itme_name, doctorItem.getHospitalName());
                holder.setText(R.id.personal_hospital_itme_dept, doctorItem.getDeptName());
                holder.setText(R.id.personal_hospital_itme_title, doctorItem.getDoctorTitle());
            }
        });
    }


    @Override
    protected void injectContentView() {
        super.injectContentView();
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        hospitalImage = (RoundImageView) this.bindView(R.id.personal_hospital_img);
        hospitalName = (TextView) this.bindView(R.id.personal_hospital_name);
        hospitalAllName = (TextView) this.bindView(R.id.personal_hospital_nameall);
        doctorList = (RecyclerView) this.bindView(R.id.personal_hospital_rl);
    }
}
