/*
 * Parsed from the reply's data by GetBloodDetailRequest.
 */
package com.talriro.wymtc.patient.net.result;

/**
 * url: the page of the patient's blood readings.
 */
public class BloodDetailResult {
    public String url;
}
