/*
 * Read-only practice site: hospital, department and the doctor's title there; Serializable because
 * HospitalInfo lists these.
 */
package com.talriro.wymtc.personal.model;

import java.io.Serializable;

/**
 * 互联网医院下的一个执业点
 */
public class DoctorItem implements Serializable {

    private String hospitalName;
    private String deptName;
    private String doctorTitle;

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }
}
