/*
 * Posts keyword and parses the whole reply, so the matches come from its data array into
 * PatientSearchResponse.data.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.response.PatientSearchResponse;

/**
 * The doctor's patients whose name contains the keyword.
 */
public class PatientSearchRequest extends PatientRequest<PatientSearchResponse> {

    public PatientSearchRequest(String keyword) {
        super("/mtcpatient/patient/search", PatientSearchResponse.class, true);
        param("keyword", keyword);
    }
}
