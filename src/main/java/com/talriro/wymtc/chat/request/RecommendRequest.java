/*
 * Asks for the referral page of a consult by its order key and passes the reply JSON to
 * TransferRecommendResponse for parsing.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.TransferRecommendResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** The referral page of a consult. */
public class RecommendRequest extends ChatBaseRequest<TransferRecommendResponse> {

    public RecommendRequest(String orderKey) {
        super("/mtcchat/consult/recommend");
        param("orderKey", orderKey);
    }

    @Override
    protected TransferRecommendResponse result(JSONObject json) throws JSONException {
        return new TransferRecommendResponse(json);
    }
}
