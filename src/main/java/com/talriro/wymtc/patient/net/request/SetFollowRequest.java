/*
 * Posts patientId and keyPatient. FollowResult has no fields, so nothing from the reply body is
 * kept.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.result.FollowResult;

/**
 * Marks the patient key (1) or not (0).
 */
public class SetFollowRequest extends PatientRequest<FollowResult> {

    public SetFollowRequest(String patientId, int keyPatient) {
        super("/mtcpatient/patient/follow", FollowResult.class);
        param("patientId", patientId);
        param("keyPatient", keyPatient);
    }
}
