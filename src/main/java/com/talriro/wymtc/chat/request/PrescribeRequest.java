/*
 * Asks for the prescription page of a consult, sending the order key and the hospital uuid
 * together. The reply becomes a PrescribeResponse, and Callback fixes the load listener type for
 * callers.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.PrescribeResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** The prescription page of a consult, or why there is none. */
public class PrescribeRequest extends ChatBaseRequest<PrescribeResponse> {

    public PrescribeRequest(String orderKey, String hospitalUuid) {
        super("/mtcchat/consult/prescribe");
        param("orderKey", orderKey);
        param("hospitalUuid", hospitalUuid);
    }

    @Override
    protected PrescribeResponse result(JSONObject json) throws JSONException {
        return new PrescribeResponse(json);
    }

    public interface Callback extends LoadListener<PrescribeResponse> {
    }
}
