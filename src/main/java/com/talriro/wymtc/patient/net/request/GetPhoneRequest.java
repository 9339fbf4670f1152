/*
 * Sends no parameters, so the body is an empty JSON object; the reply's data parses into
 * PhoneResult.
 */
package com.talriro.wymtc.patient.net.request;

import com.talriro.wymtc.patient.net.result.PhoneResult;

/**
 * The doctor's phone for the phone consult.
 */
public class GetPhoneRequest extends PatientRequest<PhoneResult> {

    public GetPhoneRequest() {
        super("/mtcpatient/phone/get", PhoneResult.class);
    }
}
