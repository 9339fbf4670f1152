/*
 * Posts patientId to the chat check path; the reply's data parses into ChatCheckResult.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.result.ChatCheckResult;

/**
 * Whether a single chat with the patient exists.
 */
public class CheckChatRequest extends PatientRequest<ChatCheckResult> {

    public CheckChatRequest(String patientId) {
        super("/mtcpatient/chat/check", ChatCheckResult.class);
        param("patientId", patientId);
    }
}
