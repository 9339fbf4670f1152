/*
 * Posts patientId to the chat create path; the reply's data parses into the field-less
 * ChatCreateResult.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.result.ChatCreateResult;

/**
 * Opens a single chat with the patient.
 */
public class CreateSessionRequest extends PatientRequest<ChatCreateResult> {

    public CreateSessionRequest(String patientId) {
        super("/mtcpatient/chat/create", ChatCreateResult.class);
        param("patientId", patientId);
    }
}
