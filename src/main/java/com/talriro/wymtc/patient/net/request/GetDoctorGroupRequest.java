/*
 * Posts doctorGroupId and patientId; the reply's data parses into DoctorGroupResult, which carries
 * the group chat id.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.result.DoctorGroupResult;

/**
 * The group chat of the patient's family-doctor group.
 */
public class GetDoctorGroupRequest extends PatientRequest<DoctorGroupResult> {

    public GetDoctorGroupRequest(String doctorGroupId, String patientId) {
        super("/mtcpatient/doctorgroup/chat", DoctorGroupResult.class);
        param("doctorGroupId", doctorGroupId);
        param("patientId", patientId);
    }
}
