/*
 * Posts page, size, patientId and consultValue; the reply's data parses into DrugHistoryResponse,
 * whose total and pageCount cover all pages.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.response.DrugHistoryResponse;

/**
 * One page of the patient's drug history.
 */
public class DrugHistoryRequest extends PatientRequest<DrugHistoryResponse> {

    public DrugHistoryRequest(int page, int size, String patientId, String consultValue) {
        super("/mtcpatient/history/drug", DrugHistoryResponse.class);
        param("page", page);
        param("size", size);
        param("patientId", patientId);
        param("consultValue", consultValue);
    }
}
