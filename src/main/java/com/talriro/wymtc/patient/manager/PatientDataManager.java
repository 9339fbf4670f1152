/*
 * Process-wide, eagerly created cache of PatientBrief rows keyed by patient id. Every method locks
 * the instance, so lists may be added from one thread and looked up from another.
 */
package com.talriro.wymtc.patient.manager;

import com.talriro.wymtc.patient.model.PatientBrief;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The patients of the open category lists, by patient id.
 */
public class PatientDataManager {

    private static final PatientDataManager INSTANCE = new PatientDataManager();

    private final Map<String, PatientBrief> patients = new HashMap<>();

    public static PatientDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putPatients(List<PatientBrief> list) {
        // A repeated id keeps the last row seen, replacing any earlier one.
        for (PatientBrief patient : list) {
            patients.put(patient.getPatientId(), patient);
        }
    }

    public synchronized void removePatient(String patientId) {
        patients.remove(patientId);
    }

    /**
     * Returns null when the id was never put or has since been removed.
     */
    public synchronized PatientBrief findPatient(String patientId) {
        return patients.get(patientId);
    }
}
