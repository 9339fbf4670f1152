/*
 * Posts patientId, userId and the reading type; the reply's data parses into BloodDetailResult,
 * whose url names the readings page.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.result.BloodDetailResult;

/**
 * The page of a patient's blood readings: type 0 sugar, 1 pressure.
 */
public class GetBloodDetailRequest extends PatientRequest<BloodDetailResult> {

    public GetBloodDetailRequest(String patientId, String userId, int type) {
        super("/mtcpatient/blood/detail", BloodDetailResult.class);
        param("patientId", patientId);
        param("userId", userId);
        param("type", type);
    }
}
