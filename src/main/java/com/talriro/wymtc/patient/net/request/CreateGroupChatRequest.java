/*
 * Posts the doctor's phone and the patientId; the reply's data parses into the field-less
 * ChatGroupResult.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.result.ChatGroupResult;

/**
 * Asks for a phone consult between the doctor's phone and the patient.
 */
public class CreateGroupChatRequest extends PatientRequest<ChatGroupResult> {

    public CreateGroupChatRequest(String phone, String patientId) {
        super("/mtcpatient/phone/call", ChatGroupResult.class);
        param("phone", phone);
        param("patientId", patientId);
    }
}
