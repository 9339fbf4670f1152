/*
 * Bean holding a diagnosis id and a display name, both strings, with getters and setters and no
 * checks.
 */
package com.talriro.wymtc.chat.model;

/** A diagnosis label of a treatment advice. */
public class Disease {

    private String diseaseId;
    private String diseaseName;

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }
}
