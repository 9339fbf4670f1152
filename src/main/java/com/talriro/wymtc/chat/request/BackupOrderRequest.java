/*
 * Posts the order key and reason to the backup path and wraps the reply in a ChatResponse.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ChatResponse;

import org.json.JSONObject;

/** Turns a finished consult into a back-up order, with the doctor's reason. */
public class BackupOrderRequest extends ChatBaseRequest<ChatResponse> {

    public BackupOrderRequest(String orderKey, String reason) {
        super("/mtcchat/consult/backup");
        param("orderKey", orderKey);
        // A null reason is left out of the body.
        param("reason", reason);
    }

    @Override
    protected ChatResponse result(JSONObject json) {
        return new ChatResponse(json);
    }
}
