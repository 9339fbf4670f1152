/*
 * Sends no parameters. The reply's data array parses through a TypeToken into PatientType entries
 * holding their typeId and totalNum.
 */
package com.talriro.wymtc.patient.net.request;

import com.google.gson.reflect.TypeToken;
import com.talriro.wymtc.patient.model.PatientType;

import java.util.List;

/**
 * The doctor's patient categories with their counts.
 */
public class PatientTypesRequest extends PatientRequest<List<PatientType>> {

    public PatientTypesRequest() {
        super("/mtcpatient/patient/types", new TypeToken<List<PatientType>>() { }.getType());
    }
}
