/*
 * Read-only disease id and name, Serializable; DoctorDetail.diseaseList holds these.
 */
package com.talriro.wymtc.personal.model;

import java.io.Serializable;

/**
 * 专治疾病
 */
public class Disease implements Serializable {

    private String diseaseId;
    private String diseaseName;

    public String getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }
}
