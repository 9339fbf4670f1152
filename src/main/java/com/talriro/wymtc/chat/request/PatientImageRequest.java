/*
 * Fetches a patient's photo by patient id and passes the reply JSON unchanged to
 * PatientImageResponse, which does all of the parsing.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.PatientImageResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** A patient's photo. */
public class PatientImageRequest extends ChatBaseRequest<PatientImageResponse> {

    public PatientImageRequest(String patientId) {
        super("/mtcchat/followup/patientimage");
        param("patientId", patientId);
    }

    @Override
    protected PatientImageResponse result(JSONObject json) throws JSONException {
        return new PatientImageResponse(json);
    }
}
