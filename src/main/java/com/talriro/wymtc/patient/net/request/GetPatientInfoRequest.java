/*
 * Posts patientId and parses the whole reply, so PatientInfoResult.data holds the reply's data
 * object.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.result.PatientInfoResult;

/**
 * The patient's file.
 */
public class GetPatientInfoRequest extends PatientRequest<PatientInfoResult> {

    public GetPatientInfoRequest(String patientId) {
        super("/mtcpatient/patient/info", PatientInfoResult.class, true);
        param("patientId", patientId);
    }
}
