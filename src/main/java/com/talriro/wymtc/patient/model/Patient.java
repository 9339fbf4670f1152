/*
 * Read-only patient data filled in by Gson. PatientSearchResponse holds these, and
 * PatientListRequest yields its subclass PatientBrief. There are no setters, and age is kept as a
 * string, not a number.
 */
package com.talriro.wymtc.patient.model;

/**
 * A patient as the search and the category lists show it.
 */
public class Patient {
    private String patientId;
    private String patientName;
    private String patientImage;
    private int patientSex;
    private String patientAge;
    private int signState;
    private String signGroupName;

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientImage() {
        return patientImage;
    }

    /** 1 male, 2 female */
    public int getPatientSex() {
        return patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    /** 1 signed */
    public int getSignState() {
        return signState;
    }

    public String getSignGroupName() {
        return signGroupName;
    }
}
