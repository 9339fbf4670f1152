/*
 * Implements PatientLookup by passing each lookup by patient id to the PatientDataManager
 * singleton.
 */
package com.talriro.wymtc.patient.data;

import com.talriro.wymtc.patient.manager.PatientDataManager;
import com.talriro.wymtc.patient.model.PatientBrief;
import com.talriro.wymtc.patient.ui.PatientLookup;

public class PatientLookupImpl implements PatientLookup {
    @Override
    public PatientBrief findPatient(String patientId) {
        return PatientDataManager.getInstance().findPatient(patientId);
    }
}
