/*
 * Read-only internet-hospital record holding names, a URL and practice sites. Its DoctorItem list
 * is Serializable too, so the whole object can travel as an extra.
 */
package com.talriro.wymtc.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 互联网医院 (route extra hospital_detail_extra)
 */
public class HospitalInfo implements Serializable {

    private String ihospitalName;
    private String hospitalUrl;
    private String entityHospitalName;
    /**
     * This field has no initializer, so it stays null when the reply omits it.
     */
    private List<DoctorItem> doctorList;

    public String getIhospitalName() {
        return ihospitalName;
    }

    public String getHospitalUrl() {
        return hospitalUrl;
    }

    public String getEntityHospitalName() {
        return entityHospitalName;
    }

    public List<DoctorItem> getDoctorList() {
        return doctorList;
    }
}
