/*
 * Gson-filled patient category whose count can be updated and whose patients list is set once it
 * is fetched.
 */
package com.talriro.wymtc.patient.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient category (1 重点, 2 签约, 3 报到, 4 线上问诊, 5 慢病管理) with its count and, once
 * fetched, its patients.
 */
public class PatientType {
    private int typeId;
    private int totalNum;
    /**
     * Starts as an empty list, so an unfetched category has zero rows; Gson keeps this list when
     * the reply omits patients.
     */
    private List<PatientBrief> patients = new ArrayList<>();

    public int getTypeId() {
        return typeId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<PatientBrief> getPatients() {
        return patients;
    }

    public void setPatients(List<PatientBrief> patients) {
        this.patients = patients;
    }
}
