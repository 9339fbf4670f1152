/*
 * Single-method contract that maps a patient id to that patient's PatientBrief.
 */
package com.talriro.wymtc.patient.ui;

import com.talriro.wymtc.patient.model.PatientBrief;

/**
 * Finds a patient of the open category lists by id.
 */
public interface PatientLookup {
    PatientBrief findPatient(String patientId);
}
