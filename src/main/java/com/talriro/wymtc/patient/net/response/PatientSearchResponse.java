/*
 * Parsed from the whole search reply, so data holds its data array.
 */
package com.talriro.wymtc.patient.net.response;

import com.talriro.wymtc.patient.model.Patient;

import java.util.ArrayList;

/**
 * The patients matching a search.
 */
public class PatientSearchResponse {
    public ArrayList<Patient> data;
}
