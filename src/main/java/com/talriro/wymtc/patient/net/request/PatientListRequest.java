/*
 * Posts typeId. The reply's data array parses through a TypeToken into a list of PatientBrief,
 * since a generic list type needs one.
 */
package com.talriro.wymtc.patient.net.request;

import com.google.gson.reflect.TypeToken;
import com.talriro.wymtc.patient.model.PatientBrief;

import java.util.List;

/**
 * The doctor's patients of one category.
 */
public class PatientListRequest extends PatientRequest<List<PatientBrief>> {

    public PatientListRequest(int typeId) {
        super("/mtcpatient/patient/list", new TypeToken<List<PatientBrief>>() { }.getType());
        param("typeId", typeId);
    }
}
