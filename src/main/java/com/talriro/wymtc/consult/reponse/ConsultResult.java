/*
 * Adds nothing to ApiResponse; it only types the replies of the accept, refund and status
 * requests.
 */
package com.talriro.wymtc.consult.reponse;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/**
 * The outcome of an order action (accept, refund): code 0 and the server's message.
 */
public class ConsultResult extends ApiResponse {

    public ConsultResult(JSONObject json) {
        super(json);
    }
}
