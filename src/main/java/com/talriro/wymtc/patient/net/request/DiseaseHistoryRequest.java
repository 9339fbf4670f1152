/*
 * Posts page, size, patientId and consultValue; the reply's data parses into
 * DiseaseHistoryResponse, whose total and pageCount cover all pages.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.response.DiseaseHistoryResponse;

/**
 * One page of the patient's disease history.
 */
public class DiseaseHistoryRequest extends PatientRequest<DiseaseHistoryResponse> {

    public DiseaseHistoryRequest(int page, int size, String patientId, String consultValue) {
        super("/mtcpatient/history/disease", DiseaseHistoryResponse.class);
        param("page", page);
        param("size", size);
        param("patientId", patientId);
        param("consultValue", consultValue);
    }
}
