/*
 * Doctor profile built by Gson from the reply's "data", with getters only. It is Serializable so
 * it can be passed whole between screens. Every nested type (Disease, DepartmentItem, HospitalInfo
 * and, inside it, DoctorItem) is Serializable too, because Java serialization requires the whole
 * object graph to be.
 */
package com.talriro.wymtc.personal.network.response;

import com.talriro.wymtc.personal.model.DepartmentItem;
import com.talriro.wymtc.personal.model.Disease;
import com.talriro.wymtc.personal.model.HospitalInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生信息 (the "data" of DoctorInfoRequest; passed between screens as a route extra)
 */
public class DoctorDetail implements Serializable {

    /**
     * Gson matches these fields by name to the reply's keys, so renaming one silently leaves it at
     * its default.
     */
    private String doctorName;
    private String doctorImage;
    private String doctorTitle;
    private int doctorSex;
    /**
     * introduction and feature default to empty strings and the three lists to empty lists, so
     * they stay non-null when the reply omits them. The other strings stay null in that case.
     */
    private String introduction = "";
    private String feature = "";
    /** "0" 未认证, "1" 已认证 */
    private String authState = "0";
    private String identityId;
    private String bankName;
    private String bankNO;
    private int prescriptionShow;
    private String historyPrescriptionH5;
    /**
     * Each HospitalInfo in ihospitalList carries its own practice-site list; only that nested list
     * has no empty default.
     */
    private List<Disease> diseaseList = new ArrayList<>();
    private List<DepartmentItem> departmentList = new ArrayList<>();
    private List<HospitalInfo> ihospitalList = new ArrayList<>();

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public int getDoctorSex() {
        return doctorSex;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getFeature() {
        return feature;
    }

    public String getAuthState() {
        return authState;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNO() {
        return bankNO;
    }

    public int getPrescriptionShow() {
        return prescriptionShow;
    }

    public String getHistoryPrescriptionH5() {
        return historyPrescriptionH5;
    }

    public List<Disease> getDiseaseList() {
        return diseaseList;
    }

    public List<DepartmentItem> getDepartmentList() {
        return departmentList;
    }

    public List<HospitalInfo> getIhospitalList() {
        return ihospitalList;
    }
}
