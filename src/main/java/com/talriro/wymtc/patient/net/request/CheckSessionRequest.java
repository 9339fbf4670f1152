/*
 * Posts patientId to the session check path; the reply's data parses into SessionCheckResult.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.result.SessionCheckResult;

/**
 * Whether the doctor may start a conversation with the patient.
 */
public class CheckSessionRequest extends PatientRequest<SessionCheckResult> {

    public CheckSessionRequest(String patientId) {
        super("/mtcpatient/session/check", SessionCheckResult.class);
        param("patientId", patientId);
    }
}
