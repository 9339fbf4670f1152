/*
 * Asks for the case-history page of a consult for one doctor. It parses the reply into the
 * response ChatInfo, not the model ChatInfo built by ChatInfoRequest, and Callback fixes the
 * listener type.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ChatInfo;
import org.json.JSONException;
import org.json.JSONObject;

/** The case-history page of a consult and whether the case is still to be written (flag 0). */
public class TransferRequest extends ChatBaseRequest<ChatInfo> {

    public TransferRequest(String orderKey, String doctorId) {
        super("/mtcchat/consult/casehistory");
        param("orderKey", orderKey);
        param("doctorId", doctorId);
    }

    @Override
    protected ChatInfo result(JSONObject json) throws JSONException {
        return new ChatInfo(json);
    }

    public interface Callback extends ResultListener<ChatInfo> {
    }
}
