/*
 * Requests a consult's treatment advice from the chat server and builds a DiseaseResponse from the
 * JSON reply.
 */
package com.talriro.wymtc.chat.data;

import com.talriro.wymtc.chat.request.ChatBaseRequest;
import com.talriro.wymtc.chat.response.DiseaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/** The treatment advice of a consult: diagnosis labels and the doctor's suggestion. */
public class TreatmentAdviceTask extends ChatBaseRequest<DiseaseResponse> {

    public TreatmentAdviceTask(String orderKey) {
        super("/mtcchat/consult/advice");
        // A null orderKey is left out of the body, since param skips null values.
        param("orderKey", orderKey);
    }

    @Override
    protected DiseaseResponse result(JSONObject json) throws JSONException {
        return new DiseaseResponse(json);
    }
}
